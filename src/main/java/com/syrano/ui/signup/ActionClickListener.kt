/*
 * Handles the three controls of the phone sign-in screen, picked by mode: 0 sends an SMS code or
 * verifies the typed one, 1 navigates up, and 2 goes back to editing the number. It reads and
 * writes the public fields of the owning SignInFragment, and codeSent decides whether mode 0 sends
 * or verifies. Sending hands the fragment's VerificationCallbacks to Firebase, which later set
 * verificationId and codeSent. Verifying joins the six OTP fields into a credential and passes it
 * to the fragment's signInWithCredential.
 */
package com.syrano.ui.signup

import android.view.View
import android.widget.EditText

import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthOptions
import com.google.firebase.auth.PhoneAuthProvider
import com.hbb20.CountryCodePicker

import app.core.ResourceIds
import app.common.ui.extensions.hideFragmentKeyboard
import core.util.toast

import timber.log.Timber

import java.util.concurrent.TimeUnit

import androidx.navigation.fragment.NavHostFragment

class ActionClickListener(private val mode: Int,private val owner: SignInFragment): View.OnClickListener {
    override fun onClick(v: View?) {
        when(mode) {
            // Mode 0 is wired to the sign-in button, whose label and branch both follow codeSent.
            0 -> {
                hideFragmentKeyboard(owner)
                if (!owner.codeSent){
                    owner.signUpViewModel.setCountryCode(owner.requireView().findViewById<CountryCodePicker>(
                        ResourceIds.countryCodeSelector).selectedCountryNameCode)
                    owner.signUpViewModel.checkResult.value = -1
                    owner.phoneNumber = owner.requireView().findViewById<TextInputEditText>(ResourceIds.edtPhone).text.toString()
                    Timber.d("phoneNumber:" + owner.requireView().findViewById<CountryCodePicker>(
                        ResourceIds.countryCodeSelector).selectedCountryCodeWithPlus + owner.phoneNumber)
                    // Builds the full number Firebase receives: the country prefix plus the local
                    // digits, e.g. "+91" and "9876543210" give "+919876543210".
                    val firePhoneNumber =
                        owner.requireView().findViewById<CountryCodePicker>(ResourceIds.countryCodeSelector).selectedCountryCodeWithPlus + owner.phoneNumber
                    val options = PhoneAuthOptions.newBuilder(owner.firebaseAuth)
                        .setPhoneNumber(firePhoneNumber)
                        .setTimeout(60L, TimeUnit.SECONDS)
                        .setActivity(owner.requireActivity())
                        .setCallbacks(owner.verificationCallbacks)
                        .setForceResendingToken(if (owner.codeSent) owner.resendToken else null)
                        .build()
                    PhoneAuthProvider.verifyPhoneNumber(options)
                    // Hides both input groups and the button until a callback switches the screen
                    // to code entry or back to number entry.
                    owner.showLoadingState()
                } else {
                    // Joins the six single-character fields in order, e.g. 1,2,3,4,5,6 gives
                    // "123456"; an empty field simply makes the code shorter.
                    val verficationCode: String =
                        owner.requireView().findViewById<EditText>(ResourceIds.edt_otp_1).text.toString() + owner.requireView().findViewById<EditText>(ResourceIds.edt_otp_2).text.toString() + owner.requireView().findViewById<EditText>(ResourceIds.edt_otp_3).text.toString() + owner.requireView().findViewById<EditText>(ResourceIds.edt_otp_4).text.toString() + owner.requireView().findViewById<EditText>(ResourceIds.edt_otp_5).text.toString() + owner.requireView().findViewById<EditText>(ResourceIds.edt_otp_6).text.toString()
                    // verificationId is set only in onCodeSent and cleared by mode 2, so an empty
                    // value means no code request has completed yet.
                    if (owner.verificationId.isNotEmpty()) {
                        owner.showLoadingState()
                        val credential: PhoneAuthCredential =
                            PhoneAuthProvider.getCredential(owner.verificationId, verficationCode)
                        owner.signInWithCredential(credential)
                    } else {
                        owner.requireContext().toast("Verification Code Sending...")
                        Timber.e("verifyCode:verficationCode is Empty")
                        return
                    }
                }
            }
            1 -> NavHostFragment.findNavController(owner).navigateUp()
            2 -> {
                owner.showPhoneEntry()
                // Puts back the number typed earlier, because the phone field is shown again for
                // editing.
                owner.requireView().findViewById<TextInputEditText>(ResourceIds.edtPhone).setText(owner.phoneNumber)
                // Drops the old verification id so that a later verify cannot pair a new code with
                // it.
                owner.verificationId = ""
            }
        }
    }
}
