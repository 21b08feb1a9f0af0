package app.data.dao;

import androidx.paging.DataSource;
import androidx.room.RoomSQLiteQuery;

import com.syrano.data.model.Cart;

/**
 * The paged source factory of CartDao.getCartsPaged; this$0 is the DAO whose converter the
 * mapper uses for the image column.
 */
public class CartMapperOwner extends DataSource.Factory<Integer, Cart> {
    public final CartDaoImpl this$0;
    public final RoomSQLiteQuery query;

    public CartMapperOwner(CartDaoImpl dao, RoomSQLiteQuery query) {
        this.this$0 = dao;
        this.query = query;
    }

    @Override
    public DataSource<Integer, Cart> create() {
        return new CartCursorMapper(this, this$0.database, query, false, "cart");
    }
}
