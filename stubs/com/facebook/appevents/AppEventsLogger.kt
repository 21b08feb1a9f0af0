// Stand-in for Facebook's app events logger (facebook-core), which can't be had here: the app only
// creates one (StoreFragment), so it is a plain object that sends nothing.
package com.facebook.appevents

import android.content.Context

class AppEventsLogger private constructor(val context: Context) {
    companion object {
        @JvmStatic
        fun newLogger(context: Context): AppEventsLogger = AppEventsLogger(context)
    }
}
