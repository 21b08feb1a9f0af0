/*
 * Stores cart lines in the cart table through Room and offers the CartDao operations as suspending
 * calls, LiveData or paged sources. Writes of whole Cart objects use the three entity adapters,
 * each run inside write, so each call is one transaction. Single-statement writes go through
 * update, which binds string arguments to a reused SharedSQLiteStatement. Reads build a
 * RoomSQLiteQuery and map rows with cartQuery, which getCartList, getAllCarts and observeCarts
 * share. bindCart and cartQuery must agree with the cart column names and with the form
 * stringListConverter gives the images list. Three operations are handed to CartDaoDefaults
 * together with this DAO.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.converter.AttachmentsConverter;
import app.data.converter.StringListConverter;

import com.syrano.data.model.Cart;
import com.syrano.data.model.Store;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

// Room DAO implementation of CartDao over the cart table of the shop database.
public final class CartDaoImpl implements CartDao, CartDaoBase {

    public final AttachmentsConverter converter = new AttachmentsConverter();

    /**
     * Turns the images list into the single string kept in the image column, and back again.
     * bindCart, cartQuery and getStoreById all use this one instance, so both directions must
     * agree on the stored form.
     */
    public final StringListConverter stringListConverter = new StringListConverter();

    /**
     * The database that every statement, query and transaction in this class runs against.
     */
    public final RoomDatabase database;

    /**
     * Inserts with INSERT OR REPLACE, so inserting a Cart whose key matches an existing row
     * overwrites that row instead of failing.
     */
    public final EntityInsertionAdapter<Cart> cartInsertionAdapter;

    /**
     * Deletes match on productId alone, so a Cart with only its productId set is enough to remove
     * a line.
     */
    public final EntityDeletionOrUpdateAdapter<Cart> cartDeletionAdapter;

    /**
     * Updates with UPDATE OR ABORT, so a constraint violation aborts the statement; a Cart whose
     * productId has no row changes nothing.
     */
    public final EntityDeletionOrUpdateAdapter<Cart> cartUpdateAdapter;

    /**
     * Each shared statement compiles its SQL once. update acquires it and releases it on every
     * call, so the statement can be reused across calls.
     */
    public final SharedSQLiteStatement clearCartStatement;

    public final SharedSQLiteStatement deleteByIdStatement;

    /**
     * Takes the new quantity at position 1 and the productId at position 2, the order in which
     * updateQuantity passes them.
     */
    public final SharedSQLiteStatement updateQuantityStatement;

    /**
     * Removes cart lines whose productId appears in a store row owned by the given userId; cart
     * lines for other users' products stay.
     */
    public final SharedSQLiteStatement deleteForUserStatement;

    public CartDaoImpl(RoomDatabase db) {
        this.database = db;
        // Flags are created but never stored
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        this.cartInsertionAdapter = new EntityInsertionAdapter<Cart>(db) {
            @Override
            public String createQuery() {
                // This column order fixes the bind positions 1 to 9 that bindCart fills, so adding
                // or moving a column means changing both together.
                return "INSERT OR REPLACE INTO `cart` (`productId`,`ProductName`,`measurement`,`unit`,`priceUnit`,`image`,`quantity`,`actual_price`,`availableStock`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Cart value) {
                bindCart(stmt, value);
            }
        };
        this.cartDeletionAdapter = new EntityDeletionOrUpdateAdapter<Cart>(db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `cart` WHERE `productId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Cart value) {
                // Only the WHERE key is bound; the other fields of the Cart are ignored.
                stmt.bindString(1, value.getProductId());
            }
        };
        this.cartUpdateAdapter = new EntityDeletionOrUpdateAdapter<Cart>(db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `cart` SET `productId` = ?,`ProductName` = ?,`measurement` = ?,`unit` = ?,`priceUnit` = ?,`image` = ?,`quantity` = ?,`actual_price` = ?,`availableStock` = ? WHERE `productId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Cart value) {
                // Positions 1 to 9 are the SET values from bindCart, and position 10 is the WHERE
                // key taken from the same Cart. The row is therefore found by its own productId,
                // and the key is rewritten with the same value.
                bindCart(stmt, value);
                stmt.bindString(10, value.getProductId());
            }
        };
        this.clearCartStatement = statement(db, "DELETE FROM cart");
        this.deleteByIdStatement = statement(db, "DELETE FROM cart WHERE productId = ?");
        this.updateQuantityStatement = statement(db, "UPDATE cart SET quantity = ? WHERE productId = ?");
        this.deleteForUserStatement = statement(db, "DELETE FROM cart WHERE productId IN (SELECT productId FROM store WHERE userId = ?)");
    }

    /**
     * Wraps a fixed SQL string in a SharedSQLiteStatement; the anonymous class captures sql, so
     * each call yields an independent shared statement.
     */
    private static SharedSQLiteStatement statement(RoomDatabase db, String sql) {
        return new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                return sql;
            }
        };
    }

    // Positions 1 to 9 follow the column list of the insert; the images list is stored joined.
    void bindCart(SupportSQLiteStatement stmt, Cart value) {
        stmt.bindString(1, value.getProductId());
        stmt.bindString(2, value.getProductName());
        stmt.bindString(3, value.getMeasurement());
        stmt.bindString(4, value.getUnit());
        stmt.bindString(5, value.getPriceUnit());
        stmt.bindString(6, stringListConverter.joinStrings(value.getImages()));
        stmt.bindString(7, value.getQuantity());
        stmt.bindString(8, value.getActual_price());
        // availableStock is a nullable Integer. A null becomes SQL NULL; otherwise the value is
        // unboxed and bound as a long, e.g. 12 binds 12.
        if (value.getAvailableStock() == null) {
            stmt.bindNull(9);
        } else {
            stmt.bindLong(9, value.getAvailableStock());
        }
    }

    // Runs one write in its own transaction, as Room does for @Insert, @Update and @Delete.
    private Object write(Runnable work, Continuation<? super Unit> continuation) {
        // The true flag makes CoroutinesRoom run the block as a transactional write away from the
        // calling coroutine's thread.
        return CoroutinesRoom.execute(database, true, () -> {
            database.beginTransaction();
            try {
                work.run();
                // Success is marked before endTransaction, so the work commits. If work throws,
                // this line is skipped and endTransaction in finally rolls the whole write back,
                // e.g. a failure halfway through insertCarts leaves none of the list stored.
                database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                database.endTransaction();
            }
        }, continuation);
    }

    // Runs a shared statement with its string arguments bound in order.
    private Object update(SharedSQLiteStatement shared, Continuation<? super Unit> continuation, String... args) {
        return CoroutinesRoom.execute(database, true, () -> {
            SupportSQLiteStatement stmt = shared.acquire();
            // Arguments are bound at positions 1, 2 and so on in the order given, so callers must
            // pass them in the order of the SQL placeholders; clearCart passes none.
            for (int i = 0; i < args.length; i++) {
                stmt.bindString(i + 1, args[i]);
            }
            // Binding happens before the transaction starts; only the execution runs inside it.
            database.beginTransaction();
            try {
                stmt.executeUpdateDelete();
                database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                // endTransaction comes before release, so the statement goes back to the shared
                // pool only after its transaction has closed. Both steps run even when
                // executeUpdateDelete throws.
                database.endTransaction();
                shared.release(stmt);
            }
        }, continuation);
    }

    /**
     * Builds the callable that runs a cart query and maps each row to a Cart. release says whether
     * the query goes back to Room's pool after one run: true for one-shot reads, false when the
     * callable is rerun, as it is by observeCarts.
     */
    private Callable<List<Cart>> cartQuery(RoomSQLiteQuery query, boolean release) {
        return () -> {
            Cursor cursor = DBUtil.query(database, query, false, null);
            try {
                // Columns are looked up by name, so the SELECT order does not matter, but a
                // missing column throws before any row is read.
                int colIdProductId = CursorUtil.getColumnIndexOrThrow(cursor, "productId");
                int colIdProductName = CursorUtil.getColumnIndexOrThrow(cursor, "ProductName");
                int colIdMeasurement = CursorUtil.getColumnIndexOrThrow(cursor, "measurement");
                int colIdUnit = CursorUtil.getColumnIndexOrThrow(cursor, "unit");
                int colIdPriceUnit = CursorUtil.getColumnIndexOrThrow(cursor, "priceUnit");
                int colIdImage = CursorUtil.getColumnIndexOrThrow(cursor, "image");
                int colIdQuantity = CursorUtil.getColumnIndexOrThrow(cursor, "quantity");
                int colIdActualPrice = CursorUtil.getColumnIndexOrThrow(cursor, "actual_price");
                int colIdAvailableStock = CursorUtil.getColumnIndexOrThrow(cursor, "availableStock");
                // An empty result yields an empty list, not null.
                List<Cart> carts = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    // getInt cannot tell NULL from a number, so isNull is checked first to keep a
                    // missing stock value as null.
                    Integer availableStock = cursor.isNull(colIdAvailableStock) ? null : cursor.getInt(colIdAvailableStock);
                    // images go through stringListConverter.parseStrings, the reverse of the
                    // joinStrings call in bindCart.
                    carts.add(new Cart(cursor.getString(colIdProductId), cursor.getString(colIdProductName),
                            cursor.getString(colIdMeasurement), cursor.getString(colIdUnit), cursor.getString(colIdPriceUnit),
                            stringListConverter.parseStrings(cursor.getString(colIdImage)), cursor.getString(colIdQuantity),
                            cursor.getString(colIdActualPrice), availableStock));
                }
                return carts;
            } finally {
                // The cursor is closed even when mapping throws.
                cursor.close();
                if (release) {
                    query.release();
                }
            }
        };
    }

    @Override
    public Object insertCart(Cart cart, Continuation<? super Unit> continuation) {
        return write(() -> cartInsertionAdapter.insert(cart), continuation);
    }

    @Override
    public Object insertCarts(List<Cart> list, Continuation<? super Unit> continuation) {
        // The whole list is inserted in one transaction: either every line is stored or, on
        // failure, none is.
        return write(() -> cartInsertionAdapter.insert(list), continuation);
    }

    @Override
    public Object updateCart(Cart cart, Continuation<? super Unit> continuation) {
        // handle's count of changed rows is dropped; the caller only gets Unit.
        return write(() -> cartUpdateAdapter.handle(cart), continuation);
    }

    @Override
    public Object updateCarts(List<Cart> list, Continuation<? super Unit> continuation) {
        // All updates share one transaction; Carts with no matching productId are skipped without
        // error.
        return write(() -> cartUpdateAdapter.handleMultiple(list), continuation);
    }

    @Override
    public Object deleteCart(Cart cart, Continuation<? super Unit> continuation) {
        // Removes the row whose productId matches the cart; a missing row is not an error.
        return write(() -> cartDeletionAdapter.handle(cart), continuation);
    }

    @Override
    public Object clearCart(Continuation<? super Unit> continuation) {
        // Deletes every cart row; the statement takes no arguments.
        return update(clearCartStatement, continuation);
    }

    @Override
    public Object deleteCartById(String productId, Continuation<? super Unit> continuation) {
        // Shares deleteByIdStatement with removeCartByProductId, so both remove the same row for
        // the same productId.
        return update(deleteByIdStatement, continuation, productId);
    }

    @Override
    public DataSource.Factory<Integer, Cart> getCartsPaged() {
        // The query is acquired here and handed, along with this DAO, to CartDataSourceFactory.
        return new CartDataSourceFactory(this, RoomSQLiteQuery.acquire("SELECT * FROM cart", 0));
    }

    /**
     * Observers get a new list whenever the cart table is invalidated, because cart is the only
     * table name given to the invalidation tracker; false runs the query outside a transaction.
     */
    @Override
    public LiveData<List<Cart>> observeCarts() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM cart", 0);
        // The query is kept for every refresh of the LiveData, so it is never released here.
        return database.getInvalidationTracker().createLiveData(new String[]{"cart"}, false, cartQuery(query, false));
    }

    @Override
    public Object getCartList(Continuation<? super List<Cart>> continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM cart", 0);
        // Each call acquires a fresh query, so it is released after cartQuery's callable has run
        // once; false runs it as a plain read.
        return CoroutinesRoom.execute(database, false, cartQuery(query, true), continuation);
    }

    @Override
    public Object getAllCarts(Continuation<? super List<Cart>> continuation) {
        // Delegates to getCartList, so both return the same list.
        return getCartList(continuation);
    }

    @Override
    public Object getProductStatus(String productId, Continuation<? super String> continuation) {
        // Returns the quantity string of the first row for productId, or null when the product has
        // no cart line, e.g. a product in the cart with quantity "3" gives "3".
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT quantity FROM cart WHERE productId = ?", 1);
        query.bindString(1, productId);
        return CoroutinesRoom.execute(database, false, () -> {
            Cursor cursor = DBUtil.query(database, query, false, null);
            try {
                // moveToFirst is false on an empty cursor, which is what yields null.
                return cursor.moveToFirst() ? cursor.getString(0) : null;
            } finally {
                cursor.close();
                query.release();
            }
        }, continuation);
    }

    @Override
    public Object updateQuantity(String productId, String quantity, Continuation<? super Unit> continuation) {
        // quantity and productId are passed in that order to match SET quantity = ? WHERE
        // productId = ?.
        return update(updateQuantityStatement, continuation, quantity, productId);
    }

    @Override
    public DataSource.Factory<Integer, Integer> getCount() {
        // The query selects only the quantity column and is handed, with the database, to
        // IntegerDataSourceFactory.
        return new IntegerDataSourceFactory(database, RoomSQLiteQuery.acquire("SELECT quantity FROM cart", 0));
    }

    @Override
    public Object getStoreById(String productId, Continuation<? super Store> continuation) {
        // Reads the store table, not cart, and maps its rows with StoreDaoImpl.readStores using
        // this DAO's converter. The result is the first Store, or null when none matches.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM store WHERE productId = ?", 1);
        query.bindString(1, productId);
        return CoroutinesRoom.execute(database, false, () -> {
            Cursor cursor = DBUtil.query(database, query, false, null);
            try {
                List<Store> stores = StoreDaoImpl.readStores(cursor, stringListConverter);
                return stores.isEmpty() ? null : stores.get(0);
            } finally {
                cursor.close();
                query.release();
            }
        }, continuation);
    }

    @Override
    public Object deleteCartForUser(String userId, Continuation<? super Unit> continuation) {
        // userId is the only argument and is bound into the subquery over store.
        return update(deleteForUserStatement, continuation, userId);
    }

    @Override
    public Object removeCartByProductId(String productId, Continuation<? super Unit> continuation) {
        // Same statement and effect as deleteCartById.
        return update(deleteByIdStatement, continuation, productId);
    }

    @Override
    public Object updateCartForExclusiveUser(boolean exclusive, Continuation<? super Unit> continuation) {
        // Delegates to CartDaoDefaults, passing this DAO and the continuation unchanged.
        return CartDaoDefaults.updateCartForExclusiveUser(this, exclusive, continuation);
    }

    @Override
    public Object incrementQty(String productId, Continuation<? super Unit> continuation) {
        return CartDaoDefaults.incrementQty(this, productId, continuation);
    }

    @Override
    public Object decrementQty(String productId, Continuation<? super Unit> continuation) {
        return CartDaoDefaults.decrementQty(this, productId, continuation);
    }
}
