package app.data.dao;

/**
 * Declares no members, so OrderDaoImpl adds nothing through it.
 */
public interface OrderDao {
}
