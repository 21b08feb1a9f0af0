// Stand-in for Firebase Crashlytics (no crash-report service here): keeps the recorded exceptions
// until they are "sent", which moves them to the sent list.
package com.google.firebase.crashlytics

class FirebaseCrashlytics private constructor() {
    val unsent = mutableListOf<Throwable>()
    val sent = mutableListOf<Throwable>()

    fun recordException(throwable: Throwable) {
        unsent.add(throwable)
    }

    fun sendUnsentReports() {
        sent.addAll(unsent)
        unsent.clear()
    }

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance() = instance
    }
}
