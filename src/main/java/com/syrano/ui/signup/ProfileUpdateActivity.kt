/*
 * Shows a profile form that lets the user change their name and pick one profile picture, then
 * either signs up or updates the profile. onCreate copies the Intent extras into SignUpViewModel
 * and wires two buttons. The picture button opens the gallery picker with request code 100; its
 * result comes back through onActivityResult into UploadViewModel, which starts the upload once
 * its uploading flag turns true and passes status to ProfileUpdateActivityObserver. The proceed
 * button waits on loggedInLiveData before moving on, and picture changes reach the screen through
 * the imageLink LiveData rendered by Glide.
 */
package com.syrano.ui.signup

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textfield.TextInputEditText
import com.syrano.fishandmore.R
import com.syrano.gallery.ui.camera.CameraActivty
import com.syrano.gallery.ui.imagepicker.ImagePickerActivity
import com.syrano.ui.MainActivity
import com.syrano.ui.channel.ChannelActivity
import app.core.ResourceIds
import app.signup.ProfileUpdateActivityObserver
import app.signup.SignUpViewModel
import app.signup.UploadViewModel
import app.main.gallery.model.GalleryConfig
import app.main.gallery.model.GalleryImageTypes
import com.bumptech.glide.Glide
import app.common.ui.extensions.hideKeyboard
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import timber.log.Timber
import java.io.File

class ProfileUpdateActivity : AppCompatActivity() {

    /**
     * Set in onCreate through ViewModelProvider, so it is scoped to this activity; since it is
     * lateinit, nothing may read it before onCreate runs.
     */
    lateinit var signUpViewModel: SignUpViewModel

    /**
     * Read from the isSignUp extra in onCreate; when the proceed button is tapped, true calls
     * signUp and false calls updateProfile.
     */
    var isSignUp: Boolean = false;

    /**
     * Read from the isFirstTime extra; after a successful login, true leads to ChannelActivity and
     * false to MainActivity.
     */
    var isFirstTime: Boolean = false;

    /**
     * Holds the picked images and drives their upload; set in onCreate and filled in
     * onActivityResult.
     */
    lateinit var postImageViewModel: UploadViewModel

