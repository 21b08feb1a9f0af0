/*
 * Runs phone-number sign-in in two stages: the user picks a country and types a number, Firebase
 * sends an SMS code, and six one-digit fields take the code before sign-in through Firebase. State
 * lives in public fields (codeSent, verificationId, resendToken, phoneNumber) that
 * ActionClickListener and VerificationCallbacks read and write. The show* methods switch between
 * the number stage, the code stage and a loading state. onViewCreated creates countDownTimer and
 * wires every listener, so it must run first; after a successful sign-in the shared
 * SignUpViewModel checks the number and SignInStateObserver handles the outcome.
 */
package com.syrano.ui.signup

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavArgsLazy

import com.google.android.gms.tasks.TaskExecutors
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthProvider
import com.hbb20.CountryCodePicker
import com.syrano.fishandmore.R
import com.syrano.ui.MainActivity
import com.syrano.ui.channel.ChannelActivity

import app.core.ResourceIds
import app.signup.SignInCountDownTimer
import app.signup.SignInFragmentArgs
import app.signup.SignInStateObserver
import app.signup.SignUpViewModel
import app.common.ui.extensions.hideFragmentKeyboard

import timber.log.Timber

class SignInFragment : Fragment() {
    /**
     * Navigation arguments are read lazily from the fragment's Bundle on first access, which
     * happens in onCreate and onCreateOptionsMenu.
     */
    val args: SignInFragmentArgs by NavArgsLazy(SignInFragmentArgs::class, ArgumentsLookup(this))
    /**
     * False while the number is being entered and true once onCodeSent fires; it selects the click
     * branch in ActionClickListener and decides whether the button needs a full-length number.
     */
    var codeSent = false
    lateinit var firebaseAuth: FirebaseAuth
    lateinit var signUpViewModel: SignUpViewModel
    /**
     * Stored from onCodeSent.
     */
    var resendToken: PhoneAuthProvider.ForceResendingToken? = null
    /**
     * Empty until onCodeSent, and checked before a credential is built.
     */
    var verificationId = ""
    /**
     * Local part only, without the country prefix; it is captured on send, used to refill the
     * field in edit mode and passed to the view-model check after sign-in.
     */
    var phoneNumber = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_sign_in, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the timer, which was built with this fragment, once the views are gone.
        countDownTimer.cancel()
    }

    /**
     * Assigned in onViewCreated; onDestroyView, onDetach and onCodeSent all read it, so they rely
     * on onViewCreated having run first.
     */
    lateinit var countDownTimer: CountDownTimer
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts in the number stage, which also sets codeSent to false.
        showPhoneEntry()
        // 60000 ms in total with 1000 ms ticks; only onCodeSent starts it.
        countDownTimer = SignInCountDownTimer(this, 60000, 1000)
        // Each field moves focus to the next one once it holds a character; the sixth field has no
        // next field.
        requireView().findViewById<EditText>(ResourceIds.edt_otp_1)
            .addTextChangedListener(
                OtpAutoAdvanceWatcher(
                    requireView().findViewById(ResourceIds.edt_otp_1),
                    requireView().findViewById(ResourceIds.edt_otp_2)
                )
            )
        requireView().findViewById<EditText>(ResourceIds.edt_otp_2)
            .addTextChangedListener(
                OtpAutoAdvanceWatcher(
                    requireView().findViewById(ResourceIds.edt_otp_2),
                    requireView().findViewById(ResourceIds.edt_otp_3)
                )
            )
        requireView().findViewById<EditText>(ResourceIds.edt_otp_3)
            .addTextChangedListener(
                OtpAutoAdvanceWatcher(
                    requireView().findViewById(ResourceIds.edt_otp_3),
                    requireView().findViewById(ResourceIds.edt_otp_4)
                )
            )
        requireView().findViewById<EditText>(ResourceIds.edt_otp_4)
            .addTextChangedListener(
                OtpAutoAdvanceWatcher(
                    requireView().findViewById(ResourceIds.edt_otp_4),
                    requireView().findViewById(ResourceIds.edt_otp_5)
                )
            )
        requireView().findViewById<EditText>(ResourceIds.edt_otp_5)
            .addTextChangedListener(
                OtpAutoAdvanceWatcher(
                    requireView().findViewById(ResourceIds.edt_otp_5),
                    requireView().findViewById(ResourceIds.edt_otp_6)
                )
            )
        requireView().findViewById<EditText>(ResourceIds.edt_otp_6)
            .addTextChangedListener(
                OtpAutoAdvanceWatcher(requireView().findViewById(ResourceIds.edt_otp_6), null)
            )
        // Pressing delete in an empty field steps back to the previous field; the first field has
        // no previous one.
        requireView().findViewById<EditText>(ResourceIds.edt_otp_1)
            .setOnKeyListener(
                OtpBackspaceListener(
                    requireView().findViewById(ResourceIds.edt_otp_1),
                    null
                )
            )
        requireView().findViewById<EditText>(ResourceIds.edt_otp_2)
            .setOnKeyListener(
                OtpBackspaceListener(
                    requireView().findViewById(ResourceIds.edt_otp_2),
                    requireView().findViewById(ResourceIds.edt_otp_1)
                )
            )
        requireView().findViewById<EditText>(ResourceIds.edt_otp_3)
            .setOnKeyListener(
                OtpBackspaceListener(
                    requireView().findViewById(ResourceIds.edt_otp_3),
                    requireView().findViewById(ResourceIds.edt_otp_2)
                )
            )
        requireView().findViewById<EditText>(ResourceIds.edt_otp_4)
            .setOnKeyListener(
                OtpBackspaceListener(
                    requireView().findViewById(ResourceIds.edt_otp_4),
                    requireView().findViewById(ResourceIds.edt_otp_3)
                )
            )
        requireView().findViewById<EditText>(ResourceIds.edt_otp_5)
            .setOnKeyListener(
                OtpBackspaceListener(
                    requireView().findViewById(ResourceIds.edt_otp_5),
                    requireView().findViewById(ResourceIds.edt_otp_4)
                )
            )
        requireView().findViewById<EditText>(ResourceIds.edt_otp_6)
            .setOnKeyListener(OtpBackspaceListener(
                requireView().findViewById(ResourceIds.edt_otp_6),
                requireView().findViewById(ResourceIds.edt_otp_5)
            )
            )
        // All six fields share one context menu offering Paste, which spreads a copied code across
        // them.
        requireView().findViewById<EditText>(ResourceIds.edt_otp_1).setOnCreateContextMenuListener(contextMenuListener)
        requireView().findViewById<EditText>(ResourceIds.edt_otp_2).setOnCreateContextMenuListener(contextMenuListener)
        requireView().findViewById<EditText>(ResourceIds.edt_otp_3).setOnCreateContextMenuListener(contextMenuListener)
        requireView().findViewById<EditText>(ResourceIds.edt_otp_4).setOnCreateContextMenuListener(contextMenuListener)
        requireView().findViewById<EditText>(ResourceIds.edt_otp_5).setOnCreateContextMenuListener(contextMenuListener)
        requireView().findViewById<EditText>(ResourceIds.edt_otp_6).setOnCreateContextMenuListener(contextMenuListener)
        requireView().findViewById<TextView>(ResourceIds.txt_welcome).text =resources.getString(R.string.welcome_to_app, resources.getString(R.string.app_name))
        requireView().findViewById<TextInputEditText>(ResourceIds.edtPhone).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence?,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

            // While codeSent is false, the button is enabled only when the number without spaces
            // has exactly phoneMaxLength characters, e.g. 10 for country code 91; once the code
            // has been sent it stays enabled.
            override fun afterTextChanged(editable: Editable?) {
                Timber.d("OnTextChangedListener:$editable")
                requireView().findViewById<MaterialButton>(ResourceIds.btnSignIn).isEnabled =
                    if (!codeSent) editable != null && editable.toString().replace(" ", "")
                        .length == phoneMaxLength else true

            }
        })
        // The mode numbers select the branch in ActionClickListener: 0 for send or verify, 1 for
        // skip (navigate up), 2 for editing the number.
        requireView().findViewById<MaterialButton>(ResourceIds.btnSignIn).setOnClickListener(ActionClickListener(0, this))
        requireView().findViewById<MaterialButton>(ResourceIds.btnSkip).setOnClickListener(ActionClickListener(1, this))
        requireView().findViewById<TextView>(ResourceIds.txtEditNumber).setOnClickListener(ActionClickListener(2, this))
        // A new country changes phoneMaxLength, so both the filter and the text are applied again.
        requireView().findViewById<CountryCodePicker>(ResourceIds.countryCodeSelector)
            .setOnCountryChangeListener { onCountryChanged() }
        // Sets the first length limit for the country selected at start.
        updatePhoneFilter()
    }

    private val contextMenuListener = View.OnCreateContextMenuListener { menu, v, menuInfo ->
        menu.add("Paste")
            .setOnMenuItemClickListener {
                val clipboard =
                    ContextCompat.getSystemService(requireContext(), ClipboardManager::class.java)
                if (clipboard?.hasPrimaryClip() == true) {
                    // Only the first clip item is used; a clip without text gives an empty string
                    // and fills nothing.
                    val text = clipboard.primaryClip?.getItemAt(0)?.text ?: ""
                    (0 until if (text.length > 6) 6 else text.length).forEach {
                        when (it) {
                            0 -> requireView().findViewById<EditText>(ResourceIds.edt_otp_1)
                            1 -> requireView().findViewById<EditText>(ResourceIds.edt_otp_2)
                            2 -> requireView().findViewById<EditText>(ResourceIds.edt_otp_3)
                            3 -> requireView().findViewById<EditText>(ResourceIds.edt_otp_4)
                            4 -> requireView().findViewById<EditText>(ResourceIds.edt_otp_5)
                            5 -> requireView().findViewById<EditText>(ResourceIds.edt_otp_6)
                            else -> return@forEach
                        }.setText(text[it].toString())
                    }
                }
                true
            }
    }

    /**
     * Moves focus from one OTP field to the next as each digit is typed.
     */
    class OtpAutoAdvanceWatcher(private val currentView: View, private val nextView: View?) : TextWatcher {

        override fun afterTextChanged(editable: Editable) {
            val value = editable.toString()
            // Only fields 1 to 5 advance, and only when they hold exactly one character; field 6
            // returns here, so its null nextView is never dereferenced.
            if (currentView.id == R.id.edt_otp_1 || currentView.id == R.id.edt_otp_2 || currentView.id == R.id.edt_otp_3 || currentView.id == R.id.edt_otp_4 || currentView.id == R.id.edt_otp_5) {
                if (value.length != 1) {
                    return
                }
            } else {
                return
            }
            nextView!!.requestFocus()
        }

        override fun beforeTextChanged(arg0: CharSequence, arg1: Int, arg2: Int, arg3: Int) {}
        override fun onTextChanged(arg0: CharSequence, arg1: Int, arg2: Int, arg3: Int) {}
    }

    // On delete in an empty field, clears and focuses the preceding field.
    class OtpBackspaceListener(private val currentView: EditText, private val previousView: EditText?) : View.OnKeyListener {
        override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
            // Field 1 is excluded, so its null previousView is never used. Returning true consumes
            // the key, so the delete has no other effect on the empty field.
            if (event!!.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL && currentView.id != R.id.edt_otp_1 && currentView.text.isEmpty()) {
                previousView!!.text = null
                previousView.requestFocus()
                return true
            }
            return false
        }
    }

    private fun onCountryChanged() {
        updatePhoneFilter()
        // Set again so the new limit trims the number and the button follows its length.
        requireView().findViewById<TextInputEditText>(ResourceIds.edtPhone).apply { setText(text.toString()); setSelection(length()) }
    }

    private fun updatePhoneFilter() {
        val filters = requireView().findViewById<TextInputEditText>(ResourceIds.edtPhone).filters
        // Removes any earlier LengthFilter before adding the new one so limits do not stack; other
        // filters are kept in their order.
        requireView().findViewById<TextInputEditText>(ResourceIds.edtPhone).filters = filters.filterNot { it is InputFilter.LengthFilter }
            .toMutableList().apply {
                add(InputFilter.LengthFilter(phoneMaxLength))
            }.toTypedArray()
    }

    private val phoneMaxLength: Int
        get() = 12 - requireView().findViewById<CountryCodePicker>(ResourceIds.countryCodeSelector).selectedCountryCode.length

    /**
     * Created together with the fragment and handed to Firebase on every send; its callbacks write
     * state back into this fragment.
     */
    val verificationCallbacks = VerificationCallbacks(this)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Enabled from the start and bound to this fragment's lifecycle, so while the fragment is
        // started, back finishes the host activity instead of popping the navigation stack.
        val activityCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                activity?.supportFinishAfterTransition()
                Timber.e("HERE:::")
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(this, activityCallback)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without the skip option the drawer and bottom navigation are hidden; the cast needs the
        // host to be MainActivity, or it throws ClassCastException.
        if (!args.isEnableSkipButton) {
            (activity as MainActivity).setDrawerEnabled(false)
            (activity as MainActivity).getBottomNav().visibility = View.GONE
        }
        // Scoped to the activity, so the view model outlives this fragment and is shared with
        // other fragments in that activity.
        signUpViewModel = ViewModelProvider(requireActivity()).get(SignUpViewModel::class.java)
        firebaseAuth = FirebaseAuth.getInstance()
        // Needed so that onCreateOptionsMenu is called.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_signup, menu)
        // The skip item is shown only when the navigation argument allows it.
        menu.findItem(R.id.action_skip)
            .isVisible = args.isEnableSkipButton
    }

    fun signInWithCredential(phoneAuthCredential: PhoneAuthCredential) {
        // The listener runs on the main thread because it changes views. A failure returns to code
        // entry; success checks phoneNumber and observes the outcome until the view is destroyed.
        // An answer that comes after the view is gone (the user left) does nothing.
        firebaseAuth.signInWithCredential(phoneAuthCredential).addOnCompleteListener(TaskExecutors.MAIN_THREAD) {
            if (view == null) return@addOnCompleteListener
            if (!it.isSuccessful) {
                showCodeEntry()
                Timber.e(it.exception?.localizedMessage.orEmpty())
                Timber.e(it.exception?.cause)
                return@addOnCompleteListener
            } else {
                signUpViewModel.checkPhoneNumber(phoneNumber)
                signUpViewModel.checkResultLiveData.observe(viewLifecycleOwner, SignInStateObserver(this))
            }
        }
    }

    fun showLoadingState() {
        // Only the progress bar stays visible; the number group, the code group and the button are
        // all hidden.
        requireView().findViewById<ProgressBar>(ResourceIds.progressBar).visibility = View.VISIBLE
        requireView().findViewById<Group>(ResourceIds.grpCode).visibility = View.GONE
        requireView().findViewById<Group>(ResourceIds.grpNumber).visibility = View.GONE
        requireView().findViewById<MaterialButton>(ResourceIds.btnSignIn).visibility = View.GONE
    }

    override fun onDetach() {
        super.onDetach()
        // Cancels the timer again and closes the keyboard when the fragment leaves its activity.
        countDownTimer.cancel()
        hideFragmentKeyboard(this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_skip) {
            // Skip opens ChannelActivity flagged as a first visit and finishes the current
            // activity.
            val intent = Intent(requireActivity(), ChannelActivity::class.java)
            intent.putExtra("isFirstTime", true)
            startActivity(intent)
            activity?.finish()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Expects at least six characters, or the String indexing throws; characters past the sixth
     * are ignored. Each setText fires the auto-advance watchers.
     */
    fun fillOtpFields(code: String) {
        requireView().findViewById<EditText>(ResourceIds.edt_otp_1).setText(code[0].toString())
        requireView().findViewById<EditText>(ResourceIds.edt_otp_2).setText(code[1].toString())
        requireView().findViewById<EditText>(ResourceIds.edt_otp_3).setText(code[2].toString())
        requireView().findViewById<EditText>(ResourceIds.edt_otp_4).setText(code[3].toString())
        requireView().findViewById<EditText>(ResourceIds.edt_otp_5).setText(code[4].toString())
        requireView().findViewById<EditText>(ResourceIds.edt_otp_6).setText(code[5].toString())
    }

    /**
     * Leaves the button text and codeSent unchanged; callers such as onCodeSent set those
     * themselves.
     */
    fun showCodeEntry() {
        requireView().findViewById<ProgressBar>(ResourceIds.progressBar).visibility =
            View.GONE
        requireView().findViewById<Group>(ResourceIds.grpCode).visibility =
            View.VISIBLE
        requireView().findViewById<Group>(ResourceIds.grpNumber).visibility = View.GONE
        requireView().findViewById<MaterialButton>(ResourceIds.btnSignIn).visibility = View.VISIBLE
    }

    /**
     * Leaves the progress bar and the button's visibility unchanged, so a caller coming from the
     * loading state must also show the button, as onVerificationFailed does by calling
     * showCodeEntry first. Resetting codeSent makes the next click send a new code and brings back
     * the length check on the next edit.
     */
    fun showPhoneEntry() {
        requireView().findViewById<Group>(ResourceIds.grpNumber).visibility =
            View.VISIBLE
        requireView().findViewById<Group>(ResourceIds.grpCode).visibility = View.GONE
        requireView().findViewById<MaterialButton>(ResourceIds.btnSignIn).text = "Send OTP"
        codeSent = false
    }
}
