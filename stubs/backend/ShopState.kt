// Stands in for the shop's backend, which can't be had here: the shop's state and the answers it
// computes from it, for StandInBackend. It starts from the seed file and lives in memory.
package backend

import java.math.BigDecimal
import java.math.RoundingMode

typealias Obj = MutableMap<String, Any?>

/** An answer with an HTTP error status. */
class HttpError(val code: Int, message: String) : Exception(message)

@Suppress("UNCHECKED_CAST")
internal fun Obj.obj(key: String): Obj = (this[key] as? Map<String, Any?>)?.toMutableMap() ?: mutableMapOf()

@Suppress("UNCHECKED_CAST")
internal fun Obj.list(key: String): List<Obj> = (this[key] as? List<Map<String, Any?>>)?.map { it.toMutableMap() } ?: emptyList()

internal fun Obj.strings(key: String): List<String> = (this[key] as? List<*>)?.map { it.toString() } ?: emptyList()

internal fun Obj.str(key: String): String = this[key]?.toString() ?: ""

internal fun Obj.need(key: String): String =
    this[key]?.toString()?.takeIf { it.isNotBlank() } ?: throw HttpError(400, "$key is missing")

private fun money(value: BigDecimal): String = value.setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()

class ShopState(seed: Obj) {
    private val shopId = seed.need("shopId")
    private val profile = seed.obj("profile")
    private val settings = seed.obj("settings")
    private val callingCodes = seed.obj("callingCodes")
    private val categories = seed.list("categories")
    private val products = seed.list("products").associateBy { it.str("productId") }
    private val coupons = seed.list("coupons")
    private val channels = seed.list("channels")
    private val posts = seed.list("posts").sortedByDescending { it.str("post_time") }
    /** The web pages the link posts point at, by path ("/fish-curry"), read by the app's link previews. */
    private val pages = seed.obj("pages")
    private val users = seed.list("users").toMutableList()
    private val orders = seed.list("orders").toMutableList()
    private val bookmarks = HashMap<String, LinkedHashSet<String>>()
    private val subscriptions = HashMap<String, Set<String>>()
    private val uploads = HashMap<String, ByteArray>()
    private val tokens = HashMap<String, String>()
    private val usedCoupons = HashMap<String, MutableSet<String>>()

    /** Every media path the seed names ("/products/seer.png"); they are served as placeholders. */
    private val seedMedia = HashSet<String>()
    private var nextId = 1

    init {
        fun collect(value: Any?) {
            when (value) {
                is Map<*, *> -> value.values.forEach(::collect)
                is List<*> -> value.forEach(::collect)
                is String -> if (value.matches(Regex("/[\\w/.-]+\\.\\w+"))) seedMedia.add(value)
            }
        }
        collect(seed)
        for (user in users) {
            bookmarks[user.str("_id")] = LinkedHashSet(user.strings("bookmarks"))
            subscriptions[user.str("_id")] = user.strings("subscriptions").toSet()
        }
    }

    // ---- channels and feed

    @Synchronized
    fun channels(body: Obj): Obj {
        val subscribed = subscriptions[body.str("userId")]
        val value = channels.map { channel ->
            val enabled = subscribed?.contains(channel.str("_id")) ?: (channel["subscribed"] == true)
            mutableMapOf<String, Any?>(
                "_id" to channel["_id"], "name" to channel["name"], "description" to channel["description"],
                "createdDate" to channel["createdDate"], "isEnabled" to enabled
            )
        }
        return answer("Channels", mapOf("code" to 1, "value" to value))
    }

