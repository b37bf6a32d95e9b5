/*
 * Gson model whose VERSION field holds a string beside MESSAGE and RESULT.
 */
package wings.retrofit.model

import com.google.gson.annotations.SerializedName

data class UpdateGson(
        @SerializedName("MESSAGE") val message: String,
        @SerializedName("VERSION") val version: String,
        @SerializedName("RESULT") val result: String)
