/*
 * Gson model for a response with "MESSAGE" and "RESULT" string fields.
 */
package wings.retrofit.model

import com.google.gson.annotations.SerializedName

data class AllMetadataGson(
    @SerializedName("MESSAGE")
    val message: String,
    @SerializedName("RESULT")
    val result: String
)
