/*
 * Turns each row of a paged store query into a Store object, reading fifteen named columns in
 * cursor order. The field named dao holds the factory, not a DAO. Through it the mapper reaches
 * StoreDaoImpl's string list converter, which turns the image column into a list.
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

public class StoreCursorMapper2 extends LimitOffsetDataSource<Store> {

    public final StoreDataSourceFactory2 dao;

    @Override
    public List<Store> convertRows(Cursor cursor) {

        // Every index is resolved once per page, so a query missing any of these columns makes
        // getColumnIndexOrThrow throw before any row is read.
        int colIdProductId = CursorUtil.getColumnIndexOrThrow(cursor, "productId");
        int colIdUserId = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
        int colIdName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
        int colIdImage = CursorUtil.getColumnIndexOrThrow(cursor, "image");
        int colIdPrice = CursorUtil.getColumnIndexOrThrow(cursor, "price");
        int colIdMeasurement = CursorUtil.getColumnIndexOrThrow(cursor, "measurement");
        int colIdUnit = CursorUtil.getColumnIndexOrThrow(cursor, "unit");
        int colIdIsOutOfStock = CursorUtil.getColumnIndexOrThrow(cursor, "IsOutOfStock");
        int colIdStatus = CursorUtil.getColumnIndexOrThrow(cursor, "status");
        int colIdExclusivePrice = CursorUtil.getColumnIndexOrThrow(cursor, "exclusive_price");
        int colIdIsInCart = CursorUtil.getColumnIndexOrThrow(cursor, "isInCart");
        int colIdQuantity = CursorUtil.getColumnIndexOrThrow(cursor, "quantity");
        int colIdDescription = CursorUtil.getColumnIndexOrThrow(cursor, "description");
        int colIdCategoryId = CursorUtil.getColumnIndexOrThrow(cursor, "categoryId");
        int colIdAvailableStock = CursorUtil.getColumnIndexOrThrow(cursor, "availableStock");
        // The list is presized to the page's row count.
        ArrayList list = new ArrayList(cursor.getCount());

        while (cursor.moveToNext()) {
            String productId = cursor.getString(colIdProductId);
            String userId = cursor.getString(colIdUserId);
            String name = cursor.getString(colIdName);
            String image = cursor.getString(colIdImage);
            // dao.dao goes from the factory to StoreDaoImpl, whose converter turns the one image
            // string into the images list.
            List images = dao.dao.stringListConverter.parseStrings(image);
            String price = cursor.getString(colIdPrice);
            String measurement = cursor.getString(colIdMeasurement);
            String unit = cursor.getString(colIdUnit);
            // IsOutOfStock is kept as a raw int, unlike the string columns around it.
            int isOutOfStock = cursor.getInt(colIdIsOutOfStock);
            String status = cursor.getString(colIdStatus);
            String exclusivePrice = cursor.getString(colIdExclusivePrice);
            String isInCart = cursor.getString(colIdIsInCart);
            String quantity = cursor.getString(colIdQuantity);
            String description = cursor.getString(colIdDescription);
            String categoryId = cursor.getString(colIdCategoryId);
            // availableStock is the only column checked for SQL NULL, so a missing stock value
            // stays null instead of becoming a number.
            Integer availableStock = cursor.isNull(colIdAvailableStock) ? null : cursor.getInt(colIdAvailableStock);
            // The argument order differs from the column order: isInCart, quantity, description
            // and categoryId come before exclusivePrice, which is read earlier but passed second
            // to last.
            list.add(new Store(productId, userId, name, images, price, measurement, unit, isOutOfStock, status, isInCart, quantity, description, categoryId, exclusivePrice, availableStock));
        }

        return (List)list;
    }

    public StoreCursorMapper2(StoreDataSourceFactory2 factory, RoomDatabase database, RoomSQLiteQuery query, boolean inTransaction, String... tableNames) {
        super(database, query, inTransaction, tableNames);
        this.dao = factory;
    }
}