    /**
     * A page of posts, newest first: start_index "0" (or none) starts at the newest, any other is the
     * id of the last post the app has, and the page starts after it; with channelList, only those
     * channels' posts.
     */
    @Synchronized
    fun feed(body: Obj, byChannel: Boolean): Obj {
        val count = (body["count"] as? Number)?.toInt() ?: 10
        if (count !in 1..50) throw HttpError(400, "count must be 1 to 50")
        val wanted = if (byChannel) body.strings("channelList").toSet() else null
        val matching = posts.filter { post -> wanted == null || post.strings("channelList").any { it in wanted } }
        val after = body.str("start_index").ifEmpty { "0" }
        val start = if (after == "0") 0 else matching.indexOfFirst { it.str("_id") == after }.takeIf { it >= 0 }?.plus(1)
            ?: throw HttpError(400, "No post $after to page after")
        val page = matching.drop(start).take(count).map { postJson(it, bookmarked(body.str("id"), it)) }
        return answer("Feeds", mapOf("code" to 1, "value" to mapOf("feeds" to page, "userDetails" to profile)))
    }

    /** One post; the request carries no id, so its bookmark is read under the shop's id, the one the app's feed and bookmark requests carry. */
    @Synchronized
    fun post(body: Obj): Obj {
        val post = findPost(body.need("postId"))
        return answer("Post", mapOf("code" to 1, "value" to postJson(post, bookmarked(shopId, post))))
    }

    /** The app sends every post it has bookmarked: they become the user's bookmarks, and the answer lists them. */
    @Synchronized
    fun saveBookmarks(body: Obj): Obj {
        val saved = LinkedHashSet(body.strings("bookmarkList").filter { id -> posts.any { it.str("_id") == id } })
        bookmarks[body.need("userId")] = saved
        val value = posts.filter { it.str("_id") in saved }.map { postJson(it, true) }
        return answer("Bookmarks", mapOf("code" to 1, "value" to value))
    }

    /** Whether [post] is among the bookmarks kept under [id] (saveBookmarks' userId). */
    private fun bookmarked(id: String, post: Obj): Boolean = post.str("_id") in bookmarks[id].orEmpty()

    private fun findPost(id: String): Obj = posts.firstOrNull { it.str("_id") == id } ?: throw HttpError(404, "No post $id")

    private fun postJson(post: Obj, bookmarked: Boolean): Obj =
        post.toMutableMap().apply { remove("products"); put("bookmarked", bookmarked) }

    // ---- store

    @Synchronized
    fun categories(body: Obj): Obj {
        if (body.str("userId") != shopId) throw HttpError(404, "No shop ${body.str("userId")}")
        val data = categories.filter { category ->
            products.values.any { it.str("categoryId") == category.str("categoryId") }
        }.map { mapOf("categoryId" to it["categoryId"], "name" to it["name"], "userId" to shopId) }
        return answer("Categories", data)
    }

    @Synchronized
    fun associatedProducts(body: Obj): Obj {
        val post = findPost(body.need("postId"))
        val items = post.strings("products").mapNotNull { products[it] }.map { orderProduct(it, "1") }
        return mutableMapOf("message" to "Products", "status" to 200, "data" to listOf(mapOf("products" to items)))
    }

    /** Every product of the shop, as the store list shows it. */
    @Synchronized
    fun storeProducts(body: Obj): Obj {
        if (body.str("userId") != shopId) throw HttpError(404, "No shop ${body.str("userId")}")
        return answer("Products", products.values.map(::storeProduct))
    }

    /** The shop's delivery settings: its location, delivery charge and limits. */
    @Synchronized
    fun settings(body: Obj): Obj {
        if (body.str("userId") != shopId) throw HttpError(404, "No shop ${body.str("userId")}")
        return answer("Settings", listOf(settings))
    }

    private fun product(id: String): Obj = products[id] ?: throw HttpError(400, "No product $id")

    private fun price(product: Obj): BigDecimal = BigDecimal(product.str("price"))

    /** A product as a store list shows it. */
    private fun storeProduct(product: Obj): Obj = mutableMapOf(
        "productId" to product["productId"], "userId" to shopId, "name" to product["name"],
        "image" to product["image"], "price" to product["price"], "measurement" to product["measurement"],
        "unit" to product["unit"], "IsOutOfStock" to if (stock(product) > 0) 0 else 1, "status" to "A",
        "description" to product["description"], "categoryId" to product.str("categoryId"),
        "exclusive_price" to product["exclusivePrice"], "availableStock" to stock(product)
    )

