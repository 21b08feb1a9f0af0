/*
 * Turns each page cursor from the queue query into Queue objects for a limit-offset paged source.
 * Its list columns are decoded by converters on the DAO, reached through the factory reference. A
 * nullable integer column is mapped to a Boolean that can be null.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;

import android.database.Cursor;

import com.syrano.data.model.Attachments;
import com.syrano.data.model.Queue;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps each row of the queue query to a Queue. QueueRowMapper, QueueRowMapperK and this one are
 * identical; the paged sources of QueueDaoImpl all map their rows with QueueRowMapper.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public class QueueRowMapperL extends LimitOffsetDataSource<Queue> {
  // Through this factory reference, rows are decoded with the DAO's attachment and string-list
  // converters.
  public final QueueDaoImpl.QueueDataSourceFactory outer;

  @Override
  public List<Queue> convertRows(Cursor cursor) {
    // Lookups by name happen once per page, before the row loop. A missing column raises an
    // exception before any Queue is built.
    final int _cursorIndexOfQueueId = CursorUtil.getColumnIndexOrThrow(cursor, "queue_id");
    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
    final int _cursorIndexOfPostDesc = CursorUtil.getColumnIndexOrThrow(cursor, "post_desc");
    final int _cursorIndexOfPostImage = CursorUtil.getColumnIndexOrThrow(cursor, "post_image");
    final int _cursorIndexOfPostLoc = CursorUtil.getColumnIndexOrThrow(cursor, "post_loc");
    final int _cursorIndexOfBgColour = CursorUtil.getColumnIndexOrThrow(cursor, "bg_colour");
    final int _cursorIndexOfAttachments = CursorUtil.getColumnIndexOrThrow(cursor, "attachments");
    final int _cursorIndexOfPostTime = CursorUtil.getColumnIndexOrThrow(cursor, "post_time");
    final int _cursorIndexOfFdTime = CursorUtil.getColumnIndexOrThrow(cursor, "fd_time");
    final int _cursorIndexOfPrivacy = CursorUtil.getColumnIndexOrThrow(cursor, "privacy");
    final int _cursorIndexOfPrivacyId = CursorUtil.getColumnIndexOrThrow(cursor, "privacyId");
    final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(cursor, "last_updated");
    final int _cursorIndexOfShowPreview = CursorUtil.getColumnIndexOrThrow(cursor, "showPreview");
    final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(cursor, "createdDate");
    final int _cursorIndexOfChannelList = CursorUtil.getColumnIndexOrThrow(cursor, "channelList");
    final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(cursor, "tags");
    final int _cursorIndexOfUpdatedTime = CursorUtil.getColumnIndexOrThrow(cursor, "updated_time");
    final int _cursorIndexOfBookmarked = CursorUtil.getColumnIndexOrThrow(cursor, "bookmarked");
    final int _cursorIndexOfActionButton = CursorUtil.getColumnIndexOrThrow(cursor, "actionButton");
    // The list is presized to the page's row count, so a page with no rows yields an empty list.
    final List<Queue> _result = new ArrayList<Queue>(cursor.getCount());
    while(cursor.moveToNext()) {
      final Queue _item;
      final String _tmpQueueId;
      _tmpQueueId = cursor.getString(_cursorIndexOfQueueId);
      final String _tmpUserId;
      _tmpUserId = cursor.getString(_cursorIndexOfUserId);
      final String _tmpPostDesc;
      _tmpPostDesc = cursor.getString(_cursorIndexOfPostDesc);
      final String _tmpPostImage;
      _tmpPostImage = cursor.getString(_cursorIndexOfPostImage);
      final String _tmpPostLoc;
      _tmpPostLoc = cursor.getString(_cursorIndexOfPostLoc);
      final String _tmpBgColour;
      _tmpBgColour = cursor.getString(_cursorIndexOfBgColour);
      final List<Attachments> _tmpAttachments;
      final String _tmp;
      _tmp = cursor.getString(_cursorIndexOfAttachments);
      // The attachments string is passed unchanged, even when null, to the DAO's attachments
      // converter.
      _tmpAttachments = this.outer.dao.attachmentsConverter.parseAttachments(_tmp);
      final String _tmpPostTime;
      _tmpPostTime = cursor.getString(_cursorIndexOfPostTime);
      final String _tmpFdTime;
      _tmpFdTime = cursor.getString(_cursorIndexOfFdTime);
      final String _tmpPrivacy;
      _tmpPrivacy = cursor.getString(_cursorIndexOfPrivacy);
      final String _tmpPrivacyId;
      _tmpPrivacyId = cursor.getString(_cursorIndexOfPrivacyId);
      final String _tmpLastUpdated;
      _tmpLastUpdated = cursor.getString(_cursorIndexOfLastUpdated);
      final String _tmpShowPreview;
      _tmpShowPreview = cursor.getString(_cursorIndexOfShowPreview);
      final String _tmpCreatedDate;
      _tmpCreatedDate = cursor.getString(_cursorIndexOfCreatedDate);
      final List<String> _tmpChannelList;
      final String _tmp_1;
      _tmp_1 = cursor.getString(_cursorIndexOfChannelList);
      // channelList and tags share one string-list converter, each column parsed from its own text
      // value.
      _tmpChannelList = this.outer.dao.stringListConverter.parseStrings(_tmp_1);
      final List<String> _tmpTags;
      final String _tmp_2;
      _tmp_2 = cursor.getString(_cursorIndexOfTags);
      _tmpTags = this.outer.dao.stringListConverter.parseStrings(_tmp_2);
      final long _tmpUpdatedTime;
      // updated_time comes back as a long. For text columns, getString yields null when the stored
      // value is NULL.
      _tmpUpdatedTime = cursor.getLong(_cursorIndexOfUpdatedTime);
      final boolean _tmpBookmarked;
      final int _tmp_3;
      _tmp_3 = cursor.getInt(_cursorIndexOfBookmarked);
      // Nonzero means true, so 1 or 7 gives true and 0 gives false. bookmarked is never checked
      // for null.
      _tmpBookmarked = _tmp_3 != 0;
      final Boolean _tmpActionButton;
      final Integer _tmp_4;
      // isNull runs before getInt so that NULL is not read as 0. The result is null for NULL,
      // false for 0, and true for anything else.
      if (cursor.isNull(_cursorIndexOfActionButton)) {
        _tmp_4 = null;
      } else {
        _tmp_4 = cursor.getInt(_cursorIndexOfActionButton);
      }
      if (_tmp_4 == null) {
        _tmpActionButton = null;
      } else {
        _tmpActionButton = _tmp_4 != 0;
      }
      // These are positional arguments in Queue constructor order. Any column change needs the
      // lookup, the read and this call changed together.
      _item = new Queue(_tmpQueueId,_tmpUserId,_tmpPostDesc,_tmpPostImage,_tmpPostLoc,_tmpBgColour,_tmpAttachments,_tmpPostTime,_tmpFdTime,_tmpPrivacy,_tmpPrivacyId,_tmpLastUpdated,_tmpShowPreview,_tmpCreatedDate,_tmpChannelList,_tmpTags,_tmpUpdatedTime,_tmpBookmarked,_tmpActionButton);
      _result.add(_item);
    }
    return _result;
  }

  // super gets the database, statement, transaction flag and table names; outer is assigned once
  // the base class is built.
  public QueueRowMapperL(QueueDaoImpl.QueueDataSourceFactory outer, RoomDatabase db, RoomSQLiteQuery statement,
      boolean _inTransaction, String... tableNames) {
    super(db, statement, _inTransaction, tableNames);
    this.outer = outer;
  }
}