    /**
     * Handles only the picker's result: 100 matches the request code used when the picker is
     * launched, and a cancelled pick or a null Intent is ignored. An OK result without the
     * GalleryImages extra makes the !! throw.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 100 && resultCode == Activity.RESULT_OK && data != null) {
            postImageViewModel.selectedImages = data.getParcelableArrayListExtra("GalleryImages")!!
            Timber.d("Inside the Activitty Result")
            // Each picked image becomes a File built from its path, in pick order, and the list is
            // handed to the view model.
            var files = arrayListOf<File>()
            postImageViewModel.selectedImages.forEach { image ->
                files.add(File(image.path));
            }
            postImageViewModel.addFiles(files);
            // With zero images picked nothing is observed, so no upload starts.
            if (postImageViewModel.selectedImages.size > 0) {
                // One observer of each at a time, so a later pick uploads its image once.
                postImageViewModel.uploading.removeObservers(this)
                postImageViewModel.uploading.observe(
                        this,
                        Observer {
                            // A false value does nothing; each true emission calls startUpload
                            // again.
                            if (it) {
                                postImageViewModel.startUpload()

                                // uploadStatus is read after startUpload so the status being
                                // observed belongs to the upload just started; if it is null, no
                                // observer is attached.
                                val uploadStatus = postImageViewModel.uploadStatus;

                                uploadStatus?.removeObservers(this)
                                uploadStatus?.observe(
                                        this,
                                        ProfileUpdateActivityObserver(this)
                                )

                            }
                        }
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_profile_update)
        // Both view models are scoped to this activity, so they keep their state between launching
        // the picker and receiving its result.
        postImageViewModel = ViewModelProvider(this).get(UploadViewModel::class.java)
        signUpViewModel = ViewModelProvider(this).get(SignUpViewModel::class.java)


        // The title is set on one toolbar, while the support action bar and its Up arrow are bound
        // to a toolbar with a different id.
        val toolbar = findViewById<Toolbar>(ResourceIds.toolbar);
        toolbar.title = "Profile Update"

        setSupportActionBar(findViewById<Toolbar>(ResourceIds.toolbarP))
        val ab = supportActionBar
        ab?.setDisplayHomeAsUpEnabled(true)

        val intent = getIntent();


        // Missing string extras become empty strings, so these view model fields are never null.
        signUpViewModel.mobile = intent.getStringExtra("mobile") ?: ""
        signUpViewModel.countryCode = intent.getStringExtra("countryCode") ?: ""
        // A missing boolean extra defaults to false, so without it the proceed button calls
        // updateProfile.
        isSignUp = intent.getBooleanExtra("isSignUp", false);

        signUpViewModel.name = intent.getStringExtra("name") ?: ""
        // The Glide observer registered at the end of onCreate receives this latest value when it
        // becomes active; an empty value loads nothing.
        signUpViewModel.imageLink.value = intent.getStringExtra("profilePic") ?: ""
        signUpViewModel.userId = intent.getStringExtra("userId") ?: ""

        isFirstTime = intent.getBooleanExtra("isFirstTime", false);

        // Prefills the name field; proceed reads the field again, so whatever the user types there
        // is what gets submitted.
        val edtName: TextInputEditText = findViewById(ResourceIds.edtName);
        edtName.setText(signUpViewModel.name)

        // Shows only the mobile number; the country code is kept in the view model but not
        // displayed.
        val phone_message: TextView = findViewById(ResourceIds.phone_message);

        phone_message.setText(signUpViewModel.mobile);


        val btnChangeImage: FloatingActionButton = findViewById(ResourceIds.btnChangeImage);

        btnChangeImage.setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // The picker is set up for the profile picture: defaults are set first,
                        // and the lines below override some of them, ending with at most one
                        // image, no folder view and cropping on.
                        val activity = this@ProfileUpdateActivity
                        val config = GalleryConfig()
                        val resources = activity.resources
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

                        // config.requestCode is 100, so the code passed to the picker stays 100,
                        // the value onActivityResult checks.
                        var requestCode = 100
                        val pickerIntent: Intent
                        if (!config.cameraMode) {
                            pickerIntent = Intent(activity, ImagePickerActivity::class.java)
                            pickerIntent.putExtra("GalleryConfig", config)
                        } else {
                            pickerIntent = Intent(activity, CameraActivty::class.java)
                            pickerIntent.putExtra("GalleryConfig", config)
                            pickerIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                        }
                        if (config.requestCode != 0) {
                            requestCode = config.requestCode
                        }
                        if (config.cameraMode) {
                            activity.overridePendingTransition(0, 0)
                        }
                        // The result is delivered to this activity's onActivityResult.
                        activity.startActivityForResult(pickerIntent, requestCode)
                    }

                }
        )


        val btnProceed: MaterialButton = findViewById(ResourceIds.btnProceed);

        btnProceed.setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(v: View?) {

                        hideKeyboard(this@ProfileUpdateActivity);


                        val edtName: TextInputEditText = findViewById(ResourceIds.edtName);
                        // The name is read at tap time, not from the view model, so edits since
                        // onCreate count.
                        var name = edtName.text.toString()
                        // An empty name skips both signUp and updateProfile; the
                        // loggedInLiveData observer below is attached once however often this is tapped.
                        if (name.length > 0) {
                            // Stored before the call so the view model holds the submitted name.
                            signUpViewModel.name = name

                            if (isSignUp) {
                                signUpViewModel.signUp(name);
                            } else {
                                signUpViewModel.updateProfile(name)
                            }
                        }
                        signUpViewModel.loggedInLiveData.removeObservers(this@ProfileUpdateActivity)
                        signUpViewModel.loggedInLiveData.observe(
                                this@ProfileUpdateActivity,
                                Observer {
                                    // Only true navigates: with isFirstTime, ChannelActivity opens
                                    // with isFirstTime set and this screen finishes; otherwise
                                    // MainActivity starts with a cleared task, which also removes
                                    // this activity.
                                    if (it) {
                                        if (isFirstTime) {
                                            val intent = Intent(this@ProfileUpdateActivity, ChannelActivity::class.java).apply {
                                                putExtra("isFirstTime", true)
                                            }
                                            startActivity(intent);
                                            finish();
                                        } else {
                                            val intent = Intent(this@ProfileUpdateActivity, MainActivity::class.java).apply {
                                                // start main screen in a fresh task
                                                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK

                                            }
                                            startActivity(intent);
                                        }

                                    }
                                }
                        )
                    }

                }
        )

        // A non-empty link is appended to a fixed base address and loaded into the profile image,
        // center-cropped with corners rounded by 60 pixels and a placeholder shown while loading;
        // an empty link leaves the image as it is.
        signUpViewModel.imageLink.observe(
                this,
                Observer {
                    if (it.length > 0) {
                        Glide.with(this)
                                .load("https://s3.amazonaws.com/media.example/files${it}")
                                .placeholder(R.drawable.placeholder_user)
                                .encodeFormat(Bitmap.CompressFormat.PNG)
                                .transform(CenterCrop(), RoundedCorners(60))
                                .into(findViewById<ImageView>(ResourceIds.imgProfilePic))
                    }
                }
        )

    }

    /**
     * Up closes this screen by finishing it before the default handling runs.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }
}
