/*
 * Shows the profile form as a navigation fragment inside MainActivity, taking name, mobile and
 * isSignUp from navigation arguments. Its view models come from the host activity, so their state
 * is shared with the host and outlives this fragment's view. onViewCreated fills the form and
 * wires two buttons. The picture button launches the gallery picker with request code 100, whose
 * result lands in onActivityResult and starts the upload. The proceed button calls signUp or
 * updateProfile and, once logged in, refreshes MainActivity's menu and greeting and navigates
 * home.
 */
package com.syrano.ui.signup

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textfield.TextInputEditText
import com.syrano.fishandmore.R
import com.syrano.gallery.ui.camera.CameraActivty
import com.syrano.gallery.ui.imagepicker.ImagePickerActivity
import com.syrano.ui.MainActivity
import app.core.ResourceIds
import app.signup.ProfileUpdateFragmentArgs
import app.signup.ProfileUpdateFragmentObserver
import app.signup.SignUpViewModel
import app.signup.UploadViewModel
import app.main.gallery.model.GalleryConfig
import app.main.gallery.model.GalleryImageTypes
import com.bumptech.glide.Glide
import app.common.ui.extensions.hideFragmentKeyboard
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import timber.log.Timber
import java.io.File

class ProfileUpdateFragment : Fragment() {

    /**
     * Taken from the host activity in onCreate, so it is the same instance the host and its other
     * fragments get.
     */
    lateinit var signUpViewModel: SignUpViewModel
    /**
     * Holds the navigation arguments (name, mobile, isSignUp).
     */
    val args: ProfileUpdateFragmentArgs by navArgs()


    /**
     * Activity-scoped like signUpViewModel; holds the picked images and drives their upload.
     */
    lateinit var postImageViewModel: UploadViewModel

