package app.richlink.room;

import com.syrano.richlink.data.model.MetaData;

/** The link-preview cache: the data read from a page, by its address. */
public interface RoomMetaDataDao {
    MetaData findByUrl(String url);
}
