package app.data.dao;

import app.data.converter.StringListConverter;

import com.syrano.data.model.ProductCategory;
import com.syrano.data.model.Store;

// Room DAO implementation for the Store entity.
// Contains: productId, userId, name, image (List<String> via stringListConverter),
// price, measurement, unit, IsOutOfStock (Int), status, isInCart, quantity,
// description, categoryId, exclusive_price, availableStock (Int).
public final class StoreDaoImpl implements StoreDao {

    public final t.z.k database;
    public final t.z.e<Store> storeInsertionAdapter;
    public final StringListConverter stringListConverter = new StringListConverter();
    public final t.z.e<ProductCategory> categoryInsertionAdapter;
    public final t.z.v_2 clearStoreStatement;
    public final t.z.v_2 clearCategoryStatement;

    public StoreDaoImpl(t.z.k database) {
        this.database = database;
        this.storeInsertionAdapter = new t.z.e<Store>(database) {
            @Override
            public String b() {
                // Fifteen columns in bind order; "IsOutOfStock" and "exclusive_price" must match
                // the names StoreCursorMapper looks up.
                return "INSERT OR REPLACE INTO `store` (`productId`,`userId`,`name`,`image`,`price`,`measurement`,`unit`,`IsOutOfStock`,`status`,`isInCart`,`quantity`,`description`,`categoryId`,`exclusive_price`,`availableStock`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void d(t.b0.a.f.f statement, Store value) {
                if (value.getProductId() == null) statement.o.bindNull(1);
                else                              statement.o.bindString(1, value.getProductId());

                if (value.getUserId() == null)    statement.o.bindNull(2);
                else                              statement.o.bindString(2, value.getUserId());

                if (value.getName() == null)      statement.o.bindNull(3);
                else                              statement.o.bindString(3, value.getName());

                // Always bound as a string, with no null branch; StoreCursorMapper parses this
                // text back into a list.
                String imagesJson = stringListConverter.joinStrings(value.getImages());
                statement.o.bindString(4, imagesJson);

                if (value.getPrice() == null)         statement.o.bindNull(5);
                else                                  statement.o.bindString(5, value.getPrice());

                if (value.getMeasurement() == null)   statement.o.bindNull(6);
                else                                  statement.o.bindString(6, value.getMeasurement());

                if (value.getUnit() == null)          statement.o.bindNull(7);
                else                                  statement.o.bindString(7, value.getUnit());

                // A primitive int, bound directly with no null case.
                statement.o.bindLong(8, value.getIsOutOfStock());

                if (value.getStatus() == null)        statement.o.bindNull(9);
                else                                  statement.o.bindString(9, value.getStatus());

                if (value.isInCart() == null)         statement.o.bindNull(10);
                else                                  statement.o.bindString(10, value.isInCart());

                if (value.getQuantity() == null)      statement.o.bindNull(11);
                else                                  statement.o.bindString(11, value.getQuantity());

                if (value.getDescription() == null)   statement.o.bindNull(12);
                else                                  statement.o.bindString(12, value.getDescription());

                if (value.getCategoryId() == null)    statement.o.bindNull(13);
                else                                  statement.o.bindString(13, value.getCategoryId());

                if (value.getExclusive_price() == null) statement.o.bindNull(14);
                else                                   statement.o.bindString(14, value.getExclusive_price());

                // A null stock stays SQL NULL, which StoreCursorMapper reads back as null rather
                // than 0.
                if (value.getAvailableStock() == null)  statement.o.bindNull(15);
                else                                   statement.o.bindLong(15, value.getAvailableStock().intValue());
            }
        };
        this.categoryInsertionAdapter = new t.z.e<ProductCategory>(database) {
            @Override
            public String b() {
                // A row with a conflicting key is replaced, so inserting the same category twice
                // leaves one row.
                return "INSERT OR REPLACE INTO `product_category` (`categoryId`,`name`,`userId`) VALUES (?,?,?)";
            }

            @Override
            public void d(t.b0.a.f.f statement, ProductCategory value) {
                // Bound as a number with no null branch; ProductCategoryQuery reads it back with
                // getInt.
                statement.o.bindLong(1, value.getCategoryId());
                if (value.getName() == null)   statement.o.bindNull(2);
                else                           statement.o.bindString(2, value.getName());
                if (value.getUserId() == null) statement.o.bindNull(3);
                else                           statement.o.bindString(3, value.getUserId());
            }
        };
        this.clearStoreStatement = new t.z.v_2(database) {
            @Override
            public String b() {
                // Clears only store rows; product_category is cleared separately by
                // clearCategoryStatement.
                return "Delete from store";
            }
        };
        this.clearCategoryStatement = new t.z.v_2(database) {
            @Override
            public String b() {
                return "DELETE FROM product_category";
            }
        };
    }
}
