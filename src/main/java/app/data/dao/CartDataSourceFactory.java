package app.data.dao;

import androidx.paging.DataSource;
import androidx.room.RoomSQLiteQuery;

import com.syrano.data.model.Cart;

/**
 * The paged source factory of CartDao.getCartsPaged; dao is the DAO whose converter the
 * mapper uses for the image column.
 */
public class CartDataSourceFactory extends DataSource.Factory<Integer, Cart> {
    public final CartDaoImpl dao;
    public final RoomSQLiteQuery query;

    public CartDataSourceFactory(CartDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public DataSource<Integer, Cart> create() {
        return new CartCursorMapper(this, dao.database, query, false, "cart");
    }
}
