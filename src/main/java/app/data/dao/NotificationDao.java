package app.data.dao;

/**
 * Declares no members, so NotificationDaoImpl adds nothing through it.
 */
public interface NotificationDao {
}
