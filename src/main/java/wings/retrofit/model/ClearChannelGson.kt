/*
 * Decodes the "MESSAGE" and "RESULT" strings of the clear-channels response, with the key names
 * held in constants.
 */
package wings.retrofit.model

import com.google.gson.annotations.SerializedName

data class ClearChannelGson(
    @SerializedName(MESSAGE) val message: String,
    @SerializedName(RESULT) val result: String
) {
    companion object {
        private const val MESSAGE = "MESSAGE"
        private const val RESULT = "RESULT"
    }
}
