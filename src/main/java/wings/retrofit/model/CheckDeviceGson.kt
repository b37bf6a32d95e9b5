/*
 * Decodes the "MESSAGE", "STATE" and "RESULT" keys of the device check response. The JSON names
 * live in private constants read by the annotations.
 */
package wings.retrofit.model

import com.google.gson.annotations.SerializedName

data class CheckDeviceGson(
    @SerializedName(MESSAGE) val message: String,
    @SerializedName(STATE) val state: String,
    @SerializedName(RESULT) val result: String
){
    companion object{
        private const val MESSAGE = "MESSAGE"
        private const val STATE = "STATE"
        private const val RESULT = "RESULT"
    }
}
