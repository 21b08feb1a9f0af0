/*
 * Pages rows of a store query for the paging library. LimitOffsetDataSource runs the query in
 * LIMIT/OFFSET windows, calls convertRows for each window, and is invalidated when any table in
 * tableNames changes. convertRows maps each row to a Store, decoding the image list through the
 * owning factory's StoreDaoImpl converter and keeping a NULL availableStock as null.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;

import android.database.Cursor;

import com.syrano.data.model.Store;

import java.util.ArrayList;
import java.util.List;

// Paged data source over the store query; maps cursor rows to Store objects.
public class StoreCursorMapper extends LimitOffsetDataSource<Store> {

    /**
     * Used only to reach daoImpl.stringListConverter, so image decoding here matches how
     * StoreDaoImpl encoded the images.
     */
    public final StoreDataSourceFactory factory;

    // Maps all cursor rows to a Store list
    @Override
    public List<Store> convertRows(Cursor cursor) {
        // Lookups by name throw if the query lacks a column, so the query must return the aliased
        // names used by StoreDaoImpl's join, including isInCart and quantity.
        int col_productId   = CursorUtil.getColumnIndexOrThrow(cursor, "productId");
        int col_userId      = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
        int col_name        = CursorUtil.getColumnIndexOrThrow(cursor, "name");
        int col_image       = CursorUtil.getColumnIndexOrThrow(cursor, "image");
        int col_price       = CursorUtil.getColumnIndexOrThrow(cursor, "price");
        int col_measurement = CursorUtil.getColumnIndexOrThrow(cursor, "measurement");
        int col_unit        = CursorUtil.getColumnIndexOrThrow(cursor, "unit");
        int col_isOutOfStock = CursorUtil.getColumnIndexOrThrow(cursor, "IsOutOfStock");
        int col_status      = CursorUtil.getColumnIndexOrThrow(cursor, "status");
        int col_exclusive   = CursorUtil.getColumnIndexOrThrow(cursor, "exclusive_price");
        // In the joined query isInCart is cart.productId: it holds the productId when the product
        // has a cart line and null otherwise.
        int col_isInCart    = CursorUtil.getColumnIndexOrThrow(cursor, "isInCart");
        int col_quantity    = CursorUtil.getColumnIndexOrThrow(cursor, "quantity");
        int col_description = CursorUtil.getColumnIndexOrThrow(cursor, "description");
        int col_categoryId  = CursorUtil.getColumnIndexOrThrow(cursor, "categoryId");
        int col_availableStock = CursorUtil.getColumnIndexOrThrow(cursor, "availableStock");

        ArrayList<Store> result = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
            String productId      = cursor.getString(col_productId);
            String userId         = cursor.getString(col_userId);
            String name           = cursor.getString(col_name);
            String rawImage       = cursor.getString(col_image);
            List<String> images   = factory.daoImpl.stringListConverter.parseStrings(rawImage);
            String price          = cursor.getString(col_price);
            String measurement    = cursor.getString(col_measurement);
            String unit           = cursor.getString(col_unit);
            int isOutOfStock      = cursor.getInt(col_isOutOfStock);
            String status         = cursor.getString(col_status);
            String exclusivePrice = cursor.getString(col_exclusive);
            String isInCart       = cursor.getString(col_isInCart);
            String quantity       = cursor.getString(col_quantity);
            String description    = cursor.getString(col_description);
            String categoryId     = cursor.getString(col_categoryId);
            // getInt cannot signal NULL, so isNull is checked first to keep a missing stock value
            // as null.
            Integer availableStock = cursor.isNull(col_availableStock) ? null : Integer.valueOf(cursor.getInt(col_availableStock));

            // exclusivePrice is passed after categoryId, not in column order, to match the Store
            // constructor's parameter order, which readStores also uses.
            result.add(new Store(productId, userId, name, images, price, measurement,
                    unit, isOutOfStock, status, isInCart, quantity, description,
                    categoryId, exclusivePrice, availableStock));
        }
        return result;
    }

    public StoreCursorMapper(StoreDataSourceFactory defaultImplInstance, RoomDatabase db,
                      RoomSQLiteQuery query, boolean allowStale, String... tableNames) {
        // tableNames go to the base class as the tables whose invalidation makes this source
        // stale; StoreDataSourceFactory passes store and cart because the query joins both.
        super(db, query, allowStale, tableNames);
        this.factory = defaultImplInstance;
    }
}
