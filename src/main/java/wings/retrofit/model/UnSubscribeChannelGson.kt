/*
 * Gson model with the same three JSON keys as SubscribeChannelGson.
 */
package wings.retrofit.model

import com.google.gson.annotations.SerializedName

data class UnSubscribeChannelGson(
        @SerializedName(MESSAGE) val message: String,
        @SerializedName(CHANNEL) val channel: String,
        @SerializedName(RESULT) val result: String) {

    /**
     * These are private copies of SubscribeChannelGson's key constants, not shared with it.
     */
    companion object {
        private const val MESSAGE = "MESSAGE"
        private const val CHANNEL = "CHANNEL"
        private const val RESULT = "RESULT"
    }
}
