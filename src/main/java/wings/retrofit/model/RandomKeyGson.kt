/*
 * Gson model for a random key reply, with its JSON field names held in companion constants.
 */
package wings.retrofit.model

import com.google.gson.annotations.SerializedName

data class RandomKeyGson(@SerializedName(MESSAGE) var message: String,
                         @SerializedName(RANDOM_KEY) var randomKey: String,
                         @SerializedName(RESULT) var result: String) {

    companion object {

        private const val MESSAGE = "MESSAGE"
        /**
         * The JSON key has no underscore, unlike the property name.
         */
        private const val RANDOM_KEY = "RANDOMKEY"
        private const val RESULT = "RESULT"
    }
}
