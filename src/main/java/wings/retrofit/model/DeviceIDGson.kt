/*
 * Decodes the register, update and unregister device responses. The properties are var, so decoded
 * values can be changed afterwards. Because Gson bypasses Kotlin's null checks, a missing key
 * leaves its field null.
 */
package wings.retrofit.model

import com.google.gson.annotations.SerializedName

data class DeviceIDGson(
    @SerializedName(
        "MESSAGE"
    ) var message: String,
    @SerializedName(
        "SERIAL"
    ) var serial: String,
    @SerializedName("RESULT") var result: String
) {
    companion object {
        private const val RESULT1 = ""
        private const val RESULT2 = ""
        private const val RESULT3 = ""
    }
}
