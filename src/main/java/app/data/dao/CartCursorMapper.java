/*
 * Turns rows of a paged Room query into Cart objects, one per row, in cursor order.
 * LimitOffsetDataSource runs the query and hands each page's cursor to convertRows. The factory
 * passed to the constructor gives access to the DAO's string list converter, which builds each
 * cart's image list.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;

import android.database.Cursor;

import com.syrano.data.model.Cart;

import java.util.ArrayList;
import java.util.List;

public class CartCursorMapper extends LimitOffsetDataSource<Cart> {

    public final CartDataSourceFactory factory;

    @Override
    public List<Cart> convertRows(Cursor cursor) {
        // Column indexes are looked up once per page, and getColumnIndexOrThrow fails if the query
        // result lacks any of these names.
        int colIdProductId = CursorUtil.getColumnIndexOrThrow(cursor, "productId");
        int colIdProductName = CursorUtil.getColumnIndexOrThrow(cursor, "ProductName");
        int colIdMeasurement = CursorUtil.getColumnIndexOrThrow(cursor, "measurement");
        int colIdUnit = CursorUtil.getColumnIndexOrThrow(cursor, "unit");
        int colIdPriceUnit = CursorUtil.getColumnIndexOrThrow(cursor, "priceUnit");
        int colIdImage = CursorUtil.getColumnIndexOrThrow(cursor, "image");
        int colIdQuantity = CursorUtil.getColumnIndexOrThrow(cursor, "quantity");
        int colIdActualPrice = CursorUtil.getColumnIndexOrThrow(cursor, "actual_price");
        int colIdAvailableStock = CursorUtil.getColumnIndexOrThrow(cursor, "availableStock");
        // The list is sized to the cursor's row count, so a page of 20 rows fills it without
        // resizing.
        ArrayList<Cart> arrayList = new ArrayList<>(cursor.getCount());

        while (cursor.moveToNext()) {
            String productId = cursor.getString(colIdProductId);
            String productName = cursor.getString(colIdProductName);
            String measurement = cursor.getString(colIdMeasurement);
            String unit = cursor.getString(colIdUnit);
            String priceUnit = cursor.getString(colIdPriceUnit);
            String image = cursor.getString(colIdImage);
            // The image column holds one string, which the DAO's converter turns into the images
            // list.
            List<String> images = factory.dao.stringListConverter.parseStrings(image);

            String quantity = cursor.getString(colIdQuantity);
            String actualPrice = cursor.getString(colIdActualPrice);
            // availableStock stays null for a SQL NULL instead of taking the value getInt would
            // return. The other columns are read as strings, which may be null.
            Integer availableStock = cursor.isNull(colIdAvailableStock) ? null : Integer.valueOf(cursor.getInt(colIdAvailableStock));
            // The constructor takes images, the parsed list, in place of the raw image string.
            arrayList.add(new Cart(productId, productName, measurement, unit, priceUnit, images, quantity, actualPrice, availableStock));
        }
        return arrayList;
    }

    public CartCursorMapper(CartDataSourceFactory factory, RoomDatabase database, RoomSQLiteQuery query, boolean inTransaction, String... tableNames) {
        super(database, query, inTransaction, tableNames);
        this.factory = factory;
    }
}
