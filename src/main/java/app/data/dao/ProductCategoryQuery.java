/*
 * Reads every row of the query it is given into a list of ProductCategory objects, taking
 * categoryId as an int and name and userId as strings. StoreDaoImpl.getCategories passes it to
 * CoroutinesRoom as the read callable.
 */
package app.data.dao;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import com.syrano.data.model.ProductCategory;

import java.util.ArrayList;
import java.util.concurrent.Callable;

// Runs the product category query and maps the rows to ProductCategory objects.
public class ProductCategoryQuery implements Callable {

    public final StoreDaoImpl daoImpl;
    public final RoomSQLiteQuery query;

    /**
     * The query is released only when this object is finalized, not after call, so it stays out of
     * Room's pool until garbage collection.
     */
    @Override
    public void finalize() {
        query.release();
    }

    public ProductCategoryQuery(StoreDaoImpl d, RoomSQLiteQuery query) {
        super();
        this.daoImpl = d;
        this.query = query;
    }

    @Override
    public Object call() {
        // Columns are found by name, so SELECT * order does not matter; the cursor is closed even
        // if mapping throws.
        Cursor cursor = DBUtil.query(daoImpl.database, query, false, null);
        try {
            int col_categoryId = CursorUtil.getColumnIndexOrThrow(cursor, "categoryId");
            int col_name       = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int col_userId     = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
            ArrayList result   = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                result.add(new ProductCategory(
                        cursor.getInt(col_categoryId),
                        cursor.getString(col_name),
                        cursor.getString(col_userId)
                ));
            }
            return result;
        } finally {
            cursor.close();
        }
    }
}
