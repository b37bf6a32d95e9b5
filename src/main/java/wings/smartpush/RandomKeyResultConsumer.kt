package wings.smartpush

import android.content.Context
import io.reactivex.functions.Consumer
import wings.preference.WingsPreference
import wings.retrofit.model.RandomKeyGson

/**
 * Result of device/randomKey: on SUCC the key is stored and handed to the listener, otherwise the
 * server's message goes to the listener with false.
 */
open class RandomKeyResultConsumer(private val listener: (Boolean, String) -> Unit,
                                   private val context: Context) : Consumer<RandomKeyGson> {
    override fun accept(response: RandomKeyGson) {
        if (response.result == "SUCC") {
            WingsPreference(context).randomKey = response.randomKey
            listener(true, response.randomKey)
        } else {
            listener(false, response.message)
        }
    }
}

/**
 * The same for a key requested under an outside app name.
 */
class AppNameRandomKeyResultConsumer(listener: (Boolean, String) -> Unit, context: Context) :
        RandomKeyResultConsumer(listener, context)
