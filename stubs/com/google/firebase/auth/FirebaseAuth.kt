// Stand-in for Firebase Authentication, a sign-in service that is not rebuilt here: it only lets
// the app's calls run. The sign-in flow adds its members when it joins.
package com.google.firebase.auth

class FirebaseAuth private constructor() {
    /** Nothing is kept on this device, so there is nothing to clear. */
    fun signOut() {}

    companion object {
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance(): FirebaseAuth = instance
    }
}
