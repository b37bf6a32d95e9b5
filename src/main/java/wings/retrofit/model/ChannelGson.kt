package wings.retrofit.model

import com.google.gson.annotations.SerializedName

/**
 * Records must be an array of string arrays, for example {"Columns":["k"],"Records":[["v"]]}.
 */
data class ChannelGson(
    @SerializedName(RESULT1) val columns: List<String>,
    @SerializedName(RESULT2) val records: List<List<String>>
){
    companion object {
        private const val RESULT1 = "Columns"
        private const val RESULT2 = "Records"
    }
}
