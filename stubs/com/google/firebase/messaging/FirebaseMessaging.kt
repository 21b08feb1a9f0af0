// Stand-in for Firebase Cloud Messaging: no push server here. It gives this install a token that
// stays the same across runs (kept in its own preferences) and keeps the topic subscriptions.
package com.google.firebase.messaging

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseStandIn
import java.util.UUID

class FirebaseMessaging private constructor() {
    val topics: MutableSet<String> = linkedSetOf()

    val token: Task<String>
        get() {
        val prefs = FirebaseStandIn.context.getSharedPreferences("firebase_messaging_standin", Context.MODE_PRIVATE)
        val token = prefs.getString("token", null) ?: UUID.randomUUID().toString().also {
            prefs.edit().putString("token", it).apply()
        }
        return Tasks.forResult(token)
        }

    fun subscribeToTopic(topic: String): Task<Void> {
        topics.add(topic)
        return Tasks.forResult(null)
    }

    fun unsubscribeFromTopic(topic: String): Task<Void> {
        topics.remove(topic)
        return Tasks.forResult(null)
    }

    companion object {
        private val instance = FirebaseMessaging()

        @JvmStatic
        fun getInstance(): FirebaseMessaging = instance
    }
}
