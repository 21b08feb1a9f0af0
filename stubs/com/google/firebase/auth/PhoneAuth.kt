// Stand-in for Firebase Authentication's phone sign-in (a sign-in service, not rebuilt here): it
// only lets the sign-up screen run. Every number gets the verification id "standin-<number>" and
// the code STANDIN_CODE; a credential with that code signs in. As the service does, it answers
// later, on the main thread, after verifyPhoneNumber has returned.
package com.google.firebase.auth

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.google.firebase.FirebaseException
import java.util.concurrent.TimeUnit

const val STANDIN_CODE = "123456"

class PhoneAuthCredential internal constructor(val verificationId: String, val smsCode: String?)

class PhoneAuthOptions private constructor(val phoneNumber: String, val callbacks: PhoneAuthProvider.OnVerificationStateChangedCallbacks) {
    class Builder internal constructor() {
        private var phoneNumber = ""
        private var callbacks: PhoneAuthProvider.OnVerificationStateChangedCallbacks? = null
        fun setPhoneNumber(number: String) = apply { phoneNumber = number }
        fun setTimeout(timeout: Long, unit: TimeUnit) = this
        fun setActivity(activity: Activity) = this
        fun setCallbacks(callbacks: PhoneAuthProvider.OnVerificationStateChangedCallbacks) = apply { this.callbacks = callbacks }
        fun setForceResendingToken(token: PhoneAuthProvider.ForceResendingToken?) = this
        fun build() = PhoneAuthOptions(phoneNumber, callbacks!!)
    }

    companion object {
        @JvmStatic
        fun newBuilder(auth: FirebaseAuth) = Builder()
    }
}

object PhoneAuthProvider {
    class ForceResendingToken internal constructor()

    abstract class OnVerificationStateChangedCallbacks {
        abstract fun onVerificationCompleted(credential: PhoneAuthCredential)
        abstract fun onVerificationFailed(exception: FirebaseException)
        open fun onCodeSent(verificationId: String, token: ForceResendingToken) {}
        open fun onCodeAutoRetrievalTimeOut(verificationId: String) {}
    }

    @JvmStatic
    fun verifyPhoneNumber(options: PhoneAuthOptions) {
        Handler(Looper.getMainLooper()).post { options.callbacks.onCodeSent("standin-${options.phoneNumber}", ForceResendingToken()) }
    }

    @JvmStatic
    fun getCredential(verificationId: String, code: String) = PhoneAuthCredential(verificationId, code)
}
