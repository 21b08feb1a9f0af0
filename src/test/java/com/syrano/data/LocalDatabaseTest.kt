/*
 * Exercises the Room DAOs of AppDatabase and EkartDatabase on in-memory databases made fresh for
 * each test, plus the migration of a version 12 file to version 13. Before the databases are
 * built, the arch task executor is replaced by one that runs every task at once on the calling
 * thread and counts every thread as the main one; it is reset once the databases close. load reads
 * a DataSource.Factory into a list through a PagedList built with inline executors, and first
 * waits for a LiveData's first value. The migration test restores the default executor and works
 * on a file.
 */
package com.syrano.data

import androidx.arch.core.executor.ArchTaskExecutor
import androidx.arch.core.executor.TaskExecutor
import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import androidx.paging.PagedList
import androidx.room.Room
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import app.core.data.dao.PinQueueDaoImpl
import app.data.dao.ChannelDaoImpl
import app.data.dao.OrderDaoImpl
import app.data.dao.QueueDaoImpl
import app.data.dao.ServiceDaoImpl
import app.data.dao.StoreDaoImpl
import com.syrano.data.model.Attachments
import com.syrano.data.model.Cart
import com.syrano.data.model.NearbyLocation
import com.syrano.data.model.Notification
import com.syrano.data.model.Order
import com.syrano.data.model.PinQueue
import com.syrano.data.model.ProductCategory
import com.syrano.data.model.Profile
import com.syrano.data.model.QChannels
import com.syrano.data.model.Queue
import com.syrano.data.model.Service
import com.syrano.data.model.Store
import com.syrano.data.model.order.Product
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class LocalDatabaseTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Room runs its queries and invalidation work on these four threads, so LiveData and data
     * sources are refreshed off the test thread.
     */
    private val pool = Executors.newFixedThreadPool(4)
    /**
     * The concrete database classes are kept because the tests call their DAO getters and pass
     * them to the DAO classes' constructors.
     */
    private lateinit var app: AppDatabase_Impl
    private lateinit var shop: EkartDatabase_Impl

    @Before
    fun open() {
        // LiveData is set on the thread Room's refresh runs on.
        ArchTaskExecutor.getInstance().setDelegate(object : TaskExecutor() {
            // Disk work runs inline on the calling thread.
            override fun executeOnDiskIO(runnable: Runnable) = runnable.run()
            override fun postToMainThread(runnable: Runnable) = runnable.run()
            // Every thread counts as the main one, so LiveData values can be set from Room's
            // threads; Room's own check against main-thread queries would then always fail, which
            // is why the builders below allow them.
            override fun isMainThread() = true
        })
        // In memory, so each test starts with empty tables and writes no file; queries run on
        // pool.
        app = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().setQueryExecutor(pool).build() as AppDatabase_Impl
        shop = Room.inMemoryDatabaseBuilder(context, EkartDatabase::class.java).allowMainThreadQueries().setQueryExecutor(pool).build() as EkartDatabase_Impl
    }

    @After
    fun close() {
        app.close()
        shop.close()
        // Reset after closing, so nothing later uses the inline executor.
        ArchTaskExecutor.getInstance().setDelegate(null)
    }

    // A source that a write invalidated while it loaded comes back empty; the next one is read.
    private fun <T : Any> load(factory: DataSource.Factory<Int, T>): List<T> {
        while (true) {
            // Each round takes a new source, as an invalidated one cannot load again.
            val source = factory.create()
            // With inline fetch and notify executors the first load happens inside build(); a page
            // size of 50 covers every list these tests store.
            val list = PagedList.Builder(source, 50).setFetchExecutor { it.run() }.setNotifyExecutor { it.run() }.build()
            // toList copies the loaded items out of the PagedList.
            if (!source.isInvalid) return list.toList()
        }
    }

    private fun <T> first(live: LiveData<T>): T? {
        val latch = CountDownLatch(1)
        var value: T? = null
        // The observer may run on one of Room's threads; the latch hands its value to the test
        // thread.
        live.observeForever { value = it; latch.countDown() }
        // After 5 s without a value, null is returned.
        latch.await(5, TimeUnit.SECONDS)
        return value
    }

    /**
     * Each entry has two images, so their stored order can be checked at 562.
     */
    private fun cart(id: String, quantity: String) = Cart(id, "Fish $id", "1", "kg", "100", listOf("/$id.png", "/b.png"), quantity)

    /**
     * Every store has 5 in stock and may have an exclusive price.
     */
    private fun store(id: String, category: String, outOfStock: Int, exclusive: String? = null) =
        Store(id, "u1", "Fish $id", listOf("/$id.png"), "100", "1", "kg", outOfStock, categoryId = category, exclusive_price = exclusive, availableStock = 5)

    /**
     * Each post has one attachment, one channel and two tags, so these list columns must survive
     * the round trip for the equality at 659.
     */
    private fun queue(id: String, time: String, bookmarked: Boolean = false) = Queue(id, "u1", "post $id", "", "", "#fff",
        listOf(Attachments("/a.pdf", "a.pdf", 10, "pdf")), time, "", "public", "", "", "no", "2020", listOf("c1"), listOf("fish", "sale"), 5L, bookmarked, null)

    @Test
    fun cartQuantitiesCountAndDelete() = runBlocking {
        val dao = EkartDatabase.getDatabase(context).let { shop.getCartDao() }
        dao.insertCarts(listOf(cart("p1", "1"), cart("p2", "2")))
        dao.incrementQty("p1")
        dao.decrementQty("p2")
        // Quantities are strings: p1 went from 1 to 2 and p2 from 2 to 1.
        assertEquals("2", dao.getProductStatus("p1"))
        assertEquals("1", dao.getProductStatus("p2"))
        dao.decrementQty("p2")
        // Decrementing from 1 leaves no quantity for p2.
        assertNull(dao.getProductStatus("p2"))
        // Incrementing an id with no entry adds nothing, so the count below is 1, for p1 alone.
        dao.incrementQty("absent")
        assertEquals(1, load(dao.getCount()).size)
        val stored = first(dao.observeCarts())!!.single()
        assertEquals(listOf("/p1.png", "/b.png"), stored.images)
        // The cart helper sets no stock, so it reads back as null.
        assertNull(stored.availableStock)
        dao.deleteCartById("p1")
        assertEquals(0, load(dao.getCount()).size)
    }

    @Test
    fun exclusiveUserPaysExclusivePriceWhereTheProductHasOne() = runBlocking {
        val stores = StoreDaoImpl(shop)
        stores.insertStores(listOf(store("p1", "1", 0, "80"), store("p2", "1", 0)))
        val dao = shop.getCartDao()
        dao.insertCarts(listOf(cart("p1", "1").apply { priceUnit = "1" }, cart("p2", "1").apply { priceUnit = "1" }, cart("gone", "1")))
        // Each entry takes its store's exclusive price where there is one: p1 gets 80, while p2,
        // with no exclusive price, and gone, with no store at all, get 100.
        dao.updateCartForExclusiveUser(true)
        assertEquals(mapOf("p1" to "80", "p2" to "100", "gone" to "100"), dao.getAllCarts().associate { it.productId to it.priceUnit })
        // Turning it off puts p1 back at 100.
        dao.updateCartForExclusiveUser(false)
        assertEquals("100", dao.getAllCarts().first { it.productId == "p1" }.priceUnit)
    }

    @Test
    fun storeByCategoryShowsCartQuantity() = runBlocking {
        val dao = StoreDaoImpl(shop)
        // p1 is out of stock and p2 in stock, both in category 1; p3 is in category 2.
        dao.insertStores(listOf(store("p1", "1", 1), store("p2", "1", 0), store("p3", "2", 0)))
        shop.getCartDao().insertCart(cart("p1", "3"))
        val listed = load(dao.storesByCategory("1"))
        // Only category 1 is listed, with the in-stock p2 ahead of the out-of-stock p1.
        assertEquals(listOf("p2", "p1"), listed.map { it.productId })
        // isInCart holds the product id where a cart entry exists and null otherwise, and quantity
        // comes from the cart.
        assertEquals(listOf(null, "p1"), listed.map { it.isInCart })
        assertEquals("3", listed[1].quantity)
        assertEquals(5, listed[1].availableStock)
        // Both categories have id 1, so the second replaces the first.
        dao.insert(listOf(ProductCategory(1, "Sea"), ProductCategory(1, "Sea fish")))
        assertEquals(listOf(ProductCategory(1, "Sea fish")), dao.getCategories())
        dao.clearCache()
        assertEquals(emptyList<ProductCategory>(), dao.getCategories())
    }

    @Test
    fun ordersArePagedWithTheirProducts() = runBlocking {
        val dao = OrderDaoImpl(app)
        val product = Product(0, "1", "Tuna", "50", "t1", "2", unit = "kg", images = listOf("/t.png"))
        // o1 carries one product and o2 none.
        dao.insertOrders(listOf(Order("o1", token = "t", discountedPrice = "90", discountedPercentage = "10", products = listOf(product)),
            Order("o2", token = "t", discountedPrice = "0", discountedPercentage = "0")))
        val orders = load(dao.orders())
        assertEquals(listOf("o1", "o2"), orders.map { it.orderId })
        // The product list is stored with its order and read back equal.
        assertEquals(listOf(product), orders[0].products)
        // Ids are sorted before comparing, because their order is not asserted.
        assertEquals(listOf("o1", "o2"), dao.loadOrderIds().sorted())
        dao.deleteAll()
        assertEquals(emptyList<String>(), dao.loadOrderIds())
    }

    @Test
    fun servicesListedByIdAndCleared() = runBlocking {
        val dao = ServiceDaoImpl(app)
        dao.insertServices(listOf(Service("s1", "Net"), Service("s2")))
        // Inserting s1 again replaces its name with Boat; the expected list is s2, then the new
        // s1.
        dao.insertService(Service("s1", "Boat"))
        assertEquals(listOf(Service("s2"), Service("s1", "Boat")), load(dao.services()))
        assertEquals(listOf("s1", "s2"), dao.getServiceIds().sorted())
        dao.deleteAll()
        assertEquals(emptyList<String>(), dao.getServiceIds())
    }

    @Test
    fun notificationsNewestFirstAndReplacedById() = runBlocking {
        val dao = app.getPrimaryDao()
        dao.insert(Notification(1, "Order", "placed", "order", 10))
        dao.insert(Notification(2, "Service", "booked", "service", 20))
        // Id 1 again replaces the first notification, so two remain, ordered by the last argument
        // from highest: 30 before 20.
        dao.insert(Notification(1, "Order", "shipped", "order", 30))
        assertEquals(listOf("shipped", "booked"), load(dao.notifications()).map { it.message })
    }

    @Test
    fun channelsAreReplaced() = runBlocking {
        val dao = ChannelDaoImpl(app)
        // With false the channels are added to: a and b, then c, and all three are kept.
        dao.saveChannels(listOf(QChannels("a", "A", "", "2020"), QChannels("b", "B", "", "2020", true)), false)
        dao.saveChannels(listOf(QChannels("c", "C", "", "2021", true)), false)
        assertEquals(listOf("a", "b", "c"), load(dao.channels()).map { it._id })
        // With true the saved list replaces all the others, so only d is left.
        dao.saveChannels(listOf(QChannels("d", "D", "", "2021", true)), true)
        assertEquals(listOf(QChannels("d", "D", "", "2021", true)), load(dao.channels()))
    }

    @Test
    fun profileIsReplaced() = runBlocking {
        val dao = app.getSecondaryDao()
        val location = NearbyLocation("Point", listOf(76.2, 9.9))
        val profile = Profile("u1", "Ann", "ann", "99", "91", "all", "", "", "Y", 3, true, "2020", location, false, true, false, true, false)
        // The second call replaces the profile saved under old, and first() reads back u1 whole,
        // location included.
        dao.replaceProfile(profile.copy(_id = "old"))
        dao.replaceProfile(profile)
        assertEquals(profile, first(dao.getProfile()))
    }

    @Test
    fun queuesKeepTheirBookmarks() = runBlocking {
        val dao = QueueDaoImpl(app)
        dao.updateQueues(listOf(queue("q1", "1"), queue("q2", "2")), true, true)
        dao.bookMarkQueue("q1")
        // Bookmarking q1 twice still leaves one bookmark, whose id is 1 at 660.
        dao.bookMarkQueue("q1")
        // After this update the listing holds q3 then q1, q2 is gone, and q1 keeps its bookmark.
        dao.updateQueues(listOf(queue("q3", "3"), queue("q1", "1")), true, true)
        assertEquals(listOf("q3", "q1"), load(dao.queueSource()).map { it._id })
        val bookmarked = load(dao.bookmarkSource(true)).single()
        assertEquals(queue("q1", "1", bookmarked = true), bookmarked)
        assertEquals(1, dao.getBookmark("q1")!!.id)
        // Deleting the bookmark clears the flag on every stored post and removes the bookmark
        // entry.
        dao.deleteBookmark("q1")
        assertEquals(listOf(false, false), dao.getAllQueues().map { it.bookmarked })
        assertEquals(null, dao.getBookmark("q1"))
        val pinned = PinQueue("p1", "u1", "", "", "", "", emptyList(), "1", "", "", "", "", "", "", null, emptyList())
        PinQueueDaoImpl(app).insertPinQueues(listOf(pinned))
        // The pinned post is expected back with an empty channel list.
        assertEquals(listOf(pinned.copy(channelList = emptyList())), PinQueueDaoImpl(app).getPinQueues())
    }

    @Test
    fun versionTwelveFileMigratesToThirteen() {
        // Room's own executors and main-thread check, as the app runs it.
        ArchTaskExecutor.getInstance().setDelegate(null)
        // The file is created at version 12 through the framework helper, outside Room; the
        // assertions below rely on getDatabase opening this same file name and migrating it.
        val v12 = FrameworkSQLiteOpenHelperFactory().create(SupportSQLiteOpenHelper.Configuration.builder(context)
            .name("fishandmore.db").callback(object : SupportSQLiteOpenHelper.Callback(12) {
                override fun onCreate(db: SupportSQLiteDatabase) {
                    // The tables of version 11 that step 11 to 12 reads, then that step itself.
                    db.execSQL("CREATE TABLE `channels` (`_id` TEXT NOT NULL, `name` TEXT NOT NULL, `description` TEXT NOT NULL, `createdDate` TEXT NOT NULL, `isEnabled` INTEGER NOT NULL, PRIMARY KEY(`_id`))")
                    db.execSQL("CREATE TABLE `orders` (`orderId` TEXT NOT NULL, PRIMARY KEY(`orderId`))")
                    AppDatabase.migration11To12.migrate(db)
                    // Channel c1 is stored with isEnabled 1 and read back later as true.
                    db.execSQL("INSERT INTO channels VALUES ('c1', 'Fish', '', '2020', 1)")
                    // discountedPrice and discountedPercentage go in as the numbers 1.5 and 2.5.
                    db.execSQL("INSERT INTO orders (orderId, snapshot, name, number, address, details, isDelivered, paymentMode, transactionStatus, transactionId, deliveryType, products, status, price, description, token, deliveryDate, deliveryTime, discountedPrice, discountedPercentage, giftedProducts) VALUES ('o1', '', '', '', '', '', 0, '', '', '', '', '[]', '', '', '', '', '', '', 1.5, 2.5, '[]')")
                }

                // The file is new, so only onCreate runs.
                override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit
            }).build())
        // Opening for writing runs onCreate and stamps version 12; closing frees the file for
        // Room.
        v12.writableDatabase
        v12.close()

        val db = AppDatabase.getDatabase(context)
        val sqlite = db.openHelper.writableDatabase
        // Room has run the step from 12 to 13.
        assertEquals(13, sqlite.version)
        // Channels survive the step, and loadChannels skips c2, which is not stored.
        assertEquals(listOf(QChannels("c1", "Fish", "", "2020", true)), runBlocking { QueueDaoImpl(db).loadChannels(listOf("c1", "c2")) })
        // The order row does not survive the step.
        assertEquals(emptyList<String>(), runBlocking { OrderDaoImpl(db).loadOrderIds() })
        // After the step, discountedPrice is a TEXT column.
        sqlite.query("SELECT type FROM pragma_table_info('orders') WHERE name = 'discountedPrice'").use {
            it.moveToFirst()
            assertEquals("TEXT", it.getString(0))
        }
        db.close()
    }
}
