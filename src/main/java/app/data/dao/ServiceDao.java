package app.data.dao;

/**
 * Declares no members, so ServiceDaoImpl adds nothing through it.
 */
public interface ServiceDao {
}
