/*
 * Chooses a SharedPreferenceDelegate from the runtime type of the default value and returns it as
 * a property delegate. Each branch passes the context, the default, the key, and the
 * SharedPreferences reader and Editor writer that match that type. Any other type, including a
 * null default, falls to the else branch and throws.
 */
package wings.preference

import android.content.Context
import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty

/**
 * Provides with a key, default value and a context a [ReadWriteProperty] instance which can be used via the [by] syntax
 */
fun <T> bindSharedPreference(
    context: Context,
    key: String,
    defaultValue: T
): ReadWriteProperty<Any?, T> {
    // The cast is unchecked because T is erased at runtime. It holds because the branch is picked
    // by the same value: defaultValue = 5 builds SharedPreferenceDelegate<Int>, and T is Int.
    @Suppress("UNCHECKED_CAST")
    return when (defaultValue) {
        is Boolean -> {
            SharedPreferenceDelegate<Boolean>(
                context,
                defaultValue,
                SharedPreferences::getBoolean,
                SharedPreferences.Editor::putBoolean,
                key
            )
        }
        is Int -> {
            SharedPreferenceDelegate<Int>(
                context,
                defaultValue,
                SharedPreferences::getInt,
                SharedPreferences.Editor::putInt,
                key
            )
        }
        is Long -> {

            // This branch is reached only with a Long default such as 0L. A bare 0 infers Int and
            // takes the Int branch.
            SharedPreferenceDelegate<Long>(
                context,
                defaultValue,
                SharedPreferences::getLong,
                SharedPreferences.Editor::putLong,
                key
            )
        }
        is Float -> {
            SharedPreferenceDelegate<Float>(
                context,
                defaultValue,
                SharedPreferences::getFloat,
                SharedPreferences.Editor::putFloat,
                key
            )
        }
        is String -> {
            // getString returns a nullable String, so the lambda falls back to the default v to
            // keep the value non-null.
            SharedPreferenceDelegate<String>(
                context,
                defaultValue,
                { k, v -> getString(k, v) ?: v },
                SharedPreferences.Editor::putString,
                key
            )
        }
        else -> throw IllegalArgumentException()
    } as ReadWriteProperty<Any?, T>
}
