package wings.preference

import android.content.Context
import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import kr.co.braterex.wings.R

/**
 * A delegate class for shared preference
 *
 * @param context Context
 * @param key string key
 * @param defaultValue default value
 * @param name name of shared preference
 * @param getter method getter with default value
 * @param setter method setter
 */
internal class SharedPreferenceDelegate<T> (private val context: Context,
                                           private val defaultValue: T,
                                           private val getter: SharedPreferences.(String, T) -> T,
                                           private val setter : SharedPreferences.Editor.(String, T) -> SharedPreferences.Editor,
                                           private val key: String,
                                           private val name: String = context.getString(R.string.preference_name)
) : ReadWriteProperty<Any, T> {
    /**
     * Opened lazily on the first read or write, so building the delegate does no preferences
     * lookup, and later accesses reuse the same instance.
     */
    private val sharedPreferences by lazy {
        context.getSharedPreferences(name,
                Context.MODE_PRIVATE)
    }

    override fun getValue(thisRef: Any, property: KProperty<*>): T {
        return sharedPreferences.getter(key, defaultValue)
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
        // apply() writes to disk in the background, but the in-memory value changes at once, so a
        // following read sees it.
        sharedPreferences.edit().setter(key, value).apply()
    }
}
