// Stand-in for Firebase Authentication, a sign-in service that is not rebuilt here: it only lets
// the app's calls run. The sign-in flow adds its members when it joins.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseException

class AuthResult internal constructor(val credential: PhoneAuthCredential)

class FirebaseAuth private constructor() {
    /** Nothing is kept on this device, so there is nothing to clear. */
    fun signOut() {}

    /** Succeeds for the stand-in's code (see PhoneAuth.kt). */
    fun signInWithCredential(credential: PhoneAuthCredential): Task<AuthResult> =
        if (credential.smsCode == STANDIN_CODE) Tasks.forResult(AuthResult(credential))
        else Tasks.forException(FirebaseException("The verification code is invalid"))

    companion object {
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance(): FirebaseAuth = instance
    }
}
