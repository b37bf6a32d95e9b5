/*
 * Decodes a table where each "Records" row lists values by position matching "Columns", e.g.
 * columns [id, name] and row [7, news] give id=7, name=news.
 */
package wings.retrofit.model

import com.google.gson.annotations.SerializedName

data class ChannelGson(
    @SerializedName(COLUMNS) val columns: List<String>,
    @SerializedName(RECORDS) val records: List<List<String>>
){
    companion object {
        private const val COLUMNS = "Columns"
        private const val RECORDS = "Records"
    }
}
