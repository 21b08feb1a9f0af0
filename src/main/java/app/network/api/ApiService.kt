package app.network.api

import com.syrano.data.model.BookmarkResponseData
import com.syrano.data.model.GetPostProductResponse
import com.syrano.data.model.MyOrderResponse
import com.syrano.data.model.OrderResponse
import com.syrano.data.model.MyServiceResponse
import com.syrano.data.model.Request
import com.syrano.data.model.RequestBookmark
import com.syrano.data.model.RequestChangeClientId
import com.syrano.data.model.RequestChannels
import com.syrano.data.model.RequestCheckPhoneNumber
import com.syrano.data.model.RequestCheckUserExist
import com.syrano.data.model.RequestGetUser
import com.syrano.data.model.RequestMyOrder
import com.syrano.data.model.RequestMyOrderForUser
import com.syrano.data.model.RequestMyService
import com.syrano.data.model.RequestNotificationId
import com.syrano.data.model.RequestOrder
import com.syrano.data.model.RequestPaymentOrderUpdate
import com.syrano.data.model.RequestPostProduct
import com.syrano.data.model.RequestQueue
import com.syrano.data.model.RequestService
import com.syrano.data.model.RequestSetUser
import com.syrano.data.model.RequestSignUp
import com.syrano.data.model.RequestUpdateProfile
import com.syrano.data.model.RequestUseCoupon
import com.syrano.data.model.RequestUserid
import com.syrano.data.model.RequestValidateCoupon
import com.syrano.data.model.RequestWithOutChannel
import com.syrano.data.model.ResponseCheckUser
import com.syrano.data.model.ResponseChannels
import com.syrano.data.model.ResponseData
import com.syrano.data.model.ResponseGetUser
import com.syrano.data.model.ResponseProductCategory
import com.syrano.data.model.ResponseQueue
import com.syrano.data.model.ResponseSettings
import com.syrano.data.model.ResponseStore
import com.syrano.data.model.ResponseValidateCoupon
import com.syrano.data.model.ResponseValidatePhone
import com.syrano.data.model.ServiceResponse
import com.syrano.data.model.SimpleResponse
import com.syrano.data.model.SyranoUploadResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Url

/**
 * The shop backend's REST calls. A call whose caller passes a full address takes it as @Url;
 * ApiClient sends every address to the configured backend, keeping the path.
 */
interface ApiService {

    @POST("fetchChannels")
    fun fetchChannels(@Body requestData: RequestChannels): Call<ResponseChannels>

    @POST("getChannels")
    fun getChannels(@Body requestData: RequestChannels): Call<ResponseChannels>

    @POST
    fun fetchOrders(@Url url: String, @Body requestMyOrder: RequestMyOrder): Call<MyOrderResponse>

    @POST
    fun fetchOrdersForUser(@Url url: String, @Body requestMyOrderForUser: RequestMyOrderForUser): Call<MyOrderResponse>

    @POST("saveBookmark")
    fun saveBookmark(@Body requestBookmark: RequestBookmark): Call<BookmarkResponseData>

    @POST("getFeeds")
    fun getFeeds(@Body request: Request): Call<ResponseData>

    @POST("getFeedsWithoutChannel")
    fun getFeedsWithoutChannel(@Body request: RequestWithOutChannel): Call<ResponseData>

    @POST("getQueue")
    fun getQueue(@Body requestQueue: RequestQueue): Call<ResponseQueue>

    @POST
    fun changeClientId(@Body requestChangeClientId: RequestChangeClientId, @Url url: String): Call<SimpleResponse>

    @POST
    fun setUser(@Body requestSetUser: RequestSetUser, @Url url: String): Call<SimpleResponse>

    @POST("updateNotificationId")
    fun updateNotificationId(@Body requestNotificationId: RequestNotificationId): Call<SimpleResponse>

    @POST
    fun checkPhoneNumber(@Body requestCheckPhoneNumber: RequestCheckPhoneNumber, @Url url: String): Call<ResponseValidatePhone>

    @POST("checkUserExists")
    fun checkUserExists(@Body requestCheckUserExist: RequestCheckUserExist): Call<ResponseCheckUser>

    @POST("updateProfile")
    fun updateProfile(@Body requestUpdateProfile: RequestUpdateProfile): Call<ResponseCheckUser>

    @POST("signUp")
    fun signUp(@Body requestSignUp: RequestSignUp): Call<ResponseCheckUser>

    /** The file goes in part "file"; the post text and post id follow as form fields. */
    @Multipart
    @POST("uploadFile")
    fun uploadFile(
        @Part file: MultipartBody.Part,
        @Part("postText") postText: RequestBody,
        @Part("postId") postId: RequestBody
    ): Call<SyranoUploadResponse>

    @POST
    fun getAssociateProducts(@Body requestPostProduct: RequestPostProduct, @Url url: String): Call<GetPostProductResponse>

    @POST
    fun getCategories(@Body requestChannels: RequestChannels, @Url url: String): Call<ResponseProductCategory>

    @POST
    fun validateCoupon(@Body requestValidateCoupon: RequestValidateCoupon, @Url url: String): Call<ResponseValidateCoupon>

    /** Every product of the shop (RequestChannels' userId is the shop), for the store table. */
    @POST("app_get_products")
    fun getStoreProducts(@Body requestChannels: RequestChannels): Call<ResponseStore>

    /** The shop's delivery settings; the userId is the shop. */
    @POST("app_get_settings")
    fun getSettings(@Body requestUserid: RequestUserid): Call<ResponseSettings>

    /** The signed-in user (userId) as the shop (appUserId) knows them, with isExclusive. */
    @POST("app_get_user")
    fun getUser(@Body requestGetUser: RequestGetUser): Call<ResponseGetUser>

    /** Places an order; the answer holds its id and token. */
    @POST("app_place_order")
    fun placeOrder(@Body requestOrder: RequestOrder): Call<OrderResponse>

    /** Sets how an order was paid (P paid, U unpaid) and the payment's status and transaction id. */
    @POST("app_update_payment")
    fun updatePayment(@Body requestPaymentOrderUpdate: RequestPaymentOrderUpdate): Call<SimpleResponse>

    /** Marks the user's coupon as used once an order has it. */
    @POST("app_use_coupon")
    fun useCoupon(@Body requestUseCoupon: RequestUseCoupon): Call<SimpleResponse>

    /** Asks the shop for a service (ServiceFragment's form); the answer carries the request's id. */
    @POST("app_request_service")
    fun requestService(@Body requestService: RequestService): Call<ServiceResponse>

    /** The user's service requests (services: the ids this install holds) with their status. */
    @POST("app_get_myservices")
    fun fetchMyServices(@Body requestMyService: RequestMyService): Call<MyServiceResponse>
}
