package app.valsarel.room;

import com.syrano.valsarel.data.model.MetaData;

/** The link-preview cache: the data read from a page, by its address. */
public interface RoomMetaDataDao {
    MetaData findByUrl(String url);
}
