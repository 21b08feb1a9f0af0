package app.data.dao;

import android.database.Cursor;

import com.syrano.data.model.Store;

import java.util.ArrayList;
import java.util.List;

// Paged data source over the store query; maps cursor rows to Store objects.
public class StoreCursorMapper extends t.z.z.a<Store> {

    public final StoreDataSourceFactory factory;

    // Maps all cursor rows to a Store list
    @Override
    public List<Store> h(Cursor cursor) {
        // Column indexes are looked up once, before the loop, so each row reads by index rather
        // than by name.
        int col_productId   = s.a.b.b.g.i.P(cursor, "productId");
        int col_userId      = s.a.b.b.g.i.P(cursor, "userId");
        int col_name        = s.a.b.b.g.i.P(cursor, "name");
        int col_image       = s.a.b.b.g.i.P(cursor, "image");
        int col_price       = s.a.b.b.g.i.P(cursor, "price");
        int col_measurement = s.a.b.b.g.i.P(cursor, "measurement");
        int col_unit        = s.a.b.b.g.i.P(cursor, "unit");
        // "IsOutOfStock" is capitalised as in the store insert SQL; the spelling must match the
        // column exactly.
        int col_isOutOfStock = s.a.b.b.g.i.P(cursor, "IsOutOfStock");
        int col_status      = s.a.b.b.g.i.P(cursor, "status");
        int col_exclusive   = s.a.b.b.g.i.P(cursor, "exclusive_price");
        int col_isInCart    = s.a.b.b.g.i.P(cursor, "isInCart");
        int col_quantity    = s.a.b.b.g.i.P(cursor, "quantity");
        int col_description = s.a.b.b.g.i.P(cursor, "description");
        int col_categoryId  = s.a.b.b.g.i.P(cursor, "categoryId");
        int col_availableStock = s.a.b.b.g.i.P(cursor, "availableStock");

        // Presized to the row count; an empty cursor yields an empty list, never null.
        ArrayList<Store> result = new ArrayList<>(cursor.getCount());
        // Reads from the cursor's current position onward; rows already passed are not revisited.
        while (cursor.moveToNext()) {
            String productId      = cursor.getString(col_productId);
            String userId         = cursor.getString(col_userId);
            String name           = cursor.getString(col_name);
            String rawImage       = cursor.getString(col_image);
            // The image column holds the string written by joinStrings on insert, parsed back by
            // the same converter type.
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
            // The isNull check keeps a NULL stock as null instead of letting getInt return 0.
            Integer availableStock = cursor.isNull(col_availableStock) ? null : Integer.valueOf(cursor.getInt(col_availableStock));

            // Argument order differs from column order (exclusivePrice comes after categoryId), so
            // it must follow the Store constructor.
            result.add(new Store(productId, userId, name, images, price, measurement,
                    unit, isOutOfStock, status, isInCart, quantity, description,
                    categoryId, exclusivePrice, availableStock));
        }
        return result;
    }

    public StoreCursorMapper(StoreDataSourceFactory defaultImplInstance, t.z.k db,
                      t.z.s_2 query, boolean allowStale, String... tableNames) {
        super(db, query, allowStale, tableNames);
        this.factory = defaultImplInstance;
    }
}
