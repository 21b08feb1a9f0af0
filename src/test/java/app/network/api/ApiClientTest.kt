/*
 * Runs the app's ApiService, as built by ApiClient, against a StandInBackend loaded from its seed
 * file, with one backend for each test. Each test starts the backend, writes its address into a
 * system property and only then builds the client; afterwards the backend stops and the property
 * is cleared. The calls name full URLs on other hosts, and media asks for absolute file URLs
 * through the client's own OkHttpClient, yet the assertions expect the seeded answers, so they
 * rely on the client sending these requests to the backend's address.
 */
package app.network.api

import android.content.Context
import app.data.queue.TokenSyncCallback
import backend.StandInBackend
import com.syrano.data.model.Request
import com.syrano.data.model.RequestChannels
import com.syrano.data.model.RequestCheckPhoneNumber
import com.syrano.data.model.RequestCheckUserExist
import com.syrano.data.model.RequestMyOrder
import com.syrano.data.model.RequestMyOrderForUser
import com.syrano.data.model.RequestPostProduct
import com.syrano.data.model.RequestQueue
import com.syrano.data.model.RequestSetUser
import com.syrano.data.model.RequestSignUp
import com.syrano.data.model.RequestValidateCoupon
import com.syrano.data.model.RequestWithOutChannel
import com.syrano.data.model.SelectedProduct
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** The app's calls through its own ApiClient against the stand-in backend (stubs/backend). */
@RunWith(RobolectricTestRunner::class)
class ApiClientTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own backend built
     * from the seed file.
     */
    private val backend = StandInBackend(File(StandInBackend.DEFAULT_SEED), 0)
    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var client: ApiClient
    private lateinit var api: ApiService

    @Before
    fun start() {
        // start() gives the port in use; the backend must be running before the property is
        // written, and the property must be set before ApiClient is built, so these lines keep
        // this order.
        System.setProperty(ApiClient.BACKEND_URL_PROPERTY, "http://127.0.0.1:${backend.start()}/")
        client = ApiClient(context)
        api = client.create(ApiService::class.java)
    }

    @After
    fun stop() {
        backend.stop()
        // Clearing the property keeps the next test from picking up this test's port.
        System.clearProperty(ApiClient.BACKEND_URL_PROPERTY)
    }

    /**
     * Gives the HTTP code and the body's length in bytes for a file path; use closes the response
     * once it is read.
     */
    private fun media(path: String) =
        client.okHttpClient.newCall(okhttp3.Request.Builder().url("https://s3.amazonaws.com/media.example/files$path").build())
            .execute().use { it.code to it.body!!.bytes().size }

    @Test
    fun categoriesWithTheirProducts() {
        val categories = api.getCategories(RequestChannels(), "https://web.shop.example/app_get_product_categories").execute().body()!!
        // "Frozen" has no products, so it is left out
        assertEquals(listOf("Fish", "Shellfish", "Dry fish"), categories.data.map { it.name })
        val products = api.getAssociateProducts(RequestPostProduct("q2"), "https://web.store.example/app_get_associate_products")
            .execute().body()!!
        assertEquals(200, products.status)
        val seer = products.data[0].products[0]
        assertEquals(listOf("Seer fish", "Tiger prawn"), products.data[0].products.map { it.name })
        // Prices come as strings: for Seer fish 650 is the list price and 600 the exclusive price.
        assertEquals(listOf("650", "600"), listOf(seer.price, seer.exclusivePrice))
        // The product's second image path must be served with status 200.
        assertEquals(200, media(seer.images[1]).first)
    }

    @Test
    fun couponAcceptedAndRefusedForItsRule() {
        // Checks a code for user u1 with a cart of (product id, quantity) pairs; even the refusal
        // at 255 has a body, with 400 in its status field.
        fun validate(code: String, vararg cart: Pair<String, String>) = api.validateCoupon(
            RequestValidateCoupon("u1", "5e87fd722407f30b8d9a35fa", code, 0, cart.map { SelectedProduct(it.first, it.second) }),
            "https://web.example/app_validate_user_coupons"
        ).execute().body()!!
        // fresh10 is accepted and FRESH10 is refused only for the minimum named in its message, so
        // codes are expected to match in either case.
        val accepted = validate("fresh10", "p1" to "1")
        assertEquals(200, accepted.status)
        assertEquals(10.0, accepted.data[0].discountPercentage!!, 0.0)
        // 2 x 180 is under the minimum purchase of 500
        val refused = validate("FRESH10", "p2" to "2")
        assertEquals(400, refused.status)
        assertTrue(refused.message, refused.message.contains("500"))
        assertTrue(refused.data.isEmpty())
        // Two of p1 qualify for the offer coupon, which answers with the products it gives.
        val offer = validate("FREEANCHOVY", "p1" to "2")
        assertEquals(listOf("Dried anchovy"), offer.data[0].offerProducts.map { it.name })
    }

    @Test
    fun aUsersOrders() {
        val url = "https://web.example/app_get_myorders"
        // The user id goes in twice; u1's orders come back as o2 then o1, so all[1] below is o1.
        val all = api.fetchOrdersForUser(url = url, requestMyOrderForUser = RequestMyOrderForUser("u1", "u1")).execute().body()!!.data!!
        assertEquals(listOf("o2", "o1"), all.map { it.orderId })
        val first = all[1]
        // Price, discounted price and payment mode are strings: 1010, 101 and P for o1.
        assertEquals(listOf("1010", "101", "P"), listOf(first.price, first.discountedPrice, first.paymentMode))
        assertEquals("/products/seer.png", first.snapshot)
        // Of o1 and o3 only o1 comes back, so o3 yields nothing for this user.
        val picked = api.fetchOrders(url = url, requestMyOrder = RequestMyOrder("u1", listOf("o1", "o3"), "u1")).execute().body()!!
        assertEquals(listOf("o1"), picked.data!!.map { it.orderId })
    }

    @Test
    fun aPageOfTheFeedAndASinglePost() {
        // The page begins after the post named by start_index: from q5 with count 2 come q4 and
        // q3.
        val page = api.getFeedsWithoutChannel(RequestWithOutChannel(start_index = "q5", count = 2)).execute().body()!!.data!!.value
        assertEquals(listOf("q4", "q3"), page.feeds.map { it._id })
        assertEquals("Fish and More", page.userDetails.name)
        // Limited to channel c3 and starting after q6, only q5 is left.
        val recipes = api.getFeeds(Request(listOf("c3"), start_index = "q6")).execute().body()!!.data!!.value.feeds
        assertEquals(listOf("q5"), recipes.map { it._id })
        val post = api.getQueue(RequestQueue("q4")).execute().body()!!.data!!.value
        assertEquals(listOf("price" to "160 per kg"), post.attachments.map { it.type to it.name })
        // An unknown post id gives HTTP 404, so the status is read through code().
        assertEquals(404, api.getQueue(RequestQueue("nope")).execute().code())
    }

    @Test
    fun registrationByPhoneWithAnUploadedPhoto() {
        // The number has a leading 0 and a lower-case region; the answer drops the 0, adds +91 and
        // gives the region in upper case.
        val number = api.checkPhoneNumber(RequestCheckPhoneNumber("05550003333", "in"), "https://apinew.service.example/phoneNumberCheck")
            .execute().body()!!.data
        assertEquals("+91 5550003333" to "IN", number.internationalFormat to number.getRegionCode)
        // Code 0 before sign-up and 2 after it at 298 tell an unknown number from a registered
        // one.
        assertEquals(0, api.checkUserExists(RequestCheckUserExist(number.internationalFormat, "IN")).execute().body()!!.data!!.code)
        // A 300-byte file of the values 0 to 299 wrapped into Byte, so its size can be matched
        // once it is served.
        val photo = MultipartBody.Part.createFormData("file", "me.jpg", ByteArray(300) { it.toByte() }.toRequestBody())
        // The upload answers with the stored path in data.value, which the sign-up then uses as
        // the profile picture.
        val path = api.uploadFile(photo, "".toRequestBody(MultipartBody.FORM), "".toRequestBody(MultipartBody.FORM))
            .execute().body()!!.data!!.value
        // The sign-up answer is not read; the lookup below is what checks it.
        api.signUp(RequestSignUp("Mini", number.internationalFormat, path, "IN")).execute()
        // The lookup gives the number without the space and still finds the user signed up with
        // it.
        val user = api.checkUserExists(RequestCheckUserExist("+915550003333", "IN")).execute().body()!!.data!!
        assertEquals(listOf("2", "Mini", path), listOf(user.code.toString(), user.value!!.name, user.value!!.profilePic))
        // The uploaded photo is served back whole: status 200 and the same 300 bytes.
        assertEquals(200 to 300, media(path))
    }

    @Test
    fun anErrorStatusLeavesTheTokenUnsynced() {
        // TokenSyncCallback is given this preference file, which is read back below.
        val preferences = context.getSharedPreferences("AppPreference", Context.MODE_PRIVATE)
        val url = "https://web.service.example/app_set_user"
        val unknown = api.setUser(RequestSetUser("nobody", "", "X", "", ""), url)
        val answer = unknown.execute()
        // Passing this 404 answer to the callback must store nothing under temp_uid.
        assertEquals(404, answer.code())
        TokenSyncCallback(preferences, "token-1").onResponse(unknown, answer)
        assertNull(preferences.getString("temp_uid", null))
        val known = api.setUser(RequestSetUser("u2", "", "Ravi", "", ""), url)
        // For a known user the callback stores the user id and the token it was made with.
        TokenSyncCallback(preferences, "token-1").onResponse(known, known.execute())
        assertEquals("u2", preferences.getString("temp_uid", null))
        assertEquals("token-1", preferences.getString("firebase_instance_id", null))
    }
}
