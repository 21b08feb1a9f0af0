// Stand-in for Firebase Analytics: nothing is sent anywhere; the events the app logs are kept in
// memory, in order, so a run can see them.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle

class FirebaseAnalytics private constructor() {
    val events: MutableList<Pair<String, Bundle?>> = mutableListOf()

    fun logEvent(name: String, params: Bundle?) {
        events.add(name to params)
    }

    object Param {
        const val ITEM_ID = "item_id"
        const val CONTENT_TYPE = "content_type"
    }

    companion object {
        private val instance = FirebaseAnalytics()

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = instance
    }
}
