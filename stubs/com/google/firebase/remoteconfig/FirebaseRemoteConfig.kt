// Stand-in for Firebase Remote Config: there is no config server here, so values come from the
// defaults the app sets (an XML defaults resource). A run can play the server: system properties
// "remoteconfig.<key>" are the fetched values, which fetchAndActivate activates over the defaults.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseStandIn
import org.xmlpull.v1.XmlPullParser

class FirebaseRemoteConfig private constructor() {
    private val defaults = HashMap<String, String>()
    private val activated = HashMap<String, String>()
    var settings: FirebaseRemoteConfigSettings? = null
        private set

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void> {
        this.settings = settings
        return Tasks.forResult(null)
    }

    /** Reads `<defaultsMap><entry><key/><value/></entry>...</defaultsMap>` from res/xml. */
    fun setDefaultsAsync(resourceId: Int): Task<Void> {
        val parser = FirebaseStandIn.context.resources.getXml(resourceId)
        var tag: String? = null
        var key: String? = null
        var value: String? = null
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            when (parser.eventType) {
                XmlPullParser.START_TAG -> tag = parser.name
                XmlPullParser.TEXT -> if (tag == "key") key = parser.text else if (tag == "value") value = parser.text
                XmlPullParser.END_TAG -> {
                    if (parser.name == "entry" && key != null) defaults[key!!] = value ?: ""
                    if (parser.name == "entry") { key = null; value = null }
                    tag = null
                }
            }
        }
        return Tasks.forResult(null)
    }

    /** Succeeds with true when the fetched values differ from those active before. */
    fun fetchAndActivate(): Task<Boolean> {
        val fetched = System.getProperties().stringPropertyNames().filter { it.startsWith(SERVER) }
            .associate { it.removePrefix(SERVER) to System.getProperty(it) }
        val changed = fetched != activated
        activated.clear()
        activated.putAll(fetched)
        return Tasks.forResult(changed)
    }

    fun getString(key: String): String = activated[key] ?: defaults[key] ?: ""

    companion object {
        const val SERVER = "remoteconfig."
        private val instance = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = instance
    }
}
