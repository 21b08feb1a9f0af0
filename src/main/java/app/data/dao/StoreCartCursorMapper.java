/*
 * Turns each page of a store-and-cart join into Store objects for limit/offset paging. Its column
 * names match the aliases in the join query that StoreRepository builds.
 * StoreCartDataSourceFactory creates it and registers both the store and cart tables for
 * invalidation. Image lists are parsed by the store DAO's string-list converter, which the mapper
 * reaches through the factory.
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

public class StoreCartCursorMapper extends LimitOffsetDataSource<Store> {
    public final StoreCartDataSourceFactory factory;

    public StoreCartCursorMapper(StoreCartDataSourceFactory factory, RoomDatabase database, RoomSQLiteQuery query,
            boolean inTransaction, String... tables) {
        super(database, query, inTransaction, tables);
        this.factory = factory;
    }

    @Override
    public List<Store> convertRows(Cursor cursor) {
        // Declared outside the loop, but both branches of the null check assign it on every row,
        // so no value carries over from the previous row.
        Integer availableStock;
        int productIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "productId");
        int userIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
        int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
        int imageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "image");
        int priceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "price");
        int measurementIndex = CursorUtil.getColumnIndexOrThrow(cursor, "measurement");
        int unitIndex = CursorUtil.getColumnIndexOrThrow(cursor, "unit");
        int isOutOfStockIndex = CursorUtil.getColumnIndexOrThrow(cursor, "IsOutOfStock");
        int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
        int exclusivePriceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "exclusive_price");
        int isInCartIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isInCart");
        int quantityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "quantity");
        int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
        int categoryIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "categoryId");
        int availableStockIndex = CursorUtil.getColumnIndexOrThrow(cursor, "availableStock");
        ArrayList<Store> stores = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
            String productId = cursor.getString(productIdIndex);
            String userId = cursor.getString(userIdIndex);
            String name = cursor.getString(nameIndex);
            String imageJson = cursor.getString(imageIndex);
            // The image column holds one text value that the converter turns into a list of
            // strings.
            List<String> images = this.factory.database.stringListConverter.parseStrings(imageJson);
            String price = cursor.getString(priceIndex);
            String measurement = cursor.getString(measurementIndex);
            String unit = cursor.getString(unitIndex);
            int isOutOfStock = cursor.getInt(isOutOfStockIndex);
            String status = cursor.getString(statusIndex);
            String exclusivePrice = cursor.getString(exclusivePriceIndex);
            // Read as text. In a left join this is the cart's productId, which is null when the
            // product has no cart row; quantity is null in the same case.
            String isInCart = cursor.getString(isInCartIndex);
            String quantity = cursor.getString(quantityIndex);
            String description = cursor.getString(descriptionIndex);
            String categoryId = cursor.getString(categoryIdIndex);
            // getInt cannot express NULL, so this check keeps a missing stock count as null
            // instead of turning it into a number.
            if (cursor.isNull(availableStockIndex)) {
                availableStock = null;
            } else {
                availableStock = Integer.valueOf(cursor.getInt(availableStockIndex));
            }
            // The Store constructor takes exclusivePrice after categoryId, which is not the order
            // the columns are read in, so keep this argument order when editing.
            stores.add(new Store(productId, userId, name, images, price, measurement, unit, isOutOfStock, status,
                    isInCart, quantity, description, categoryId, exclusivePrice, availableStock));
        }
        return stores;
    }
}
