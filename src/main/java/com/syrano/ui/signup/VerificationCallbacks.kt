/*
 * Receives Firebase's phone-verification events and drives the SignInFragment from them. A sent
 * code moves the screen to code entry. Automatic completion fills the fields and signs in. A
 * failure shows the error as a toast and returns to number entry.
 */
package com.syrano.ui.signup

import com.google.android.material.button.MaterialButton
import androidx.constraintlayout.widget.Group
import android.view.View

import com.google.firebase.FirebaseException
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthProvider

import app.core.ResourceIds
import core.util.toast

import timber.log.Timber

class VerificationCallbacks(private val fragment: SignInFragment) : PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
    /**
     * Stores the id and resend token, switches from the loading state to the code stage and starts
     * the 60-second countdown.
     */
    override fun onCodeSent(verificationId: String, token: PhoneAuthProvider.ForceResendingToken) {
        Timber.d("CodeSent:$verificationId")
        fragment.verificationId = verificationId
        fragment.resendToken = token
        fragment.showCodeEntry()
        fragment.requireView().findViewById<MaterialButton>(ResourceIds.btnSignIn).text = "Verify"
        fragment.codeSent = true
        fragment.countDownTimer.start()
    }

    override fun onVerificationCompleted(phoneAuthCredential: PhoneAuthCredential) {
        // smsCode can be null when verification completes without an SMS being read, so the fields
        // are filled only when it is present.
        if (phoneAuthCredential.smsCode != null) {
            fragment.fillOtpFields(phoneAuthCredential.smsCode!!)
        }
        fragment.showLoadingState()
        fragment.signInWithCredential(phoneAuthCredential)
    }

    override fun onVerificationFailed(firebaseException: FirebaseException) {
        fragment.requireContext().toast(firebaseException.localizedMessage.orEmpty())
        // Calling both methods leaves the progress bar hidden, the button visible, the number
        // group shown and the code group hidden, with codeSent reset to false.
        fragment.showCodeEntry()
        fragment.showPhoneEntry()
    }
}
