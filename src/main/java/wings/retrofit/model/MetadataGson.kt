/*
 * Decodes one "KEY"/"VALUE" string pair from the get-metadata response.
 */
package wings.retrofit.model

import com.google.gson.annotations.SerializedName

data class MetadataGson(
    @SerializedName("KEY")
    val key: String,
    @SerializedName("VALUE")
    val value: String
)
