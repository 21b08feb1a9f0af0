package app.data.dao;

import android.database.Cursor;

import com.syrano.data.model.Cart;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps every row of the cursor to a Cart, in cursor order; no row is skipped.
 */
public class CartCursorMapper extends t.z.z.a<Cart> {

    public final CartMapperOwner owner;

    @Override
    public List<Cart> h(Cursor cursor) {
        int colIdProductId = s.a.b.b.g.i.P(cursor, "productId");
        int colIdProductName = s.a.b.b.g.i.P(cursor, "ProductName");
        int colIdMeasurement = s.a.b.b.g.i.P(cursor, "measurement");
        int colIdUnit = s.a.b.b.g.i.P(cursor, "unit");
        int colIdPriceUnit = s.a.b.b.g.i.P(cursor, "priceUnit");
        int colIdImage = s.a.b.b.g.i.P(cursor, "image");
        int colIdQuantity = s.a.b.b.g.i.P(cursor, "quantity");
        int colIdActualPrice = s.a.b.b.g.i.P(cursor, "actual_price");
        int colIdAvailableStock = s.a.b.b.g.i.P(cursor, "availableStock");
        // Sized to the row count up front, so the list does not grow inside the loop.
        ArrayList<Cart> arrayList = new ArrayList<>(cursor.getCount());

        while (cursor.moveToNext()) {
            String productId = cursor.getString(colIdProductId);
            String productName = cursor.getString(colIdProductName);
            String measurement = cursor.getString(colIdMeasurement);
            String unit = cursor.getString(colIdUnit);
            String priceUnit = cursor.getString(colIdPriceUnit);
            String image = cursor.getString(colIdImage);
            // The image column holds one string, which the owner's converter turns into the images
            // list.
            List<String> images = owner.this$0.mStringListConverter.toStringList(image);

            String quantity = cursor.getString(colIdQuantity);
            String actualPrice = cursor.getString(colIdActualPrice);
            // A null availableStock stays null instead of becoming 0, so missing stock stays
            // distinct from zero stock.
            Integer availableStock = cursor.isNull(colIdAvailableStock) ? null : Integer.valueOf(cursor.getInt(colIdAvailableStock));
            arrayList.add(new Cart(productId, productName, measurement, unit, priceUnit, images, quantity, actualPrice, availableStock));
        }
        return arrayList;
    }

    public CartCursorMapper(CartMapperOwner owner, t.z.k database, t.z.s_2 query, boolean inTransaction, String... tableNames) {
        super(database, query, inTransaction, tableNames);
        this.owner = owner;
    }
}
