package wings.retrofit.model

import com.google.gson.annotations.SerializedName

/**
 * This has the same shape as ClearMetadataGson, and its keys are matched case-sensitively.
 */
data class ClearChannelGson(
    @SerializedName(RESULT1) val message: String,
    @SerializedName(RESULT2) val result: String
) {
    companion object {
        private const val RESULT1 = "MESSAGE"
        private const val RESULT2 = "RESULT"
    }
}
