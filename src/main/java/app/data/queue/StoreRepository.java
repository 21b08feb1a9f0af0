/*
 * Wires the store and cart screens to the Ekart database: a cart DAO, a store DAO created once per
 * database, a paged factory over a store-and-cart join, and both a paged and a LiveData view of
 * the cart. The join query supplies the column aliases the store paging code reads, so alias names
 * and query text must change together.
 */
package app.data.queue;

import android.content.Context;

import androidx.paging.DataSource;
import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.LiveData;

import com.syrano.data.EkartDatabase;
import com.syrano.data.EkartDatabase_Impl;
import com.syrano.data.model.Cart;
import com.syrano.data.model.Store;

import app.data.dao.CartDao;
import app.data.dao.StoreDao;
import app.data.dao.StoreDaoImpl;
import app.data.dao.StoreDataSourceFactory;
import app.network.api.ApiClient;
import app.network.api.ApiService;

import java.util.List;

import androidx.room.RoomSQLiteQuery;

public final class StoreRepository {
    public final CartDao cartDao;
    public final LiveData<List<Cart>> cartItems;
    public final DataSource.Factory<Integer, Cart> carts;
    public Context context;
    public final StoreDao storeDao;
    public final DataSource.Factory<Integer, Store> stores;
    public final ApiService apiService;

    public StoreRepository(Context context) {
        Intrinsics.checkNotNullParameter(context, "application");
        this.context = context;
        this.cartDao = EkartDatabase.getDatabase(context).getCartDao();
        EkartDatabase_Impl impl = (EkartDatabase_Impl) EkartDatabase.getDatabase(this.context);
        // Creates the DAO once per database instance.
        StoreDao dao;
        if (impl.storeDao != null) {
            dao = impl.storeDao;
        } else {
            synchronized (impl) {
                if (impl.storeDao == null) {
                    impl.storeDao = new StoreDaoImpl(impl);
                }
                dao = impl.storeDao;
            }
        }
        this.storeDao = dao;
        this.apiService = new ApiClient(this.context).create(ApiService.class);
        StoreDaoImpl storeDaoImpl = (StoreDaoImpl) this.storeDao;
        // The LEFT JOIN keeps every store row; when a product has no cart row, isInCart and
        // quantity come back null. ORDER BY IsOutOfStock ASC puts rows with the smaller value
        // first, so 0 comes before 1, and rows with equal values have no set order.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT store.productId as productId, store.userId as userId, store.name as name, store.image as image, store.price as price, store.measurement as measurement, store.unit as unit, store.IsOutOfStock as IsOutOfStock, store.status as status, store.exclusive_price as exclusive_price , cart.productId as isInCart, cart.quantity as quantity, store.description as description, store.categoryId as categoryId, store.availableStock as availableStock FROM store LEFT JOIN cart on store.productId = cart.productId ORDER BY IsOutOfStock ASC", 0);
        this.stores = new StoreDataSourceFactory(storeDaoImpl, acquire);
        // Both cart views come straight from the cart DAO; the repository adds no query of its own
        // for them.
        this.carts = this.cartDao.getCartsPaged();
        this.cartItems = this.cartDao.observeCarts();
    }
}
