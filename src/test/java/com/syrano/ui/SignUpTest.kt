/*
 * Drives phone sign-in, the profile step and the profile photo end to end under Robolectric,
 * against the backend the AppHost rule serves. It checks what reaches the screens, the shared
 * preferences, and the backend's stored users and files. The helpers build on one another: signIn
 * submits a number and a code, inAppSignIn and inAppProfileStep reach the profile step inside
 * MainActivity, and pickPhoto walks a photo through the picker, the crop list and uCrop, handing
 * each screen's result back to the screen that started it. Most waits hand a condition to settle,
 * and answered blocks until the HTTP client has no running calls. Activity starts are read off
 * Robolectric's shadow queue, which is drained first wherever earlier starts would be picked up
 * instead.
 */
package com.syrano.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.main.gallery.model.GalleryConfig
import app.network.api.ApiClient
import app.ui.id.SelectedImage
import com.google.firebase.auth.STANDIN_CODE
import com.hbb20.CountryCodePicker
import com.syrano.fishandmore.R
import com.syrano.gallery.ui.imagepicker.ImagePickerActivity
import com.syrano.gallery.ui.imagepicker.ImagePickerFinalActivity
import com.syrano.ui.channel.ChannelActivity
import com.syrano.ui.signup.ProfileUpdateActivity
import com.syrano.ui.signup.ProfileUpdateFragment
import com.syrano.ui.signup.SignupActivity
import com.yalantis.ucrop.UCropActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Sign-in by phone (J3, J5), the profile step (J4) and the profile photo from pick through crop to upload (J38). */
@RunWith(RobolectricTestRunner::class)
class SignUpTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * This is the preference file the app's login writes; the tests read is_logged_in,
     * user_id_logged, user_name and first_time from it after each flow.
     */
    private val prefs = app.getSharedPreferences("AppPreference", Context.MODE_PRIVATE)
    /**
     * A rule instance is made for each test; its backend is where users and uploaded files are
     * looked up, and one test stops it to cut the network.
     */
    @get:Rule
    val host = AppHost()

    /** Types the number, sends it, types the code once its step shows and verifies, as on fragment_sign_in. */
    private fun signIn(root: View, number: String, code: String = STANDIN_CODE) {
        root.findViewById<EditText>(R.id.edtPhone).setText(number)
        tap(root.findViewById(R.id.btnSignIn))
        // The six code boxes are looked up right after the send, but they are typed into only once
        // settle sees them and the sign-in button shown again, that is, once the code stage is
        // displayed.
        val boxes = listOf(R.id.edt_otp_1, R.id.edt_otp_2, R.id.edt_otp_3, R.id.edt_otp_4, R.id.edt_otp_5, R.id.edt_otp_6)
            .map { root.findViewById<EditText>(it) }
        settle { boxes.all { it.isShown } && root.findViewById<View>(R.id.btnSignIn).isShown }
        // One character of code goes into each box, so code needs at least six characters; a
        // shorter one throws on indexing.
        boxes.forEachIndexed { i, box -> box.setText(code[i].toString()) }
        // The same button now submits the code instead of the number.
        tap(root.findViewById(R.id.btnSignIn))
    }

    private fun started(activity: Activity): Intent {
        // The wait only peeks, so it consumes nothing; the next line then takes the start off the
        // queue, and a second call returns the start after it rather than the same one.
        settle { shadowOf(activity).peekNextStartedActivity() != null }
        return shadowOf(activity).nextStartedActivity
    }

    /**
     * setup() takes the activity through create, start and resume; isFirstTime is the only extra
     * the callers vary.
     */
    private fun signup(firstTime: Boolean) = Robolectric.buildActivity(SignupActivity::class.java,
        Intent(app, SignupActivity::class.java).putExtra("isFirstTime", firstTime)).setup().get()

    /**
     * The mobile must be in the form the app stores, "+91 " and ten digits. Callers read "code"
     * from the returned map (0 while no name has been saved, 2 after a sign-up) and "value" for
     * the stored user fields; the unchecked cast throws if "data" is not a map.
     */
    private fun user(mobile: String) = host.backend.state.checkUser(mutableMapOf("mobile" to mobile))["data"] as Map<*, *>

    /** Opens the in-app sign-in on [main], as the cart's coupon button does while signed out, and signs in [number]. */
    private fun inAppSignIn(main: MainActivity, number: String) {
        // The test navigates straight to the sign-in destination, with no cart involved.
        main.findNavController(R.id.nav_host_fragment).navigate(R.id.navigation_signin)
        // Waits until the sign-in fragment's phone field is in the activity's view tree.
        settle { main.findViewById<View>(R.id.edtPhone) != null }
        // The sign-in destination hides the bottom navigation; this is checked before anything is
        // typed.
        assertEquals(View.GONE, main.bottomNavigationView.visibility)
        signIn(main.window.decorView, number)
    }

    /** A new main screen on the profile step that the in-app sign-in of [number] leads to. */
    private fun inAppProfileStep(number: String): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        inAppSignIn(main, number)
        // Waits on both the controller's destination and the fragment's button in the view tree,
        // so callers can tap Proceed at once.
        settle { main.findNavController(R.id.nav_host_fragment).currentDestination?.id == R.id.navigation_profile_update && main.findViewById<View>(R.id.btnProceed) != null }
        return main
    }

    /** The profile step as the sign-up screen opens it for a number whose profile is to be completed (u3). */
    private fun profileStep(extras: Intent.() -> Unit = {}) = Robolectric.buildActivity(ProfileUpdateActivity::class.java,
        Intent(app, ProfileUpdateActivity::class.java).putExtra("mobile", "+91 5550004444").putExtra("countryCode", "IN")
            .putExtra("isSignUp", false).putExtra("name", "").putExtra("profilePic", "").putExtra("userId", "u3").apply(extras))
        .setup().get()

    /** Waits, without running the main looper, until the backend has answered every request sent. */
    private fun answered() {
        // Polls every 10 ms on the test thread. The main looper is not run, so any callbacks the
        // answers post there stay queued until a later idle or settle.
        while (ApiClient(app).okHttpClient.dispatcher.runningCallsCount() > 0) Thread.sleep(10)
    }

    /**
     * On the profile step that [screen] shows, changes the picture to [photo] as a person does: the
     * picker, the system's photo, the crop list, uCrop, Done.
     */
    private fun pickPhoto(screen: Activity, photo: Bitmap) {
        // Popping every queued start leaves the queue empty, so the for-result read below returns
        // the picker's start and not one queued before it.
        while (shadowOf(screen).nextStartedActivity != null) continue // earlier starts
        tap(screen.findViewById(R.id.btnChangeImage))
        // The start's intent is used twice: to build the picker, and later to match the picker's
        // result back to this request.
        val toPicker = shadowOf(screen).nextStartedActivityForResult
        val picker = Robolectric.buildActivity(ImagePickerActivity::class.java, toPicker.intent).setup().get()

        // The system picker hands back the photo
        val picked = File(app.cacheDir, "photo${photo.width}.png")
        // The file name carries the width, so two picks of different sizes write different files,
        // for example photo40.png and photo60.png.
        picked.outputStream().use { photo.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The picker's first start, the system chooser, is answered with RESULT_OK and the file's
        // Uri; receiveResult matches it by that started intent.
        shadowOf(picker).receiveResult(shadowOf(picker).nextStartedActivity, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        val toCrop = shadowOf(picker).nextStartedActivityForResult
        val crop = Robolectric.buildActivity(ImagePickerFinalActivity::class.java, toCrop.intent).setup().get()
        // findViewHolderForAdapterPosition returns null until the list has laid out its first
        // item, so the crop button cannot be reached before this.
        settle { crop.findViewById<RecyclerView>(R.id.recyclerViewImages).findViewHolderForAdapterPosition(0) != null }
        tap(crop.findViewById<RecyclerView>(R.id.recyclerViewImages).findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.btnCrop))
        val toUCrop = shadowOf(crop).nextStartedActivityForResult
        // Whatever result uCrop holds after setup is passed to the crop list unchanged.
        val ucrop = Robolectric.buildActivity(UCropActivity::class.java, toUCrop.intent).setup().get()
        shadowOf(crop).receiveResult(toUCrop.intent, shadowOf(ucrop).resultCode, shadowOf(ucrop).resultIntent)
        // Done on the crop list's toolbar sets the crop list's own result.
        tap(crop.findViewById(R.id.text_toolbar_done))
        // Results go back up in the reverse order of the starts: crop list to picker, then picker
        // to the profile screen, each matched by the intent that started it.
        shadowOf(picker).receiveResult(toCrop.intent, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)
        shadowOf(screen).receiveResult(toPicker.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
    }

    /**
     * Picks a 40 x 20 photo, then a 60 x 30 one, on the profile step that [screen] shows, whose
     * picture link is [link]: each pick uploads its photo once, and the second, cropped square, is
     * the picture.
     */
    private fun pickTwoPhotos(screen: Activity, link: androidx.lifecycle.LiveData<String>) {
        pickPhoto(screen, Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888))
        // value!! requires the LiveData to already hold a string; the wait ends when the first
        // upload's link arrives.
        settle { link.value!!.isNotEmpty() }
        assertEquals("Profile Picture Updated Successfully", ShadowToast.getTextOfLatestToast())
        // The first link is kept so that the next wait looks for a change, not for any non-empty
        // value.
        val first = link.value
        pickPhoto(screen, Bitmap.createBitmap(60, 30, Bitmap.Config.ARGB_8888))
        settle { link.value != first }
        // Once the link has changed, the remaining requests are allowed to finish and their
        // main-thread callbacks are run, so the toast count covers everything: two toasts, one per
        // pick, means neither pick uploaded twice.
        answered()
        ShadowLooper.idleMainLooper()
        assertEquals(2, ShadowToast.shownToastCount())
        val uploaded = host.backend.state.file(link.value!!)!!
        val image = BitmapFactory.decodeByteArray(uploaded, 0, uploaded.size)
        // The 60 x 30 photo cropped square keeps its shorter side, so the uploaded file decodes to
        // 30 x 30.
        assertEquals(listOf(30, 30), listOf(image.width, image.height))
    }

    @Test
    fun aNewNumberSignsUpThroughTheProfileStepOnToTheChannelPicker() {
        val signup = signup(firstTime = true)
        signIn(signup.window.decorView, "5550009999")
        // The sign-up screen's next start is the profile step, flagged as a sign-up.
        val step = started(signup)
        assertEquals(ProfileUpdateActivity::class.java.name, step.component!!.className)
        assertTrue(step.getBooleanExtra("isSignUp", false))

        // The profile screen is built from the started intent itself, so it gets every extra the
        // sign-up screen passed.
        val profile = Robolectric.buildActivity(ProfileUpdateActivity::class.java, step).setup().get()
        // The first Proceed comes with the name still empty; the second follows once a name is
        // typed.
        tap(profile.findViewById(R.id.btnProceed))
        profile.findViewById<EditText>(R.id.edtName).setText("Mini")
        tap(profile.findViewById(R.id.btnProceed))
        val channels = started(profile)
        assertEquals(ChannelActivity::class.java.name, channels.component!!.className)
        assertTrue(channels.getBooleanExtra("isFirstTime", false))
        // one sign-in starts the picker once, though Proceed was tapped before with no name
        assertNull(shadowOf(profile).nextStartedActivity)
        val registered = user("+91 5550009999")
        // A code of 2 shows the number was registered, and its id is the one the app saved as the
        // logged-in user.
        assertEquals(2L, (registered["code"] as Number).toLong())
        assertEquals((registered["value"] as Map<*, *>)["id"], prefs.getString("user_id_logged", null))
        assertTrue(prefs.getBoolean("is_logged_in", false))
        assertEquals("Mini", prefs.getString("user_name", null))
    }

    @Test
    fun aCompleteKnownNumberGoesStraightToTheMainScreen() {
        val signup = signup(firstTime = false)
        signIn(signup.window.decorView, "5550001111")
        // A known number whose profile is complete skips the profile step; its id and name are
        // saved, and first_time is set.
        val main = started(signup)
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        assertEquals("u1", prefs.getString("user_id_logged", null))
        assertEquals("Asha", prefs.getString("user_name", null))
        assertTrue(prefs.getBoolean("first_time", false))
    }

    @Test
    fun thePhoneLengthFollowsTheCountryCodeAndAWrongCodeStaysOnTheCodeStage() {
        val signup = signup(firstTime = true)
        val phone = signup.findViewById<EditText>(R.id.edtPhone)
        val send = signup.findViewById<View>(R.id.btnSignIn)
        val country = signup.findViewById<CountryCodePicker>(R.id.countryCodeSelector)
        // For each country, digits is the length the phone field accepts. One digit short keeps
        // send disabled; one digit over is cut to digits and enables it. For example, for IN, 9
        // fives stay disabled and 11 fives become 10.
        for ((code, digits) in listOf("IN" to 10, "US" to 11, "AE" to 9)) {
            country.setCountryForNameCode(code)
            phone.setText("5".repeat(digits - 1))
            assertFalse(send.isEnabled)
            phone.setText("5".repeat(digits + 1))
            assertEquals(digits, phone.text.length)
            assertTrue(send.isEnabled)
        }

        // Back to IN so that the ten-digit number below fits.
        country.setCountryForNameCode("IN")
        // A code that the backend does not accept for this number.
        signIn(signup.window.decorView, "5550001111", "654321")
        settle { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Invalid OTP", ShadowToast.getTextOfLatestToast())
        // The code boxes stay visible, nothing is started and the login flag stays unset.
        assertEquals(View.VISIBLE, signup.findViewById<View>(R.id.edt_otp_1).visibility)
        assertNull(shadowOf(signup).nextStartedActivity)
        assertFalse(prefs.getBoolean("is_logged_in", false))
    }

    @Test
    fun theProfilePhotoIsPickedCroppedUploadedAndSavedAndASecondPickReplacesIt() {
        // The default extras open the step for user u3 with an empty name and an empty picture.
        val profile = profileStep()
        val link = profile.signUpViewModel.imageLink
        pickTwoPhotos(profile, link)

        while (shadowOf(profile).nextStartedActivity != null) continue // the picker screens' starts
        profile.findViewById<EditText>(R.id.edtName).setText("Tara")
        tap(profile.findViewById(R.id.btnProceed))
        assertEquals(MainActivity::class.java.name, started(profile).component!!.className)
        val saved = user("+91 5550004444")["value"] as Map<*, *>
        // The saved picture is the second pick's link, so the second upload replaced the first.
        assertEquals(listOf("Tara", link.value), listOf(saved["name"], saved["profilePic"]))
    }

    @Test
    fun theProfileStepOpenedWithoutAPictureSaves() {
        // The extras are applied last, so the picture extra is absent altogether rather than
        // empty.
        val profile = profileStep { removeExtra("profilePic") }
        profile.findViewById<EditText>(R.id.edtName).setText("Tara")
        tap(profile.findViewById(R.id.btnProceed))
        assertEquals(MainActivity::class.java.name, started(profile).component!!.className)
        assertEquals("Tara", (user("+91 5550004444")["value"] as Map<*, *>)["name"])
    }

    @Test
    fun aPhotoJustLargerThanTheUploadSizeKeepsItsFineDetail() {
        // 700 x 700, in one-pixel black and white stripes: the upload fits it into 612 x 612
        val stripes = IntArray(700 * 700) { if (it % 2 == 0) Color.BLACK else Color.WHITE }
        val profile = profileStep()
        // The stripes array is row-major and 700 is even, so index parity matches column parity:
        // every column is all black or all white, giving vertical one-pixel stripes.
        pickPhoto(profile, Bitmap.createBitmap(stripes, 700, 700, Bitmap.Config.ARGB_8888))
        settle { profile.signUpViewModel.imageLink.value!!.isNotEmpty() }
        val uploaded = host.backend.state.file(profile.signUpViewModel.imageLink.value!!)!!
        val image = BitmapFactory.decodeByteArray(uploaded, 0, uploaded.size)
        assertEquals(listOf(612, 612), listOf(image.width, image.height))
        // The stripes show all across the middle row: in every stretch of 51 pixels, neighbours differ widely
        val row = (0 until 612).map { Color.red(image.getPixel(it, 306)) }
        // This reads the red channel along row 306, the middle of 612. The row splits into 612 /
        // 51 = 12 stretches, and each needs some pair of neighbours more than 128 apart, so a
        // scaling that blends the stripes into grey fails.
        for (stretch in row.chunked(51)) assertTrue(stretch.zipWithNext { a, b -> Math.abs(a - b) }.max() > 128)
    }

    @Test
    fun theCropStepTakesImagesWithShortDottedOrBareNames() {
        // name as given -> how the crop's output file begins and ends
        val names = listOf("a.png" to ("a__" to ".png"), "photo" to ("photo" to ""), "beach.day.jpg" to ("beach.day" to ".jpg"))
        // Each pair gives the expected start and end of uCrop's output file name for that input
        // name.
        for ((name, output) in names) {
            val photo = File(app.cacheDir, name)
            photo.outputStream().use { Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
            // Crop must be enabled in the config for the crop list to offer the crop button.
            val toCrop = Intent(app, ImagePickerFinalActivity::class.java).putExtra("GalleryConfig", GalleryConfig().apply { enableCrop = true })
                .putParcelableArrayListExtra("GalleryImages", arrayListOf(SelectedImage(1, name, photo.path)))
            val crop = Robolectric.buildActivity(ImagePickerFinalActivity::class.java, toCrop).setup().get()
            val list = crop.findViewById<RecyclerView>(R.id.recyclerViewImages)
            settle { list.findViewHolderForAdapterPosition(0) != null }
            tap(list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.btnCrop))

            val toUCrop = shadowOf(crop).nextStartedActivityForResult
            // The output file name is the last path segment of the output Uri passed to uCrop.
            val file = toUCrop.intent.getParcelableExtra<Uri>(UCropActivity.EXTRA_OUTPUT_URI)!!.lastPathSegment!!
            // After the expected start, leading digits are trimmed and the rest must equal the
            // expected end. So "a.png" needs a name such as a__ followed by digits and .png, and
            // "photo" needs photo followed by digits with nothing after.
            assertTrue(file, file.startsWith(output.first) && file.removePrefix(output.first).trimStart { it.isDigit() } == output.second)
            val ucrop = Robolectric.buildActivity(UCropActivity::class.java, toUCrop.intent).setup().get()
            shadowOf(crop).receiveResult(toUCrop.intent, shadowOf(ucrop).resultCode, shadowOf(ucrop).resultIntent)
            tap(crop.findViewById(R.id.text_toolbar_done))
            // The crop list returns exactly one image, and its file is the one uCrop wrote.
            val cropped = shadowOf(crop).resultIntent.getParcelableArrayListExtra<SelectedImage>("GalleryImages")!!.single()
            assertEquals(file, File(cropped.path).name)
            val image = BitmapFactory.decodeFile(cropped.path)
            // The 40 x 20 photo cropped square keeps its shorter side: 20 x 20.
            assertEquals(listOf(20, 20), listOf(image.width, image.height))
        }
    }

    @Test
    fun aSignInThatTheNetworkDropsSaysSo() {
        val profile = profileStep()
        profile.findViewById<EditText>(R.id.edtName).setText("Tara")
        tap(profile.findViewById(R.id.btnProceed))
        // The profile is updated; then the network drops before the user is set
        answered()
        // Stopping only after the earlier requests have been answered means that only requests
        // sent from here on meet the stopped backend.
        host.backend.stop()
        settle { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Unable to sign in, try again...", ShadowToast.getTextOfLatestToast())
        // The failure leaves the user on the profile step, with nothing started and the login flag
        // unset.
        assertNull(shadowOf(profile).nextStartedActivity)
        assertFalse(prefs.getBoolean("is_logged_in", false))
    }

    @Test
    fun theInAppSignUpFromTheCartSendsNothingForAnEmptyNameThenSignsInOnceAndTheCartOpens() {
        val main = inAppProfileStep("5550008888")
        val nav = main.findNavController(R.id.nav_host_fragment)
        // The step shows the number with the country prefix it was signed in with.
        assertEquals("+91 5550008888", main.findViewById<TextView>(R.id.phone_message).text.toString())

        tap(main.findViewById(R.id.btnProceed))
        ShadowLooper.idleMainLooper()
        // With an empty name nothing reaches the backend: the number's code is still 0 and nobody
        // is logged in.
        assertEquals(0L, (user("+91 5550008888")["code"] as Number).toLong())
        assertFalse(prefs.getBoolean("is_logged_in", false))

        main.findViewById<EditText>(R.id.edtName).setText("Tara")
        tap(main.findViewById(R.id.btnProceed))
        settle { nav.currentDestination?.id == R.id.navigation_home }
        assertEquals(R.id.navigation_home, nav.currentDestination?.id)
        // navigated once: home is not under home
        assertNotEquals(R.id.navigation_home, nav.previousBackStackEntry?.destination?.id)
        // The in-app step logs in the same user id that the backend registered.
        assertEquals((user("+91 5550008888")["value"] as Map<*, *>)["id"], prefs.getString("user_id_logged", null))
        val greeting = main.getNavView().getHeaderView(0).findViewById<TextView>(R.id.textViewUsername)
        // The drawer header's greeting fills in asynchronously, so the test waits for it before
        // comparing.
        settle { greeting.text.isNotEmpty() }
        assertEquals("Welcome Tara", greeting.text.toString())
        assertTrue(main.getNavView().menu.findItem(R.id.nav_signout).isVisible)

        // The bottom bar comes back once home is shown, and the cart is reached through it.
        settle { main.bottomNavigationView.isShown }
        tap(main.bottomNavigationView.findViewById(R.id.bottom_nav_cart))
        settle { main.findViewById<View>(R.id.btnContinue) != null }
        assertEquals(R.id.bottom_nav_cart, nav.currentDestination?.id)
    }

    @Test
    fun leavingTheInAppSignInWhileTheCodeIsCheckedClosesQuietly() {
        // The controller is kept so the test can drive the rest of the lifecycle after Back.
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = screen.get()
        inAppSignIn(main, "5550001111")
        // Back before the code's check has answered: the sign-in closes the main screen
        main.onBackPressed()
        assertTrue(main.isFinishing)
        // Destroying the activity and then idling lets any pending answer to the code check arrive
        // after the screen is gone; the login flag must stay unset.
        screen.pause().stop().destroy()
        ShadowLooper.idleMainLooper()
        assertFalse(prefs.getBoolean("is_logged_in", false))
    }

    @Test
    fun theInAppProfileStepUploadsEachPickedPhotoOnce() {
        val main = inAppProfileStep("5550004444")
        // The profile step here is a fragment inside MainActivity, and its view model's link is
        // the one that is watched.
        val profile = main.screen() as ProfileUpdateFragment
        pickTwoPhotos(main, profile.signUpViewModel.imageLink)
    }
}
