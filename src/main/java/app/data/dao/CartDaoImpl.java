package app.data.dao;

import app.data.converter.AttachmentsConverter;
import app.data.converter.StringListConverter;

import java.util.concurrent.atomic.AtomicBoolean;

// Room DAO implementation of CartDaoBase.
public final class CartDaoImpl implements CartDaoBase {

    public final AttachmentsConverter converter = new AttachmentsConverter();

    public final StringListConverter stringListConverter = new StringListConverter();

    /**
     * Kept for queries; the converters above are built once per DAO instance, not once per row.
     */
    public final t.z.k database;

    public CartDaoImpl(t.z.k db) {
        this.database = db;
        // Flags are created but never stored
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        new AtomicBoolean(false);
    }
}
