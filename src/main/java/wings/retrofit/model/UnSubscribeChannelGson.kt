package wings.retrofit.model

import com.google.gson.annotations.SerializedName

data class UnSubscribeChannelGson(
        @SerializedName(RESULT1) val message: String,
        @SerializedName(RESULT2) val channel: String,
        @SerializedName(RESULT3) val result: String) {

    companion object {

        /**
         * As in SubscribeChannelGson, RESULT1-3 name the MESSAGE, CHANNEL and RESULT keys.
         */
        private const val RESULT1 = "MESSAGE"
        private const val RESULT2 = "CHANNEL"
        private const val RESULT3 = "RESULT"
    }
}
