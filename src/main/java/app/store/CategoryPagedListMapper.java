/*
 * Maps a category id to a LiveData of paged Store lists. Both branches build the list with the
 * shared paging config, the view model's boundary callback and the IO thread executor, so pages
 * load off the main thread; they differ only in the data source factory. The id "0" reuses the
 * repository's all-stores factory, while any other id gets a new Room query against the store DAO
 * that keeps only rows in that category.
 */
package app.store;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;
import androidx.room.RoomSQLiteQuery;

import com.syrano.data.model.Store;

import app.data.dao.StoreDaoImpl;
import app.data.dao.StoreDataSourceFactory;
import app.data.queue.StoreRepository;
import app.store.adapter.StoreBoundaryCallback;
import app.paging.PagingDefaults;

import java.util.concurrent.Executor;

public final class CategoryPagedListMapper implements Function<String, Object> {
    /**
     * The enclosing category source; its view model supplies the repository and boundary callback
     * each time apply runs.
     */
    public final StoreViewModel.ProductsByCategory parent;

    public CategoryPagedListMapper(StoreViewModel.ProductsByCategory productsByCategory) {
        this.parent = productsByCategory;
    }

    @Override
    public Object apply(String categoryId) {
        LiveData<PagedList<Store>> computable;
        // A null category id throws on the equals check below.
        // "0" selects all stores; any other value filters by category.
        if (categoryId.equals("0")) {
            StoreViewModel storeViewModel = this.parent.viewModel;
            DataSource.Factory<Integer, Store> factory = storeViewModel.repository.stores;
            PagedList.Config config = PagingDefaults.pagedListConfig;
            Executor executor = ArchTaskExecutor.getIOThreadExecutor();
            // The config and factory are checked before building so that an unset field fails with
            // a clear message instead of failing inside the builder.
            if (config == null) {
                throw new IllegalArgumentException("PagedList.Config must be provided");
            }
            if (factory == null) {
                throw new IllegalArgumentException("DataSource.Factory must be provided");
            }
            // The same boundary callback serves both branches, so requests for more data reach it
            // whatever category is shown.
            StoreBoundaryCallback boundaryCallback = storeViewModel.boundaryCallback;
            computable = new LivePagedListBuilder<>(factory, config).setBoundaryCallback(boundaryCallback).setFetchExecutor(executor).build();
        } else {
            StoreRepository repository = this.parent.viewModel.repository;
            StoreDaoImpl storeDaoImpl = (StoreDaoImpl) repository.storeDao;
            // The LEFT JOIN keeps stores that are not in the cart, with isInCart and quantity null
            // for them; ascending IsOutOfStock puts rows with the lower stored value first. The
            // count of 1 reserves one bind argument.
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT store.productId as productId, store.userId as userId, store.name as name, store.image as image, store.price as price, store.measurement as measurement, store.unit as unit, store.IsOutOfStock as IsOutOfStock, store.status as status, store.exclusive_price as exclusive_price, cart.productId as isInCart, cart.quantity as quantity, store.description as description, store.categoryId as categoryId, store.availableStock as availableStock FROM store LEFT JOIN cart on store.productId = cart.productId WHERE categoryId= ? ORDER BY IsOutOfStock ASC", 1);
            // The id is bound as a value for the single placeholder at index 1, not pasted into
            // the SQL text.
            query.bindString(1, categoryId);
            // Each call builds a new factory over its own query, so every category id gets
            // separate data sources.
            StoreDataSourceFactory storeDataSourceFactory = new StoreDataSourceFactory(storeDaoImpl, query);
            PagedList.Config config = PagingDefaults.pagedListConfig;
            Executor executor2 = ArchTaskExecutor.getIOThreadExecutor();
            // Only the config needs checking here, since the factory was just constructed and
            // cannot be null.
            if (config == null) {
                throw new IllegalArgumentException("PagedList.Config must be provided");
            }
            StoreBoundaryCallback boundaryCallback = this.parent.viewModel.boundaryCallback;
            computable = new LivePagedListBuilder<>(storeDataSourceFactory, config).setBoundaryCallback(boundaryCallback).setFetchExecutor(executor2).build();
        }
        // Returned as Object to fit the Function<String, Object> signature; the value is always a
        // LiveData<PagedList<Store>>.
        return computable;
    }
}
