package app.common.util

import android.content.Context

/** The ids of the channels this install follows: the comma-joined "channels" preference. */
fun Context.getChannelIds(): ArrayList<String> {
    val saved = getSharedPreferences("AppPreference", Context.MODE_PRIVATE).getString("channels", "") ?: ""
    return saved.split(",").filter { it.isNotBlank() }.toCollection(ArrayList())
}
