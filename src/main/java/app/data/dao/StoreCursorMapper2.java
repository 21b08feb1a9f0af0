package app.data.dao;

import android.database.Cursor;

import com.syrano.data.model.Store;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps each cursor row to a Store, in cursor order.
 */
public class StoreCursorMapper2 extends t.z.z.a<Store> {

    public final StoreDataSourceFactory2 dao;

    @Override
    public List<Store> h(Cursor cursor) {

        int colIdProductId = s.a.b.b.g.i.P(cursor, "productId");
        int colIdUserId = s.a.b.b.g.i.P(cursor, "userId");
        int colIdName = s.a.b.b.g.i.P(cursor, "name");
        int colIdImage = s.a.b.b.g.i.P(cursor, "image");
        int colIdPrice = s.a.b.b.g.i.P(cursor, "price");
        int colIdMeasurement = s.a.b.b.g.i.P(cursor, "measurement");
        int colIdUnit = s.a.b.b.g.i.P(cursor, "unit");
        int colIdIsOutOfStock = s.a.b.b.g.i.P(cursor, "IsOutOfStock");
        int colIdStatus = s.a.b.b.g.i.P(cursor, "status");
        int colIdExclusivePrice = s.a.b.b.g.i.P(cursor, "exclusive_price");
        int colIdIsInCart = s.a.b.b.g.i.P(cursor, "isInCart");
        int colIdQuantity = s.a.b.b.g.i.P(cursor, "quantity");
        int colIdDescription = s.a.b.b.g.i.P(cursor, "description");
        int colIdCategoryId = s.a.b.b.g.i.P(cursor, "categoryId");
        int colIdAvailableStock = s.a.b.b.g.i.P(cursor, "availableStock");
        ArrayList list = new ArrayList(cursor.getCount());

        while (cursor.moveToNext()) {
            String productId = cursor.getString(colIdProductId);
            String userId = cursor.getString(colIdUserId);
            String name = cursor.getString(colIdName);
            String image = cursor.getString(colIdImage);
            // The image column is one string, converted to a list by the StoreDaoImpl converter
            // reached through the factory.
            List images = dao.dao.stringListConverter.toStringList(image);
            String price = cursor.getString(colIdPrice);
            String measurement = cursor.getString(colIdMeasurement);
            String unit = cursor.getString(colIdUnit);
            // IsOutOfStock is read as an int and passed on unchanged, while isInCart stays a
            // string.
            int isOutOfStock = cursor.getInt(colIdIsOutOfStock);
            String status = cursor.getString(colIdStatus);
            String exclusivePrice = cursor.getString(colIdExclusivePrice);
            String isInCart = cursor.getString(colIdIsInCart);
            String quantity = cursor.getString(colIdQuantity);
            String description = cursor.getString(colIdDescription);
            String categoryId = cursor.getString(colIdCategoryId);
            // A null availableStock stays null, so missing stock is not read as 0.
            Integer availableStock = cursor.isNull(colIdAvailableStock) ? null : cursor.getInt(colIdAvailableStock);
            // Argument order differs from read order: exclusivePrice comes after categoryId, not
            // after status, so any change must follow the Store constructor.
            list.add(new Store(productId, userId, name, images, price, measurement, unit, isOutOfStock, status, isInCart, quantity, description, categoryId, exclusivePrice, availableStock));
        }

        return (List)list;
    }

    public StoreCursorMapper2(StoreDataSourceFactory2 factory, t.z.k database, t.z.s_2 query, boolean inTransaction, String... tableNames) {
        super(database, query, inTransaction, tableNames);
        this.dao = factory;
    }
}
