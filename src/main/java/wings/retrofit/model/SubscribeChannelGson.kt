package wings.retrofit.model

import com.google.gson.annotations.SerializedName

data class SubscribeChannelGson(@SerializedName(RESULT1) val message: String,
                                @SerializedName(RESULT2) val channel: String,
                                @SerializedName(RESULT3) val result: String) {

    companion object {

        /**
         * Despite the RESULT1-3 names, these map to MESSAGE, CHANNEL and RESULT respectively.
         */
        private const val RESULT1 = "MESSAGE"
        private const val RESULT2 = "CHANNEL"
        private const val RESULT3 = "RESULT"
    }
}