    /** A product as an order or a cart holds it, with its quantity. */
    private fun orderProduct(product: Obj, quantity: String): Obj = mutableMapOf(
        "IsOutOfStock" to if (stock(product) > 0) 0 else 1, "measurement" to product["measurement"],
        "name" to product["name"], "price" to product["price"], "productId" to product["productId"],
        "quantity" to quantity, "status" to "A", "unit" to product["unit"], "image" to product["image"],
        "exclusivePrice" to product["exclusivePrice"]
    )

    private fun stock(product: Obj): Int = (product["stock"] as? Number)?.toInt() ?: 0

    /**
     * Checks the coupon against its rules and the given cart, priced with the shop's own prices:
     * the minimum purchase and the products it needs. A refusal is body status 400, an unknown code 404.
     */
    @Synchronized
    fun validateCoupon(body: Obj): Obj {
        val code = body.need("couponCode")
        val coupon = coupons.firstOrNull { it.str("couponName").equals(code, ignoreCase = true) }
            ?: return couponAnswer(404, "Coupon $code does not exist", null)
        val cart = body.list("cartProducts").associate { it.need("productId") to (it.str("quantity").toIntOrNull() ?: 0) }
        val total = cart.entries.fold(BigDecimal.ZERO) { sum, (id, quantity) ->
            sum + price(product(id)) * BigDecimal(quantity)
        }
        if (coupon.couponId() in usedCoupons[body.str("userId")].orEmpty()) {
            return couponAnswer(400, "Coupon $code has been used already", null)
        }
        val minimum = (coupon["minimumPurchase"] as? Number)?.let { BigDecimal(it.toString()) }
        if (minimum != null && total < minimum) {
            return couponAnswer(400, "Coupon $code needs a purchase of at least ${money(minimum)}; the cart has ${money(total)}", null)
        }
        val missing = coupon.strings("couponProducts").filter { (cart[it] ?: 0) <= 0 }
        if (missing.isNotEmpty()) {
            return couponAnswer(400, "Coupon $code needs ${missing.joinToString { product(it).str("name") }} in the cart", null)
        }
        val json = mutableMapOf(
            "couponDescription" to coupon["couponDescription"], "couponId" to coupon["couponId"],
            "couponImage" to coupon["couponImage"], "couponName" to coupon["couponName"],
            "couponProducts" to coupon.strings("couponProducts").map { storeProduct(product(it)) },
            "discountAmount" to coupon["discountAmount"], "discountPercentage" to coupon["discountPercentage"],
            "minimumPurchase" to coupon["minimumPurchase"],
            "offerProducts" to coupon.strings("offerProducts").map { storeProduct(product(it)) }
        )
        return couponAnswer(200, "Coupon $code applied", json)
    }

    private fun couponAnswer(status: Int, message: String, coupon: Obj?): Obj =
        mutableMapOf("status" to status, "message" to message, "data" to listOfNotNull(coupon))

    // ---- orders

    /** The user's orders, newest first; with "orders", only those ids. */
    @Synchronized
    fun orders(body: Obj): Obj {
        val userId = body.str("userId")
        val clientId = body.str("clientId")
        if (userId.isEmpty() && clientId.isEmpty()) throw HttpError(400, "userId or clientId is missing")
        val ids = if (body.containsKey("orders")) body.strings("orders").toSet() else null
        val data = orders.filter { order ->
            (userId.isNotEmpty() && order.str("userId") == userId || clientId.isNotEmpty() && order.str("clientId") == clientId) &&
                (ids == null || order.str("orderId") in ids)
        }.sortedByDescending { it.str("datetime") }.map(::orderJson)
        return answer("Orders", data)
    }

