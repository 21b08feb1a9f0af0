/*
 * Stores products and product categories through Room and serves them as paged lists or suspending
 * calls. Each product list query starts from STORE_WITH_CART, which left-joins cart so each Store
 * shows whether it is in the cart and with what quantity. StoreDataSourceFactory turns a bound
 * query into paged sources that StoreCursorMapper maps. Product writes run storeInsertionAdapter
 * inside one transaction, while category writes, the clears and the category read are handed to
 * separate callables run by CoroutinesRoom. readStores is a shared row mapper that CartDaoImpl
 * also uses for single-product lookups.
 */
package app.data.dao;

import android.database.Cursor;
import androidx.paging.DataSource;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.converter.StringListConverter;

import com.syrano.data.model.ProductCategory;
import com.syrano.data.model.Store;

// Room DAO implementation for the Store entity.
// Contains: productId, userId, name, image (List<String> via stringListConverter),
// price, measurement, unit, IsOutOfStock (Int), status, isInCart, quantity,
// description, categoryId, exclusive_price, availableStock (Int).
public final class StoreDaoImpl implements StoreDao {

    public final RoomDatabase database;
    /**
     * Inserts with OR REPLACE, so a Store whose key already exists replaces the stored row.
     */
    public final EntityInsertionAdapter<Store> storeInsertionAdapter;
    /**
     * Encodes the images list for the image column; StoreCursorMapper decodes through this same
     * instance.
     */
    public final StringListConverter stringListConverter = new StringListConverter();
    /**
     * Category inserts also replace a row on key conflict instead of failing.
     */
    public final EntityInsertionAdapter<ProductCategory> categoryInsertionAdapter;
    /**
     * Shared DELETE statements without arguments, one for each of the two tables.
     */
    public final SharedSQLiteStatement clearStoreStatement;
    public final SharedSQLiteStatement clearCategoryStatement;

