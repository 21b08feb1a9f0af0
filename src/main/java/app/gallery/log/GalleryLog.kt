/*
 * Sends debug and error messages to Android Log under the Gallery tag, dropping them while enabled
 * is false; the companion holds the shared instance.
 */
package app.gallery.log

import android.util.Log

class GalleryLog private constructor() {
    var enabled = true

    fun debug(logMessage: String) {
        if (enabled) {
            Log.d(LOG_TAG, logMessage)
        }
    }

    fun error(logMessage: String) {
        if (enabled) {
            Log.e(LOG_TAG, logMessage)
        }
    }

    companion object {
        const val LOG_TAG = "Gallery"
        var instance: GalleryLog? = GalleryLog()
    }
}