    private fun orderJson(order: Obj): Obj {
        val lines = order.list("products").map { orderProduct(product(it.need("productId")), it.need("quantity")) }
        val price = lines.fold(BigDecimal.ZERO) { sum, line -> sum + BigDecimal(line.str("price")) * BigDecimal(line.str("quantity")) }
        val percentage = BigDecimal((order["discountPercentage"] ?: 0).toString())
        val discounted = price * (BigDecimal(100) - percentage) / BigDecimal(100) - BigDecimal((order["discountAmount"] ?: 0).toString())
        @Suppress("UNCHECKED_CAST")
        val snapshot = lines.firstOrNull()?.let { (it["image"] as List<String>).firstOrNull() } ?: ""
        return order.toMutableMap().apply {
            remove("userId"); remove("clientId"); remove("discountPercentage"); remove("discountAmount")
            put("snapshot", snapshot)
            put("products", lines)
            put("giftedProducts", order.list("giftedProducts").map { orderProduct(product(it.need("productId")), it.need("quantity")) })
            put("price", money(price))
            put("discountedPrice", money(price - discounted)) // the amount taken off
            put("discountedPercentage", money(percentage))
            put("isDelivered", order.str("status") == "C")
        }
    }

    /**
     * Places an order: the products must be in stock, which they leave; it is kept with its price,
     * discount, gifts and payment status, and answered with its id and token.
     */
    @Synchronized
    fun placeOrder(body: Obj): Obj {
        if (body.str("userId").isEmpty() && body.str("clientId").isEmpty()) throw HttpError(400, "userId or clientId is missing")
        val lines = body.list("products").map { it.need("product_id") to (it.need("quantity").toIntOrNull() ?: 0) }
        if (lines.isEmpty() || lines.any { it.second <= 0 }) throw HttpError(400, "An order needs products")
        lines.firstOrNull { (id, quantity) -> quantity > stock(product(id)) }?.let { (id, _) ->
            throw HttpError(400, "${product(id).str("name")} has only ${stock(product(id))} left")
        }
        lines.forEach { (id, quantity) -> product(id)["stock"] = stock(product(id)) - quantity }
        val n = nextId++
        val order = mutableMapOf<String, Any?>(
            "orderId" to "o-$n", "token" to "T${2000 + n}", "userId" to body.str("userId"), "clientId" to body.str("clientId"),
            "postId" to body.str("postId"), "name" to body.need("name"), "number" to body.need("phoneNumber"),
            "address" to body.str("address"), "details" to body.str("details"), "deliveryType" to body.need("deliveryType"),
            "paymentMode" to body.need("paymentMode"), "transactionStatus" to body.str("transactionStatus").ifEmpty { "U" },
            "transactionId" to body.str("transactionId"), "datetime" to java.time.LocalDateTime.now().toString().take(16).replace('T', ' '),
            "products" to lines.map { mapOf("productId" to it.first, "quantity" to it.second.toString()) },
            "giftedProducts" to body.list("giftedProducts").map { mapOf("productId" to it.need("product_id"), "quantity" to it.str("quantity").ifEmpty { "1" }) },
            "status" to "N", "description" to body.str("description"), "amount" to body.str("price"),
            "discountPercentage" to (body.str("discountedPercentage").toBigDecimalOrNull() ?: BigDecimal.ZERO),
            "discountAmount" to (body.str("discountedPrice").toBigDecimalOrNull() ?: BigDecimal.ZERO),
            "latitude" to body.str("latitude"), "longitude" to body.str("longitude"), "deliveryDate" to "", "deliveryTime" to ""
        )
        orders.add(order)
        return mutableMapOf("message" to "Order placed", "status" to 200, "data" to mapOf("orderId" to order["orderId"], "token" to order["token"]))
    }

    /** Sets the payment of an order: its mode (P paid, U unpaid), status and transaction id. */
    @Synchronized
    fun updatePayment(body: Obj): Obj {
        val order = orders.firstOrNull { it.str("orderId") == body.need("orderId") } ?: throw HttpError(404, "No order ${body.str("orderId")}")
        order["paymentMode"] = body.need("paymentMode")
        order["transactionStatus"] = body.str("transactionStatus").ifEmpty { "U" }
        order["transactionId"] = body.str("transactionId")
        return mutableMapOf("message" to "Payment saved", "status" to 200, "userId" to order["userId"])
    }