    /**
     * Only request code 100 is handled; the picker is started through this fragment, so its result
     * comes here. An OK result without the GalleryImages extra makes the !! throw.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 100 && resultCode == Activity.RESULT_OK && data != null) {
            postImageViewModel.selectedImages = data.getParcelableArrayListExtra("GalleryImages")!!
            Timber.d("Inside the Activitty Result")
            // Each picked image becomes a File from its path, in pick order.
            var files = arrayListOf<File>()
            postImageViewModel.selectedImages.forEach { image ->
                files.add(File(image.path));
            }
            postImageViewModel.addFiles(files);
            // With zero images picked nothing is observed and no upload starts.
            if (postImageViewModel.selectedImages.size > 0) {
                // These observers use viewLifecycleOwner, so they are removed when the fragment's
                // view is destroyed; one of each at a time, so a later pick uploads its image once.
                postImageViewModel.uploading.removeObservers(viewLifecycleOwner)
                postImageViewModel.uploading.observe(
                        viewLifecycleOwner,
                        Observer {
                            // A false value does nothing; each true emission calls startUpload
                            // again.
                            if (it) {
                                postImageViewModel.startUpload()

                                // Read after startUpload so the observed status belongs to the
                                // upload just started; if it is null, no observer is attached.
                                val uploadStatus = postImageViewModel.uploadStatus;
                                uploadStatus?.removeObservers(viewLifecycleOwner)
                                uploadStatus?.observe(
                                        viewLifecycleOwner,
                                        ProfileUpdateFragmentObserver(this)
                                )

                            }
                        }
                )
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireView succeeds here because onCreateView has already returned the inflated layout.
        val edtName: TextInputEditText = requireView().findViewById(ResourceIds.edtName);
        edtName.setText(args.name)

        val phone_message: TextView = requireView().findViewById(ResourceIds.phone_message);

        // Shows the mobile number passed in the navigation arguments.
        phone_message.setText(args.mobile);


        val btnChangeImage: FloatingActionButton = requireView().findViewById(ResourceIds.btnChangeImage);

        btnChangeImage.setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        val fragment: Fragment = this@ProfileUpdateFragment
                        val context = fragment.context
                        val config = GalleryConfig()
                        // context!! throws if the fragment is no longer attached when the button
                        // is tapped.
                        val resources = context!!.resources
                        // default picker settings
                        config.cameraMode = false
                        config.showFolders = true
                        config.multiSelect = false
                        config.showImages = true
                        config.maxCount = Integer.MAX_VALUE
                        config.doneText = resources.getString(R.string.action_done)
                        config.folderTitle = resources.getString(R.string.title_folder)
                        config.imageTitle = resources.getString(R.string.title_image)
                        config.limitMessage = resources.getString(R.string.msg_limit_images)
                        config.imageTypes = GalleryImageTypes.DEFAULT
                        config.enableVideo = false
                        config.enableCrop = false
                        config.selectedImages = ArrayList()
                        // options for the profile picture
                        config.multiSelect = true
                        config.showImages = true
                        config.showFolders = false
                        config.requestCode = 100
                        config.maxCount = 1
                        config.enableCrop = true

                        // config.requestCode is 100, so the request code stays 100, the value
                        // onActivityResult checks.
                        var requestCode = 100
                        val pickerIntent: Intent
                        if (!config.cameraMode) {
                            pickerIntent = Intent(fragment.activity, ImagePickerActivity::class.java)
                            pickerIntent.putExtra("GalleryConfig", config)
                        } else {
                            pickerIntent = Intent(fragment.activity, CameraActivty::class.java)
                            pickerIntent.putExtra("GalleryConfig", config)
                            pickerIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                        }
                        if (config.requestCode != 0) {
                            requestCode = config.requestCode
                        }
                        if (config.cameraMode) {
                            fragment.activity!!.overridePendingTransition(0, 0)
                        }
                        // Starting through the fragment rather than its activity routes the result
                        // to this fragment's onActivityResult.
                        fragment.startActivityForResult(pickerIntent, requestCode)
                    }

                }
        )


        val btnProceed: MaterialButton = requireView().findViewById(ResourceIds.btnProceed);

        btnProceed.setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        hideFragmentKeyboard(this@ProfileUpdateFragment);
                        val edtName: TextInputEditText = requireView().findViewById(ResourceIds.edtName);
                        // The name is read at tap time, so the current text of the field is what
                        // gets submitted.
                        var name = edtName.text.toString()
                        // An empty name makes no call; the observer below is attached once however
                        // often this is tapped, so one sign-in navigates once.
                        if (name.length > 0) {
                            signUpViewModel.name = name

                            // The isSignUp navigation argument chooses between creating an account
                            // and updating an existing profile.
                            if (args.isSignUp) {
                                signUpViewModel.signUp(name);
                            } else {
                                signUpViewModel.updateProfile(name)
                            }
                        }
                        signUpViewModel.loggedInLiveData.removeObservers(viewLifecycleOwner)
                        signUpViewModel.loggedInLiveData.observe(
                                viewLifecycleOwner,
                                Observer {
                                    // Only true acts; the host is cast to MainActivity, which
                                    // throws for any other host.
                                    if (it) {
                                        activity?.let {
                                            val mainActivity = it as MainActivity
                                            mainActivity.refreshAuthMenu()
                                            // The greeting is built from the user_name preference:
                                            // a non-empty value v gives "Welcome v", while an
                                            // empty or missing value gives an empty string.
                                            mainActivity.setUserName(if (signUpViewModel.preferences.getString("user_name", "")!!.length > 0)
                                                "Welcome ${signUpViewModel.preferences.getString("user_name", "")}" else "")
                                        }
                                        // Navigates to the home destination with no arguments or
                                        // options.
                                        findNavController()?.navigate(R.id.navigation_home, null, null, null)
                                    }
                                }
                        )
                    }

                }
        )

        // Because the view model outlives the view, each recreated view receives the latest link
        // and reloads the picture. An empty link loads nothing; a non-empty one is appended to a
        // fixed base address and drawn center-cropped with corners rounded by 60 pixels.
        signUpViewModel.imageLink.observe(
                viewLifecycleOwner,
                Observer {
                    if (it.length > 0) {
                        Glide.with(this)
                                .load("https://s3.amazonaws.com/media.example/files${it}")
                                .placeholder(R.drawable.placeholder_user)
                                .encodeFormat(Bitmap.CompressFormat.PNG)
                                .transform(CenterCrop(), RoundedCorners(60))
                                .into(requireView().findViewById<ImageView>(ResourceIds.imgProfilePic))
                    }
                }
        )

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireActivity ties both view models to the host, so state such as selectedImages
        // survives this fragment's view being destroyed.
        postImageViewModel = ViewModelProvider(requireActivity()).get(UploadViewModel::class.java)
        signUpViewModel = ViewModelProvider(requireActivity()).get(SignUpViewModel::class.java)

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates the same layout the activity version uses, which is why the ResourceIds lookups
        // are shared.
        return inflater.inflate(R.layout.fragment_profile_update, container, false)
    }

   /**
    * Hides the keyboard when the fragment leaves its host, so it does not stay open over the next
    * screen.
    */
   override fun onDetach() {
       super.onDetach()
       hideFragmentKeyboard(this)
    }

    /**
     * Runs on every start: locks the drawer and hides the bottom navigation. It requires the
     * host to be MainActivity.
     */
    override fun onStart() {
        super.onStart()
        (activity as MainActivity).setDrawerEnabled(false)
        (activity as MainActivity).bottomNav.visibility = View.GONE

    }
}
