package wings.retrofit.model

import com.google.gson.annotations.SerializedName

/**
 * The keys must match upper-case MESSAGE, STATE and RESULT exactly, because Gson names are
 * case-sensitive.
 */
data class CheckDeviceGson(
    @SerializedName(RESULT1) val message: String,
    @SerializedName(RESULT2) val state: String,
    @SerializedName(RESULT3) val result: String
){
    companion object{
        private const val RESULT1 = "MESSAGE"
        private const val RESULT2 = "STATE"
        private const val RESULT3 = "RESULT"
    }
}
