package app.data.dao;

/**
 * Declares no members; everything ChannelDaoImpl offers lies outside this contract.
 */
public interface ChannelDao {
}
