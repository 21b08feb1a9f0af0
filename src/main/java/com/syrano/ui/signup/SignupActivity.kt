/*
 * Drives phone-number sign-up with Firebase phone authentication: the user picks a country and
 * types a number, a one-time code is requested, and the six code boxes are filled by typing,
 * pasting or automatic retrieval before sign-in. isOtpSent switches the screen between number
 * entry and code entry, and showSendOtpMode and showVerifyMode change it together with the visible
 * groups, the button label and the options menu. ButtonClickListener routes the four clickable
 * views into phoneVerification, signInWithCredential, the skip path or a return to number entry.
 * Firebase reports back through callbacks, which store verificationId and resendToken for the
 * later verify and resend steps. After a successful sign-in the number goes to SignUpViewModel and
 * its result is observed.
 */
package com.syrano.ui.signup

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.FirebaseException
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthOptions
import com.google.firebase.auth.PhoneAuthProvider
import com.syrano.fishandmore.R
import com.syrano.ui.MainActivity
import com.hbb20.CountryCodePicker

import app.common.ui.extensions.hideKeyboard
import core.util.showToast
import app.paging.PreferenceWriter
import app.signup.SignUpViewModel
import app.signup.SignupStateObserver
import app.signup.SignupTimer

import timber.log.Timber

import java.util.concurrent.TimeUnit

/**
 * Preference key set to true when the user skips sign-up, from either the skip button or the skip
 * menu item.
 */
private const val KEY_FIRST_TIME = "first_time"

/**
 * Modes that tell ButtonClickListener which of the four clickable views it is attached to; each
 * view gets its own listener instance with one of these values.
 */
private const val BUTTON_SIGNIN = 0
private const val BUTTON_SKIP = 1
private const val BUTTON_EDIT_NUMBER = 2
private const val BUTTON_COUNTER = 3

class SignupActivity : AppCompatActivity() {

    lateinit var signUpViewModel: SignUpViewModel

    /**
     * Token stored by onCodeSent; phoneVerification forces a resend with it only while the
     * code-entry screen is up, and the edit-number action clears it.
     */
    var resendToken: PhoneAuthProvider.ForceResendingToken? = null
    /**
     * True while the code-entry screen is shown; it decides whether the main button sends a code
     * or verifies one, whether the phone watcher gates the button, and whether the skip menu item
     * is visible.
     */
    var isOtpSent = false
    lateinit var firebaseAuth: FirebaseAuth

    /**
     * Created in onCreate with a 60000 ms span and a 1000 ms step, started by each
     * phoneVerification call and cancelled in onDestroy.
     */
    lateinit var countDownTimer: CountDownTimer

    /**
     * Read from the launching intent's isFirstTime extra; in this class it only controls the skip
     * menu item.
     */
    var isFirstTime = false
    lateinit var preferences: SharedPreferences
    /**
     * Stays empty until onCodeSent runs; the verify branch will not build a credential while it is
     * empty, and the edit-number action empties it again.
     */
    var verificationId = ""

    /**
     * National part of the number as typed, without the country code; it is reused for resend, for
     * restoring the field on edit, and for the view model check after sign-in.
     */
    var phoneNumber = ""

