/*
 * Shows the profile published by ProfileViewModel. A loading layout is placed over the profile
 * container until the LiveData emits, then the name, id and about text are filled in and the tap
 * handlers are wired. The view model is obtained in onCreateView and observed in onViewCreated
 * with viewLifecycleOwner, so updates stop once the view is destroyed. The image, call button and
 * call icon taps all go through ProfileContactClickListener with their own first argument and a
 * ProfileObserver wrapping this fragment. onStart locks the host's drawer and hides its bottom
 * navigation.
 */
package com.syrano.ui.profile

import android.os.Bundle
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.core.ResourceIds
import app.core.ui.profile.ProfileViewModel
import app.core.ext.links.openUrl
import com.syrano.fishandmore.R
import com.syrano.ui.MainActivity
import me.saket.bettermovementmethod.BetterLinkMovementMethod

class ProfileFragment : Fragment() {

    /**
     * Obtained with ViewModelProvider(this), so it is scoped to this fragment and kept across
     * configuration changes while the fragment lives.
     */
    private lateinit var profileViewModel: ProfileViewModel
    private lateinit var loadingView: View
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        profileViewModel = ViewModelProvider(this).get(ProfileViewModel::class.java)
        return inflater.inflate(R.layout.fragment_profile, container, false)



    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as AppCompatActivity).supportActionBar?.hide()

        requireView().findViewById<ImageView>(ResourceIds.backbtn).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View) {
                activity?.onBackPressed()
            }
        })

        // It is inflated without a parent so that it can be attached to the profile container just
        // below and removed once data arrives.
        loadingView = View.inflate(activity, R.layout.layout_loading, null)

        requireView().findViewById<ConstraintLayout>(ResourceIds.constraint_profile)
            .apply {
                // It is added only when this instance is not already a child, which avoids adding
                // the same view twice.
                if (indexOfChild(loadingView) == -1) addView(loadingView)
            }

        // Links in the about text are opened through openUrl
        val span = BetterLinkMovementMethod.linkify(
            Linkify.ALL,
            requireView().findViewById<TextView>(ResourceIds.textViewAbout)
        )
        span.setOnLinkClickListener(object : BetterLinkMovementMethod.OnLinkClickListener {
            override fun onClick(view: TextView?, url: String?): Boolean {
                // activity?.let skips opening the link when the fragment is no longer attached.
                // Returning true marks the click as handled.
                activity?.let { openUrl(it, url!!) }
                return true
            }
        })



        profileViewModel.profile.observe(viewLifecycleOwner) {
            requireView().findViewById<ConstraintLayout>(ResourceIds.constraint_profile).apply {
                // The loading view is removed on every emission, including a null one, so the
                // indicator also goes away when no profile arrives.
                removeView(loadingView)
            }
            if (it != null)
                it.apply {
                    // Tapping opens the full image only when photo_privacy is "Public".
                    if (photo_privacy == "Public")
                        requireView().findViewById<ImageView>(ResourceIds.imageViewProfile)
                            .setOnClickListener(ProfileContactClickListener(0, ProfileObserver(this@ProfileFragment), this))

                    requireView().findViewById<TextView>(ResourceIds.textViewName).text = name
                    requireView().findViewById<TextView>(ResourceIds.textViewSyranoId).text =
                        if (userName?.isNotEmpty() == true)
                            this.userName + "@app.example"
                        else ""

                    // The button is hidden only when contactPrivate is exactly true. Nothing here
                    // shows it again, so a later emission with false leaves it hidden.
                    if (contactPrivate == true) {
                        requireView().findViewById<AppCompatButton>(ResourceIds.btnCall).isVisible = false
                    }

                    requireView().findViewById<TextView>(ResourceIds.textViewAbout).text = about
                    // The listener is attached even when the button has just been hidden.
                    requireView().findViewById<AppCompatButton>(ResourceIds.btnCall)
                        .setOnClickListener(ProfileContactClickListener(1, ProfileObserver(this@ProfileFragment), this))
                    // The call icon dials the same number as the button.
                    requireView().findViewById<ImageView>(ResourceIds.imageViewCall)
                        .setOnClickListener(ProfileContactClickListener(2, ProfileObserver(this@ProfileFragment), this))

                }

        }
    }

    /** Hands the fragment to the profile's contact listeners (ProfileContactClickListener). */
    class ProfileObserver(@JvmField val `this$0`: ProfileFragment)

    /**
     * This mirrors the order screen: the cast assumes the host is MainActivity, and it runs on
     * every start.
     */
    override fun onStart() {
        super.onStart()
        (activity as MainActivity).setDrawerEnabled(false)
        (activity as MainActivity).bottomNav.isVisible = false
    }

}