    public StoreDaoImpl(RoomDatabase database) {
        this.database = database;
        this.storeInsertionAdapter = new EntityInsertionAdapter<Store>(database) {
            @Override
            public String createQuery() {
                // 15 columns, bound in this order by bind below.
                return "INSERT OR REPLACE INTO `store` (`productId`,`userId`,`name`,`image`,`price`,`measurement`,`unit`,`IsOutOfStock`,`status`,`isInCart`,`quantity`,`description`,`categoryId`,`exclusive_price`,`availableStock`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Store value) {
                // Nullable strings become SQL NULL because bindString rejects null.
                if (value.getProductId() == null) statement.bindNull(1);
                else                              statement.bindString(1, value.getProductId());

                if (value.getUserId() == null)    statement.bindNull(2);
                else                              statement.bindString(2, value.getUserId());

                if (value.getName() == null)      statement.bindNull(3);
                else                              statement.bindString(3, value.getName());

                // The images list is always bound as the converter's joined string, never as SQL
                // NULL.
                String imagesJson = stringListConverter.joinStrings(value.getImages());
                statement.bindString(4, imagesJson);

                if (value.getPrice() == null)         statement.bindNull(5);
                else                                  statement.bindString(5, value.getPrice());

                if (value.getMeasurement() == null)   statement.bindNull(6);
                else                                  statement.bindString(6, value.getMeasurement());

                if (value.getUnit() == null)          statement.bindNull(7);
                else                                  statement.bindString(7, value.getUnit());

                // IsOutOfStock is a plain int stored as a long; the paged lists below sort on it.
                statement.bindLong(8, value.getIsOutOfStock());

                if (value.getStatus() == null)        statement.bindNull(9);
                else                                  statement.bindString(9, value.getStatus());

                // isInCart is stored as a string here, but the joined reads take it from
                // cart.productId instead.
                if (value.isInCart() == null)         statement.bindNull(10);
                else                                  statement.bindString(10, value.isInCart());

                if (value.getQuantity() == null)      statement.bindNull(11);
                else                                  statement.bindString(11, value.getQuantity());

                if (value.getDescription() == null)   statement.bindNull(12);
                else                                  statement.bindString(12, value.getDescription());

                if (value.getCategoryId() == null)    statement.bindNull(13);
                else                                  statement.bindString(13, value.getCategoryId());

                if (value.getExclusive_price() == null) statement.bindNull(14);
                else                                   statement.bindString(14, value.getExclusive_price());

                // The value is unboxed only after the null check, so a missing stock is stored as
                // NULL rather than throwing.
                if (value.getAvailableStock() == null)  statement.bindNull(15);
                else                                   statement.bindLong(15, value.getAvailableStock().intValue());
            }
        };
        this.categoryInsertionAdapter = new EntityInsertionAdapter<ProductCategory>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `product_category` (`categoryId`,`name`,`userId`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ProductCategory value) {
                // categoryId is numeric and bound without a null check; name and userId may be
                // NULL.
                statement.bindLong(1, value.getCategoryId());
                if (value.getName() == null)   statement.bindNull(2);
                else                           statement.bindString(2, value.getName());
                if (value.getUserId() == null) statement.bindNull(3);
                else                           statement.bindString(3, value.getUserId());
            }
        };
        this.clearStoreStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Deletes every store row; cart rows are left as they are.
                return "Delete from store";
            }
        };
        this.clearCategoryStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Empties the category table; products keep their categoryId values.
                return "DELETE FROM product_category";
            }
        };
    }

    // Products joined with the cart: isInCart and quantity come from the product's cart line.
    private static final String STORE_WITH_CART = "SELECT store.productId as productId, store.userId as userId, store.name as name, store.image as image, store.price as price, store.measurement as measurement, store.unit as unit, store.IsOutOfStock as IsOutOfStock, store.status as status, store.exclusive_price as exclusive_price , cart.productId as isInCart, cart.quantity as quantity, store.description as description, store.categoryId as categoryId, store.availableStock as availableStock FROM store LEFT JOIN cart on store.productId = cart.productId";

    @Override
    public DataSource.Factory<Integer, Store> stores() {
        // Rows with a lower IsOutOfStock come first, e.g. a 0 row before a 1 row. The query has no
        // placeholders, so it is acquired with a count of 0.
        return new StoreDataSourceFactory(this, RoomSQLiteQuery.acquire(STORE_WITH_CART + " ORDER BY IsOutOfStock ASC", 0));
    }

    @Override
    public DataSource.Factory<Integer, Store> storesByCategory(String categoryId) {
        // categoryId is bound at position 1, the only placeholder, and equality means an exact
        // string match.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(STORE_WITH_CART + " WHERE categoryId= ? ORDER BY IsOutOfStock ASC", 1);
        query.bindString(1, categoryId);
        return new StoreDataSourceFactory(this, query);
    }

    @Override
    public DataSource.Factory<Integer, Store> searchStores(String pattern) {
        // The pattern is bound unchanged, so the caller supplies any % or _ wildcards. Without
        // them LIKE matches only the whole name, ignoring ASCII case, e.g. "milk" matches "Milk"
        // but not "Milk powder".
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(STORE_WITH_CART + " WHERE store.name LIKE ? ORDER BY IsOutOfStock ASC", 1);
        query.bindString(1, pattern);
        return new StoreDataSourceFactory(this, query);
    }

    @Override
    public Object insertStores(List<Store> stores, Continuation<? super Unit> continuation) {
        // One transaction covers the whole list: a failure part-way leaves none of the list
        // inserted, and success commits all rows at once.
        return CoroutinesRoom.execute(database, true, () -> {
            database.beginTransaction();
            try {
                storeInsertionAdapter.insert(stores);
                database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                database.endTransaction();
            }
        }, continuation);
    }

    @Override
    public Object clearStore(Continuation<? super Unit> continuation) {
        // true makes CoroutinesRoom run ClearTableCallable, given this DAO, as a transactional
        // write.
        return CoroutinesRoom.execute(database, true, new ClearTableCallable(this), continuation);
    }

    @Override
    public Object getCategories(Continuation<? super List<ProductCategory>> continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM product_category", 0);
        // false runs the category read as a plain read; ProductCategoryQuery releases the query
        // only when it is finalized.
        return CoroutinesRoom.execute(database, false, new ProductCategoryQuery(this, query), continuation);
    }

    @Override
    public Object clearCache(Continuation<? super Unit> continuation) {
        // ClearCategoryCallable gets this DAO and runs as a write.
        return CoroutinesRoom.execute(database, true, new ClearCategoryCallable(this), continuation);
    }

    @Override
    public Object insert(List<ProductCategory> categories, Continuation<? super Unit> continuation) {
        // The categories list goes to BulkInsertCallable with this DAO and runs as a write.
        return CoroutinesRoom.execute(database, true, new BulkInsertCallable(this, categories), continuation);
    }

    /**
     * Maps rows of the store table to Store objects; the image column goes through the converter.
     */
    static List<Store> readStores(Cursor cursor, StringListConverter converter) {
        // Lookups by name throw if a column is absent, so the cursor must carry isInCart and
        // quantity; both the joined query and the store table provide them.
        int colIdProductId = CursorUtil.getColumnIndexOrThrow(cursor, "productId");
        int colIdUserId = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
        int colIdName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
        int colIdImage = CursorUtil.getColumnIndexOrThrow(cursor, "image");
        int colIdPrice = CursorUtil.getColumnIndexOrThrow(cursor, "price");
        int colIdMeasurement = CursorUtil.getColumnIndexOrThrow(cursor, "measurement");
        int colIdUnit = CursorUtil.getColumnIndexOrThrow(cursor, "unit");
        int colIdIsOutOfStock = CursorUtil.getColumnIndexOrThrow(cursor, "IsOutOfStock");
        int colIdStatus = CursorUtil.getColumnIndexOrThrow(cursor, "status");
        int colIdIsInCart = CursorUtil.getColumnIndexOrThrow(cursor, "isInCart");
        int colIdQuantity = CursorUtil.getColumnIndexOrThrow(cursor, "quantity");
        int colIdDescription = CursorUtil.getColumnIndexOrThrow(cursor, "description");
        int colIdCategoryId = CursorUtil.getColumnIndexOrThrow(cursor, "categoryId");
        int colIdExclusivePrice = CursorUtil.getColumnIndexOrThrow(cursor, "exclusive_price");
        int colIdAvailableStock = CursorUtil.getColumnIndexOrThrow(cursor, "availableStock");
        List<Store> stores = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
            // getInt cannot signal NULL, so isNull decides whether the stock value is null.
            Integer availableStock = cursor.isNull(colIdAvailableStock) ? null : cursor.getInt(colIdAvailableStock);
            // Arguments follow the Store constructor order, with exclusive_price next to last, not
            // the column order.
            stores.add(new Store(cursor.getString(colIdProductId), cursor.getString(colIdUserId), cursor.getString(colIdName),
                    converter.parseStrings(cursor.getString(colIdImage)), cursor.getString(colIdPrice),
                    cursor.getString(colIdMeasurement), cursor.getString(colIdUnit), cursor.getInt(colIdIsOutOfStock),
                    cursor.getString(colIdStatus), cursor.getString(colIdIsInCart), cursor.getString(colIdQuantity),
                    cursor.getString(colIdDescription), cursor.getString(colIdCategoryId),
                    cursor.getString(colIdExclusivePrice), availableStock));
        }
        return stores;
    }
}
