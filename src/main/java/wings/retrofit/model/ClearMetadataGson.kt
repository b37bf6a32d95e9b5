/*
 * Gson model holding the "MESSAGE" and "RESULT" strings of the clear-metadata response.
 */
package wings.retrofit.model

import com.google.gson.annotations.SerializedName

data class ClearMetadataGson(
    @SerializedName("MESSAGE")
    val message: String,
    @SerializedName("RESULT")
    val result: String
)
