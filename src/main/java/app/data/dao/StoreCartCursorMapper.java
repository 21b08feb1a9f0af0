package app.data.dao;

import android.database.Cursor;

import com.syrano.data.model.Store;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps store rows joined with cart data to Store objects.
 */
public class StoreCartCursorMapper extends t.z.z.a<Store> {
    public final StoreCartDataSourceFactory factory;

    public StoreCartCursorMapper(StoreCartDataSourceFactory factory, t.z.k database, t.z.s_2 query,
            boolean inTransaction, String... tables) {
        super(database, query, inTransaction, tables);
        this.factory = factory;
    }

    @Override
    public List<Store> h(Cursor cursor) {
        Integer availableStock;
        int productIdIndex = s.a.b.b.g.i.P(cursor, "productId");
        int userIdIndex = s.a.b.b.g.i.P(cursor, "userId");
        int nameIndex = s.a.b.b.g.i.P(cursor, "name");
        int imageIndex = s.a.b.b.g.i.P(cursor, "image");
        int priceIndex = s.a.b.b.g.i.P(cursor, "price");
        int measurementIndex = s.a.b.b.g.i.P(cursor, "measurement");
        int unitIndex = s.a.b.b.g.i.P(cursor, "unit");
        // Names are matched exactly, including the capitalized IsOutOfStock and the snake_case
        // exclusive_price.
        int isOutOfStockIndex = s.a.b.b.g.i.P(cursor, "IsOutOfStock");
        int statusIndex = s.a.b.b.g.i.P(cursor, "status");
        int exclusivePriceIndex = s.a.b.b.g.i.P(cursor, "exclusive_price");
        int isInCartIndex = s.a.b.b.g.i.P(cursor, "isInCart");
        int quantityIndex = s.a.b.b.g.i.P(cursor, "quantity");
        int descriptionIndex = s.a.b.b.g.i.P(cursor, "description");
        int categoryIdIndex = s.a.b.b.g.i.P(cursor, "categoryId");
        int availableStockIndex = s.a.b.b.g.i.P(cursor, "availableStock");
        ArrayList<Store> stores = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
            String productId = cursor.getString(productIdIndex);
            String userId = cursor.getString(userIdIndex);
            String name = cursor.getString(nameIndex);
            String imageJson = cursor.getString(imageIndex);
            List<String> images = this.factory.database.stringListConverter.convert(imageJson);
            String price = cursor.getString(priceIndex);
            String measurement = cursor.getString(measurementIndex);
            String unit = cursor.getString(unitIndex);
            // Kept as the raw int rather than turned into a boolean.
            int isOutOfStock = cursor.getInt(isOutOfStockIndex);
            String status = cursor.getString(statusIndex);
            String exclusivePrice = cursor.getString(exclusivePriceIndex);
            // isInCart is read as a string, not as a flag.
            String isInCart = cursor.getString(isInCartIndex);
            String quantity = cursor.getString(quantityIndex);
            String description = cursor.getString(descriptionIndex);
            String categoryId = cursor.getString(categoryIdIndex);
            // Checked with isNull so a missing stock stays null instead of being read as a number.
            if (cursor.isNull(availableStockIndex)) {
                availableStock = null;
            } else {
                availableStock = Integer.valueOf(cursor.getInt(availableStockIndex));
            }
            // exclusivePrice goes after categoryId here, not in read order; keep it aligned with
            // Store's constructor.
            stores.add(new Store(productId, userId, name, images, price, measurement, unit, isOutOfStock, status,
                    isInCart, quantity, description, categoryId, exclusivePrice, availableStock));
        }
        return stores;
    }
}
