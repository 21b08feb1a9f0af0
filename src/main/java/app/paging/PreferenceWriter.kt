package app.paging

import android.content.SharedPreferences

/** Writes one preference value (a String, Boolean, Int, Long or Float) and applies it. */
object PreferenceWriter {
    @JvmStatic
    fun put(preferences: SharedPreferences, key: String, value: Any?) {
        val editor = preferences.edit()
        when (value) {
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            null -> editor.remove(key)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }
}
