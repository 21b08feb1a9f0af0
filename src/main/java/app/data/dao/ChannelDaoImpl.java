package app.data.dao;

import com.syrano.data.model.QChannels;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ChannelDaoImpl implements ChannelDao {

    public final t.z.k database;

    public final t.z.e<QChannels> insertAdapter;

    public ChannelDaoImpl(t.z.k __db) {
        super();

        this.database = __db;
        this.insertAdapter = new t.z.e(__db) {
            @Override
            public String b() {
                // With INSERT OR REPLACE, a row whose key conflicts replaces the stored row
                // instead of failing.
                return "INSERT OR REPLACE INTO `channels` (`_id`,`name`,`description`,`createdDate`,`isEnabled`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void d(t.b0.a.f.f _statement, Object item) {
                QChannels value = (QChannels) item;
                // Each nullable value is bound to SQL NULL explicitly; positions 1 to 5 follow the
                // column list in b().
                if (value.get_id() == null) {
                    _statement.o.bindNull(1);
                } else {
                    String id = value.get_id();
                    _statement.o.bindString(1, id);
                }

                if (value.getName() == null) {
                    _statement.o.bindNull(2);
                } else {
                    String name = value.getName();
                    _statement.o.bindString(2, name);
                }

                if (value.getDescription() == null) {
                    _statement.o.bindNull(3);
                } else {
                    String description = value.getDescription();
                    _statement.o.bindString(3, description);
                }

                if (value.getCreatedDate() == null) {
                    _statement.o.bindNull(4);
                } else {
                    String createdDate = value.getCreatedDate();
                    _statement.o.bindString(4, createdDate);
                }

                // isEnabled is stored as 1 or 0, which ChannelCursorMapper reads back as nonzero
                // meaning true.
                long enabled = (long)(value.isEnabled() ? 1 : 0);
                _statement.o.bindLong(5, enabled);
            }
        };
        new AtomicBoolean(false);
        this.clearStatement = new t.z.v_2(__db) {
            @Override
            public String b() {
                // Removes every row of channels, since there is no WHERE clause.
                String _query = "DELETE FROM channels";
                return _query;
            }
        };
    }

    public final t.z.v_2 clearStatement;

}