    /** Marks a coupon as used by the user; it is refused to them from then on. */
    @Synchronized
    fun useCoupon(body: Obj): Obj {
        val userId = body.need("userId")
        val coupon = coupons.firstOrNull { it.couponId() == body.need("couponId") } ?: throw HttpError(404, "No coupon ${body.str("couponId")}")
        usedCoupons.getOrPut(userId) { HashSet() }.add(coupon.couponId())
        return mutableMapOf("message" to "Coupon ${coupon.str("couponName")} used", "status" to 200, "userId" to userId)
    }

    /** A coupon's id as the app sends it (a whole number, not "1.0"). */
    private fun Obj.couponId(): String = (this["couponId"] as? Number)?.toLong()?.toString() ?: str("couponId")

    // ---- users

    /** Checks the number for the country and gives its international format. */
    @Synchronized
    fun checkPhoneNumber(body: Obj): Obj {
        val region = body.need("countryId").uppercase()
        val callingCode = callingCodes[region]?.toString() ?: throw HttpError(400, "Unknown country $region")
        val number = body.need("number").trim()
        var digits = number.filter { it.isDigit() }
        if (number.startsWith("+")) {
            if (!digits.startsWith(callingCode)) throw HttpError(400, "$number is not a number of $region")
            digits = digits.removePrefix(callingCode)
        }
        digits = digits.trimStart('0')
        if (digits.length !in 6..12) throw HttpError(400, "$number is not a phone number")
        return answer("Valid number", mapOf("internationalFormat" to "+$callingCode $digits", "getRegionCode" to region))
    }

    @Synchronized
    fun checkUser(body: Obj): Obj = userAnswer(findUser(body.need("mobile")))

    @Synchronized
    fun signUp(body: Obj): Obj {
        if (findUser(body.need("mobile")) != null) throw HttpError(409, "${body.str("mobile")} is registered already")
        val user = mutableMapOf<String, Any?>("_id" to "u${nextId++}-${System.currentTimeMillis()}")
        users.add(user)
        subscriptions[user.str("_id")] = channels.filter { it["subscribed"] == true }.map { it.str("_id") }.toSet()
        return updateProfile(body, user)
    }

    @Synchronized
    fun updateProfile(body: Obj): Obj =
        updateProfile(body, findUser(body.need("mobile")) ?: throw HttpError(404, "${body.str("mobile")} is not registered"))

    private fun updateProfile(body: Obj, user: Obj): Obj {
        user["name"] = body.need("name")
        user["mobile"] = body.need("mobile")
        user["country_code"] = body.str("country_code")
        user["profile_pic"] = body.str("profile_pic")
        user["pic_privacy"] = body.str("pic_privacy").ifEmpty { "Public" }
        return userAnswer(user)
    }

    /** Links a registered user to the shop's app, with the name and photo given. */
    @Synchronized
    fun setUser(body: Obj): Obj {
        val userId = body.need("userId")
        val user = users.firstOrNull { it.str("_id") == userId } ?: throw HttpError(404, "No user $userId")
        user["name"] = body.str("name").ifEmpty { user.str("name") }
        user["profile_pic"] = body.str("profilePic").ifEmpty { user.str("profile_pic") }
        user["appUserId"] = body.str("appUserId").ifEmpty { shopId }
        return mutableMapOf("message" to "User saved", "status" to 200, "userId" to userId)
    }

    /** Keeps a device's push token under its user, or under a new device id before sign-in. */
    @Synchronized
    fun notificationId(body: Obj): Obj {
        val token = body.need("notificationId")
        val userId = body.str("userId").ifEmpty { tokens.entries.firstOrNull { it.value == token }?.key ?: "device${nextId++}" }
        tokens[userId] = token
        return mutableMapOf("message" to "Token saved", "status" to 200, "userId" to userId)
    }

