package app.data.dao;

import androidx.paging.DataSource;
import androidx.room.RoomSQLiteQuery;

import com.syrano.data.model.QChannels;

public class ChannelDataSourceFactory extends DataSource.Factory<Integer, QChannels> {
    public final ChannelDaoImpl dao;
    public final RoomSQLiteQuery query;

    public ChannelDataSourceFactory(ChannelDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    /**
     * Each call builds a new mapper over the same query, naming only the channels table.
     */
    @Override
    public DataSource<Integer, QChannels> create() {
        return new ChannelCursorMapper(this, dao.database, query, false, "channels");
    }
}