    /**
     * Each view property looks its view up again on every read, so none of them may be read before
     * setContentView in onCreate.
     */
    private val toolbar: Toolbar get() = findViewById(R.id.toolbar)
    private val txt_welcome: TextView get() = findViewById(R.id.txt_welcome)
    private val countryCodeSelector: CountryCodePicker get() = findViewById(R.id.countryCodeSelector)
    private val edtPhone: TextInputEditText get() = findViewById(R.id.edtPhone)
    private val grpNumber: Group get() = findViewById(R.id.grpNumber)
    private val grpCode: Group get() = findViewById(R.id.grpCode)
    private val otpView: View get() = findViewById(R.id.otpView)
    private val edt_otp_1: EditText get() = findViewById(R.id.edt_otp_1)
    private val edt_otp_2: EditText get() = findViewById(R.id.edt_otp_2)
    private val edt_otp_3: EditText get() = findViewById(R.id.edt_otp_3)
    private val edt_otp_4: EditText get() = findViewById(R.id.edt_otp_4)
    private val edt_otp_5: EditText get() = findViewById(R.id.edt_otp_5)
    private val edt_otp_6: EditText get() = findViewById(R.id.edt_otp_6)
    private val btnSignIn: MaterialButton get() = findViewById(R.id.btnSignIn)
    private val btnSkip: MaterialButton get() = findViewById(R.id.btnSkip)
    private val txtEditNumber: TextView get() = findViewById(R.id.txtEditNumber)
    private val txtCounter: TextView get() = findViewById(R.id.txtCounter)
    private val progressBar: ProgressBar get() = findViewById(R.id.progressBar)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_sign_in)

        // OTP Auto Next
        edt_otp_1.addTextChangedListener(
            OtpTextWatcher(
                edt_otp_1,
                edt_otp_2,
                otpView,
                btnSignIn
            )
        )
        edt_otp_2.addTextChangedListener(
            OtpTextWatcher(
                edt_otp_2,
                edt_otp_3,
                otpView,
                btnSignIn
            )
        )
        edt_otp_3.addTextChangedListener(
            OtpTextWatcher(
                edt_otp_3,
                edt_otp_4,
                otpView,
                btnSignIn
            )
        )
        edt_otp_4.addTextChangedListener(
            OtpTextWatcher(
                edt_otp_4,
                edt_otp_5,
                otpView,
                btnSignIn
            )
        )
        edt_otp_5.addTextChangedListener(
            OtpTextWatcher(
                edt_otp_5,
                edt_otp_6,
                otpView,
                btnSignIn
            )
        )
        // The last box gets no next view, so its watcher only updates the button and never moves
        // focus.
        edt_otp_6.addTextChangedListener(
            OtpTextWatcher(
                edt_otp_6,
                null,
                otpView,
                btnSignIn
            )
        )

        // OTP Auto Back
        edt_otp_1.setOnKeyListener(
            OtpBackspaceListener(
                edt_otp_1,
                null
            )
        )
        // Box one gets no previous view and its listener ignores delete, so only boxes two to six
        // step backwards.
        edt_otp_2.setOnKeyListener(
            OtpBackspaceListener(
                edt_otp_2,
                edt_otp_1
            )
        )
        edt_otp_3.setOnKeyListener(
            OtpBackspaceListener(
                edt_otp_3,
                edt_otp_2
            )
        )
        edt_otp_4.setOnKeyListener(
            OtpBackspaceListener(
                edt_otp_4,
                edt_otp_3
            )
        )
        edt_otp_5.setOnKeyListener(
            OtpBackspaceListener(
                edt_otp_5,
                edt_otp_4
            )
        )
        edt_otp_6.setOnKeyListener(
            OtpBackspaceListener(
                edt_otp_6,
                edt_otp_5
            )
        )

        // OTP Paste Support
        edt_otp_1.setOnCreateContextMenuListener(pasteMenuListener)
        // One listener instance serves all six boxes, and pasting from any of them fills the boxes
        // from the first one onward.
        edt_otp_2.setOnCreateContextMenuListener(pasteMenuListener)
        edt_otp_3.setOnCreateContextMenuListener(pasteMenuListener)
        edt_otp_4.setOnCreateContextMenuListener(pasteMenuListener)
        edt_otp_5.setOnCreateContextMenuListener(pasteMenuListener)
        edt_otp_6.setOnCreateContextMenuListener(pasteMenuListener)

        // Instantiate ViewModel
        signUpViewModel = ViewModelProvider(this).get(SignUpViewModel::class.java)

        firebaseAuth = FirebaseAuth.getInstance()
        // Must be set before either skip path can run, since both write KEY_FIRST_TIME into it.
        preferences = getSharedPreferences("AppPreference", Context.MODE_PRIVATE)

        isFirstTime = intent.getBooleanExtra("isFirstTime", false)

        // Setup Toolbar
        toolbar.title = "Sign Up"
        setSupportActionBar(toolbar)

        // Setup Welcome Text
        txt_welcome.text =
            resources.getString(R.string.welcome_to_app, resources.getString(R.string.app_name))

        // Toolbar Navigation
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Update UI Based on State
        showSendOtpMode()

        // Countdown Timer
        countDownTimer = SignupTimer(this, 60000, 1000)

        // Input Validation (Enable Button)
        edtPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                Timber.d("OnTextChangedListener:$s")
                // In number-entry mode the button is enabled only when the text, with spaces
                // removed, has exactly the current maximum length. For example, a two-digit
                // country code gives 12 - 2 = 10. In code-entry mode this watcher always enables
                // it.
                btnSignIn.isEnabled = if (isOtpSent.not()) s?.toString()
                    ?.replace(" ", "")?.length == getMaxPhoneLength() else true
            }

        })

        // Every click goes through ButtonClickListener, which reads and writes this activity's
        // fields directly.
        btnSignIn.setOnClickListener(ButtonClickListener(BUTTON_SIGNIN, this))
        btnSkip.setOnClickListener(ButtonClickListener(BUTTON_SKIP, this))
        txtEditNumber.setOnClickListener(ButtonClickListener(BUTTON_EDIT_NUMBER, this))
        txtCounter.setOnClickListener(ButtonClickListener(BUTTON_COUNTER, this))

        // Enforce Max Length
        countryCodeSelector.setOnCountryChangeListener {
            onCountryChanged()
        }
        // Sets the length limit for the country selected at start; later changes go through
        // onCountryChanged.
        updatePhoneFilter()

    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * Clipboard Paste Support
     */
    private val pasteMenuListener = View.OnCreateContextMenuListener { menu, v, menuInfo ->
        menu.add("Paste").setOnMenuItemClickListener(object : MenuItem.OnMenuItemClickListener {
            override fun onMenuItemClick(item: MenuItem?): Boolean {

                // Takes the first clip item's text, or an empty string when it has none, in which
                // case the loop below does nothing.
                val clipboard = ContextCompat.getSystemService(
                    this@SignupActivity,
                    ClipboardManager::class.java
                )
                if (clipboard != null && clipboard.hasPrimaryClip()) {
                    val str: CharSequence =
                        clipboard.primaryClip?.getItemAt(0)?.text ?: ""
                    // At most six digits are pasted
                    val count = if (str.length > 6) 6 else str.length
                    // Characters go into the boxes in order with no digit check. Each setText
                    // fires that box's OtpTextWatcher, which moves focus and re-checks whether all
                    // six are filled. A clip of 12345678 fills the boxes with 1 through 6.
                    for (i in 0 until count) {
                        when (i) {
                            0 -> edt_otp_1.setText(str[i].toString())
                            1 -> edt_otp_2.setText(str[i].toString())
                            2 -> edt_otp_3.setText(str[i].toString())
                            3 -> edt_otp_4.setText(str[i].toString())
                            4 -> edt_otp_5.setText(str[i].toString())
                            5 -> edt_otp_6.setText(str[i].toString())
                        }
                    }
                }
                // The click is consumed even when nothing was pasted.
                return true
            }
        })
    }


    /**
     * Properties initialize in declaration order when the activity is constructed, before onCreate
     * runs, so this object and pasteMenuListener already exist when onCreate and phoneVerification
     * use them.
     */
    private val callbacks: PhoneAuthProvider.OnVerificationStateChangedCallbacks =
        object : PhoneAuthProvider.OnVerificationStateChangedCallbacks() {

            /**
             * Called when the verification completes without the user typing the code.
             */
            override fun onVerificationCompleted(credential: PhoneAuthCredential) {
                // The code is copied into the boxes only when the credential carries one; sign-in
                // proceeds either way.
                val code = credential.smsCode
                if (code != null) {
                    fillOtpFields(code)
                }
                // Disabling first means a click on the button cannot submit the code a second time
                // while this sign-in is pending.
                btnSignIn.isEnabled = false
                signInWithCredential(credential)
                // Sign in with credential
            }

            /**
             * Called when the verification request fails.
             */
            override fun onVerificationFailed(exception: FirebaseException) {
                // Shows the error, then returns to number entry. showCodeInput hides the progress
                // bar and shows the button. showSendOtpMode runs after it, so the number group
                // ends up visible, isOtpSent is cleared and the button stays off until the phone
                // watcher sees a full-length number.
                showToast(applicationContext, exception.localizedMessage ?: "")
                showCodeInput()
                showSendOtpMode()
            }

            override fun onCodeSent(id: String, token: PhoneAuthProvider.ForceResendingToken) {
                Timber.d("CodeSent:$id")
                // Stored for the verify branch of ButtonClickListener and for the resend path
                // through txtCounter.
                verificationId = id
                resendToken = token
            }

            override fun onCodeAutoRetrievalTimeOut(verificationId: String) {
                super.onCodeAutoRetrievalTimeOut(verificationId)
                // Only logged; the screen and the stored id stay as they are.
                Timber.e("Auto Retrieval TimeOut:$verificationId")
            }
        }

    private fun signInWithCredential(credential: PhoneAuthCredential) {
        firebaseAuth.signInWithCredential(credential).addOnCompleteListener { task ->
            if (task.isSuccessful) {
                // Sign in success, update UI with the signed-in user's information
                signUpViewModel.checkPhoneNumber(phoneNumber)
                // Runs only after Firebase has accepted the credential; the view model then checks
                // the number, and SignupStateObserver receives its result.
                signUpViewModel.checkResultLiveData.observe(
                    this@SignupActivity,
                    SignupStateObserver(this@SignupActivity)
                )
            } else {
                // Sign in failed, display a message and update the UI
                showCodeInput()
                // On failure the screen stays in code entry. showVerifyMode disables the button
                // again, so the user must change a box before OtpTextWatcher can enable it.
                showVerifyMode()
                showToast(this@SignupActivity, "Invalid OTP")

                Timber.e(task.exception?.localizedMessage)
                Timber.e(task.exception?.cause)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_signup, menu)

        menu?.run {
            // The skip item shows only on a first-time launch during number entry.
            // invalidateOptionsMenu in both mode functions rebuilds the menu, so this item follows
            // isOtpSent.
            findItem(R.id.action_skip)?.isVisible = isFirstTime && isOtpSent.not()
        }

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                supportFinishAfterTransition()
                return true
            }
            R.id.action_skip -> {
                // Same steps as the skip button: the flag is saved, MainActivity starts in a fresh
                // task and this screen finishes. The method then falls through to super's result.
                PreferenceWriter.put(preferences, KEY_FIRST_TIME, true)
                Intent(this@SignupActivity, MainActivity::class.java).run {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    startActivity(this)
                    finish()
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown that phoneVerification may have started; onCreate always assigns
        // countDownTimer, so it has a value here.
        countDownTimer.cancel()
    }

    /**
     * Watches one code box. After every change it rebuilds the full code from all six boxes found
     * under otpView and enables the submit button only at exactly six characters. It then moves
     * focus to the next box when this box holds one character.
     */
    class OtpTextWatcher(
        private val currentView: View,
        private val nextView: View?,
        private val otpView: View,
        private val submitButton: View
    ) :
        TextWatcher {
        override fun beforeTextChanged(arg0: CharSequence, arg1: Int, arg2: Int, arg3: Int) {}

        override fun onTextChanged(arg0: CharSequence, arg1: Int, arg2: Int, arg3: Int) {}

        override fun afterTextChanged(editable: Editable) {
            val text = editable.toString()
            val otp1 = otpView.findViewById<EditText>(R.id.edt_otp_1).text.toString()
            val otp2 = otpView.findViewById<EditText>(R.id.edt_otp_2).text.toString()
            val otp3 = otpView.findViewById<EditText>(R.id.edt_otp_3).text.toString()
            val otp4 = otpView.findViewById<EditText>(R.id.edt_otp_4).text.toString()
            val otp5 = otpView.findViewById<EditText>(R.id.edt_otp_5).text.toString()
            val otp6 = otpView.findViewById<EditText>(R.id.edt_otp_6).text.toString()
            val s = otp1 + otp2 + otp3 + otp4 + otp5 + otp6
            // For example, boxes holding 1, 2, 3, 4 and 5 give five characters and keep the button
            // off; typing 6 into the last box enables it.
            submitButton.isEnabled = s.length == 6
            when (currentView.id) {
                // nextView is non-null for boxes one to five, as they are wired in onCreate.
                R.id.edt_otp_1 -> if (text.length == 1) nextView!!.requestFocus()
                R.id.edt_otp_2 -> if (text.length == 1) nextView!!.requestFocus()
                R.id.edt_otp_3 -> if (text.length == 1) nextView!!.requestFocus()
                R.id.edt_otp_4 -> if (text.length == 1) nextView!!.requestFocus()
                R.id.edt_otp_5 -> if (text.length == 1) nextView!!.requestFocus()
                R.id.edt_otp_6 -> return
            }
        }

    }

    /**
     * When delete is pressed in an empty box, clears the previous box and focuses it, so backspace
     * walks left through the code. Box one is excluded, which is why its null previousView is
     * never read. Any other key, or delete in a non-empty box, returns false, and the box handles
     * it itself.
     */
    class OtpBackspaceListener(private val currentView: EditText, private val previousView: EditText?) :
        View.OnKeyListener {
        override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
            if (event!!.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL && currentView.id != R.id.edt_otp_1) {
                if (currentView.text.isEmpty()) {
                    previousView!!.setText(null)
                    previousView.requestFocus()
                    return true
                }
            }
            return false
        }

    }

    /**
     * Reads the first six characters of code and writes one per box in order; each write fires
     * that box's OtpTextWatcher.
     */
    private fun SignupActivity.fillOtpFields(code: String) {
        edt_otp_1.setText(code[0].toString())
        edt_otp_2.setText(code[1].toString())
        edt_otp_3.setText(code[2].toString())
        edt_otp_4.setText(code[3].toString())
        edt_otp_5.setText(code[4].toString())
        edt_otp_6.setText(code[5].toString())
    }

    private fun SignupActivity.disableSignInButton() {
        btnSignIn.isEnabled = false
    }

    /**
     * One instance per clickable view, chosen by mode; because it is nested in SignupActivity, it
     * can use the activity's private members.
     */
    private class ButtonClickListener(private val mode: Int, private val activity: SignupActivity) :
        View.OnClickListener {

        override fun onClick(v: View?) {

            when (mode) {
                BUTTON_SIGNIN -> {
                    hideKeyboard(activity)
                    // Send mode: records the selected country with the view model, sets
                    // checkResult to -1, stores the typed number and requests a code for the
                    // plus-prefixed country code joined to that number.
                    if (activity.isOtpSent.not()) { // Send Otp Mode
                        activity.signUpViewModel.setCountryCode(activity.countryCodeSelector.selectedCountryNameCode)
                        activity.signUpViewModel.checkResult.value = -1
                        activity.phoneNumber = activity.edtPhone.text.toString()
                        Timber.d("phoneNumber:${activity.countryCodeSelector.selectedCountryCodeWithPlus}${activity.phoneNumber}")
                        activity.phoneVerification(activity.countryCodeSelector.selectedCountryCodeWithPlus + activity.phoneNumber)
                    } else { // Verify Mode
                        val code1 = activity.edt_otp_1.text.toString()
                        val code2 = activity.edt_otp_2.text.toString()
                        val code3 = activity.edt_otp_3.text.toString()
                        val code4 = activity.edt_otp_4.text.toString()
                        val code5 = activity.edt_otp_5.text.toString()
                        val code6 = activity.edt_otp_6.text.toString()
                        val verificationCode = code1 + code2 + code3 + code4 + code5 + code6
                        // The code is used only when the boxes give six characters and onCodeSent
                        // has supplied an id; otherwise a toast reports that the code is still
                        // being sent.
                        if (verificationCode.isNotEmpty() && verificationCode.length == 6) {
                            if (activity.verificationId.isNotEmpty()) {
                                activity.btnSignIn.isEnabled = false
                                val credential = PhoneAuthProvider.getCredential(
                                    activity.verificationId,
                                    verificationCode
                                )
                                activity.signInWithCredential(credential)
                            } else {
                                showToast(activity.applicationContext, "Verification Code Sending...")
                                Timber.e("verifyCode:verficationCode is Empty")
                            }
                        }
                    }
                }

                BUTTON_SKIP -> {
                    PreferenceWriter.put(activity.preferences, KEY_FIRST_TIME, true)
                    Intent(activity, MainActivity::class.java).run {
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        activity.startActivity(this)
                        activity.finish()
                    }
                }

                BUTTON_EDIT_NUMBER -> {
                    // resetToPhoneEntry clears isOtpSent first, so the setText below passes
                    // through the phone watcher in number-entry mode, and the button follows the
                    // restored number's length.
                    activity.resetToPhoneEntry()
                    // Going back to phone entry restores the last number. Clearing verificationId
                    // stops an old id from being used with a new code, and clearing resendToken
                    // stops the old number's token from being forced onto the next request.
                    activity.edtPhone.setText(activity.phoneNumber)
                    activity.verificationId = ""
                    activity.resendToken = null
                }

                BUTTON_COUNTER -> {
                    // A resend is possible only after onCodeSent has stored a token;
                    // phoneVerification then forces the resend because isOtpSent is still true.
                    if (activity.resendToken != null) {
                        activity.phoneVerification(activity.countryCodeSelector.selectedCountryCodeWithPlus + activity.phoneNumber)
                    }
                }

            }
        }

    }

    private fun resetToPhoneEntry() {
        showSendOtpMode()
    }

    /**
     * Switches to code entry, greys the counter and starts the countdown, then asks Firebase for a
     * code with a 60 second timeout, with results reported to callbacks.
     */
    private fun phoneVerification(phoneNumber: String) {
        txtCounter.setTextColor(ContextCompat.getColor(this, R.color.grey))
        showVerifyMode()
        countDownTimer.start()
        // showVerifyMode has already set isOtpSent, so a stored token is always forced; after the
        // edit-number action the token is null and a plain request is made.
        PhoneAuthProvider.verifyPhoneNumber(
            PhoneAuthOptions.newBuilder(FirebaseAuth.getInstance()) // Firebase auth instance
                .setPhoneNumber(phoneNumber) // Phone number to verify
                .setTimeout(60L, TimeUnit.SECONDS) // Timeout duration
                .setActivity(this) // Activity (for callback binding)
                .setCallbacks(callbacks) // onVerificationStateChangedCallbacks
                .apply {
                    // Force Resending Token from callbacks
                    if (resendToken != null && isOtpSent) setForceResendingToken(resendToken!!)
                }
                .build()
        ) // Make OtpRequest
    }

    /**
     * Code-entry screen: hides the number group, relabels the button, sets isOtpSent, rebuilds the
     * menu and disables the button until the six boxes are filled.
     */
    private fun SignupActivity.showVerifyMode() {

        grpNumber.visibility = View.GONE
        grpCode.visibility = View.VISIBLE
        btnSignIn.text = "Verify"

        isOtpSent = true
        invalidateOptionsMenu()
        disableSignInButton()
    }

    /**
     * Number-entry screen, the reverse of showVerifyMode; the button stays disabled until the
     * phone watcher sees a full-length number.
     */
    private fun SignupActivity.showSendOtpMode() {

        grpNumber.visibility = View.VISIBLE
        grpCode.visibility = View.GONE
        btnSignIn.text = "Send OTP"

        isOtpSent = false
        invalidateOptionsMenu()
        disableSignInButton()
    }

    /**
     * Shows the code group and the button and hides the progress bar, but leaves isOtpSent and the
     * menu unchanged, so callers here follow it with one of the mode functions.
     */
    private fun SignupActivity.showCodeInput() {
        progressBar.visibility = View.GONE
        grpCode.visibility = View.VISIBLE
        grpNumber.visibility = View.GONE
        btnSignIn.visibility = View.VISIBLE
    }

    /**
     * Replaces any LengthFilter and keeps the field's other filters, so repeated country changes
     * never stack limits.
     */
    private fun updatePhoneFilter() {
        edtPhone.filters =
            edtPhone.filters.filterNot { it is InputFilter.LengthFilter }.toMutableList().apply {
                add(InputFilter.LengthFilter(getMaxPhoneLength()))
            }.toTypedArray()
    }

    private fun onCountryChanged() {
        updatePhoneFilter()
        // Set again so the new limit trims the number and the button follows its length.
        edtPhone.setText(edtPhone.text.toString())
        edtPhone.setSelection(edtPhone.length())
    }

    /**
     * Room left in 12 characters after the country code's digits: a one-digit code allows 11, a
     * three-digit code allows 9.
     */
    private fun getMaxPhoneLength(): Int {
        val countryCode = countryCodeSelector.selectedCountryCode
        return 12 - countryCode.length
    }
}