    /** Moves the orders and bookmarks made under one client id to another. */
    @Synchronized
    fun changeClientId(body: Obj): Obj {
        val from = body.need("currentClientId")
        val to = body.need("newClientId")
        val moved = orders.filter { it.str("clientId") == from }
        moved.forEach { it["clientId"] = to }
        bookmarks.remove(from)?.let { bookmarks.getOrPut(to) { LinkedHashSet() }.addAll(it) }
        return mutableMapOf("message" to "${moved.size} orders moved", "status" to 200, "userId" to to)
    }

    /** The user as the shop knows them: the name and whether they buy at exclusive prices (1) or not (0). */
    @Synchronized
    fun user(body: Obj): Obj {
        if (body.str("appUserId") != shopId) throw HttpError(404, "No shop ${body.str("appUserId")}")
        val user = users.firstOrNull { it.str("_id") == body.need("userId") } ?: throw HttpError(404, "No user ${body.str("userId")}")
        return answer("User", listOf(mapOf("isExclusive" to ((user["isExclusive"] as? Number)?.toInt() ?: 0), "name" to user["name"])))
    }

    private fun findUser(mobile: String): Obj? {
        val digits = mobile.filter { it.isDigit() }
        return users.firstOrNull { it.str("mobile").filter { c -> c.isDigit() } == digits }
    }

    /** Code 0: a number not registered; 1: registered, with the profile (a name) still to complete; 2: complete. */
    private fun userAnswer(user: Obj?): Obj {
        val value = user?.let {
            mapOf("id" to it["_id"], "name" to it.str("name"), "mobile" to it["mobile"],
                "countryCode" to it.str("country_code"), "profilePic" to it.str("profile_pic"))
        }
        val code = when { user == null -> 0; user.str("name").isBlank() -> 1; else -> 2 }
        return answer(listOf("Not registered", "Profile to complete", "Registered")[code], mapOf("code" to code, "value" to value))
    }

    // ---- files

    /** Keeps an uploaded file and gives the path it is served under. */
    @Synchronized
    fun upload(fileName: String, bytes: ByteArray): Obj {
        val path = "/uploads/${nextId++}-" + fileName.replace(Regex("[^\\w.-]"), "_")
        uploads[path] = bytes
        return answer("File uploaded", mapOf("code" to 1, "value" to path))
    }

    /** An uploaded file, or a placeholder for a media path that the seed names. */
    @Synchronized
    fun page(path: String): ByteArray? = (pages[path] as? String)?.toByteArray()

    fun file(path: String): ByteArray? = uploads[path] ?: if (path in seedMedia) placeholder(path) else null

    private fun placeholder(path: String): ByteArray = when (path.substringAfterLast('.').lowercase()) {
        "png", "jpg", "jpeg", "webp" -> java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==")
        "pdf" -> "%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n2 0 obj<</Type/Pages/Kids[]/Count 0>>endobj\ntrailer<</Root 1 0 R>>\n%%EOF\n".toByteArray()
        else -> "placeholder for $path\n".toByteArray()
    }

    // ---- service requests

    private val services = HashMap<String, MutableList<Obj>>()

    /** Stores a service request under its user, as not yet handled ("N"). */
    @Synchronized
    fun requestService(body: Obj): Obj {
        val service: Obj = mutableMapOf(
            "serviceId" to "s${nextId++}", "name" to body.need("name"), "number" to body.need("phoneNumber"),
            "address" to body.str("address"), "details" to body.need("details"), "status" to "N"
        )
        services.getOrPut(body.str("userId")) { mutableListOf() }.add(service)
        return mutableMapOf("message" to "Requested", "data" to mapOf("serviceId" to service["serviceId"]), "status" to 1)
    }

    /** The user's service requests. */
    @Synchronized
    fun services(body: Obj): Obj = answer("Services", services[body.str("userId")]?.toList() ?: emptyList<Obj>())

    private fun answer(message: String, data: Any?): Obj = mutableMapOf("message" to message, "data" to data, "status" to "success")
}
