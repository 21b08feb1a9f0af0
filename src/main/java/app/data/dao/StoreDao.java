package app.data.dao;

/**
 * Declares no methods; StoreRepository casts it to StoreDaoImpl to build its query source.
 */
public interface StoreDao {
}
