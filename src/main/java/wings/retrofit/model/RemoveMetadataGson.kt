/*
 * Gson model holding only the MESSAGE and RESULT JSON fields.
 */
package wings.retrofit.model

import com.google.gson.annotations.SerializedName

data class RemoveMetadataGson(
        @SerializedName("MESSAGE") val message: String,
        @SerializedName("RESULT") val result: String)
