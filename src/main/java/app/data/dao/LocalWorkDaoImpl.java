package app.data.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.veldara.and.libapp.db.LocalWork;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Maps LocalWork objects to rows of the jf_local_works table. Each write runs inside a try/finally
 * so the closing call happens even when the statement throws.
 */
public final class LocalWorkDaoImpl implements LocalWorkDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LocalWork> __insertionAdapterOfLocalWork;

  private final EntityDeletionOrUpdateAdapter<LocalWork> __deletionAdapterOfLocalWork;

  public LocalWorkDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Bind indexes 1 to 12 must follow the column order in the INSERT text below. Reordering
    // either side silently stores values in the wrong columns.
    this.__insertionAdapterOfLocalWork = new EntityInsertionAdapter<LocalWork>(__db) {
      @Override
      public void bind(SupportSQLiteStatement statement, LocalWork value) {
        // mId, type and timeMillis are primitives and are always bound. Every other field is bound
        // as NULL when it is null.
        statement.bindLong(1, value.getMId());
        if (value.getTitle() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getTitle());
        }
        statement.bindLong(3, value.getType());
        if (value.getTime() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getTime());
        }
        statement.bindLong(5, value.getTimeMillis());
        if (value.getFilePath() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getFilePath());
        }
        if (value.getOriginPath() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getOriginPath());
        }
        if (value.getCachePath() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getCachePath());
        }
        if (value.getFileSize() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, value.getFileSize());
        }
        if (value.getDuration() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, value.getDuration());
        }
        if (value.getMimeType() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, value.getMimeType());
        }
        if (value.getCustomData() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, value.getCustomData());
        }
      }

      @Override
      public String createQuery() {
        // nullif turns an mId of 0 into NULL, so 0 means the object carries no id yet. OR REPLACE
        // overwrites any row that conflicts on a unique constraint instead of failing.
        return "INSERT OR REPLACE INTO `jf_local_works` (`mId`,`title`,`type`,`time`,`timeMillis`,`filePath`,`originPath`,`cachePath`,`fileSize`,`duration`,`mimeType`,`customData`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    this.__deletionAdapterOfLocalWork = new EntityDeletionOrUpdateAdapter<LocalWork>(__db) {
      @Override
      public void bind(SupportSQLiteStatement statement, LocalWork value) {
        // Only mId is bound, so the other fields of the passed object are ignored. A row is
        // matched purely by id, and an id with no row leaves the table unchanged.
        statement.bindLong(1, value.getMId());
      }

      @Override
      public String createQuery() {
        return "DELETE FROM `jf_local_works` WHERE `mId` = ?";
      }
    };
    // Update adapter and title delete statement are created but not kept.
    new EntityDeletionOrUpdateAdapter<LocalWork>(__db) {
      @Override
      public void bind(SupportSQLiteStatement statement, LocalWork value) {
        statement.bindLong(1, value.getMId());
        if (value.getTitle() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getTitle());
        }
        statement.bindLong(3, value.getType());
        if (value.getTime() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getTime());
        }
        statement.bindLong(5, value.getTimeMillis());
        if (value.getFilePath() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getFilePath());
        }
        if (value.getOriginPath() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getOriginPath());
        }
        if (value.getCachePath() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getCachePath());
        }
        if (value.getFileSize() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, value.getFileSize());
        }
        if (value.getDuration() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, value.getDuration());
        }
        if (value.getMimeType() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, value.getMimeType());
        }
        if (value.getCustomData() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, value.getCustomData());
        }
        statement.bindLong(13, value.getMId());
      }

      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `jf_local_works` SET `mId` = ?,`title` = ?,`type` = ?,`time` = ?,`timeMillis` = ?,`filePath` = ?,`originPath` = ?,`cachePath` = ?,`fileSize` = ?,`duration` = ?,`mimeType` = ?,`customData` = ? WHERE `mId` = ?";
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM jf_local_works WHERE title = ?";
      }
    };
  }

  /**
   * No other types are needed by this DAO.
   */
  public static List<Class<?>> requiredDependencies() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final LocalWork localWork) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLocalWork.insert(localWork);
      // Reached only if the insert did not throw. The finally below runs on both paths.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final LocalWork localWork) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfLocalWork.handle(localWork);
      // Reached only if the delete did not throw.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<LocalWork> getAll( ) {
    final String _sql = "SELECT * FROM jf_local_works";
    // The query has no placeholders, so zero bind arguments are requested.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name, so the order of columns returned by SELECT * does not
      // matter here.
      final int _cursorIndexOfMId = CursorUtil.getColumnIndexOrThrow(_cursor, "mId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfTimeMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "timeMillis");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final int _cursorIndexOfOriginPath = CursorUtil.getColumnIndexOrThrow(_cursor, "originPath");
      final int _cursorIndexOfCachePath = CursorUtil.getColumnIndexOrThrow(_cursor, "cachePath");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType");
      final int _cursorIndexOfCustomData = CursorUtil.getColumnIndexOrThrow(_cursor, "customData");
      // Sized from the row count. An empty table yields an empty list, never null.
      final List<LocalWork> _result = new ArrayList<LocalWork>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final LocalWork _item;
        final int _tmpMId;
        // Read without a null check, as are type and timeMillis, because the fields they fill are
        // primitives.
        _tmpMId = _cursor.getInt(_cursorIndexOfMId);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final String _tmpTime;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmpTime = null;
        } else {
          _tmpTime = _cursor.getString(_cursorIndexOfTime);
        }
        final long _tmpTimeMillis;
        _tmpTimeMillis = _cursor.getLong(_cursorIndexOfTimeMillis);
        final String _tmpFilePath;
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _tmpFilePath = null;
        } else {
          _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        final String _tmpOriginPath;
        if (_cursor.isNull(_cursorIndexOfOriginPath)) {
          _tmpOriginPath = null;
        } else {
          _tmpOriginPath = _cursor.getString(_cursorIndexOfOriginPath);
        }
        final String _tmpCachePath;
        if (_cursor.isNull(_cursorIndexOfCachePath)) {
          _tmpCachePath = null;
        } else {
          _tmpCachePath = _cursor.getString(_cursorIndexOfCachePath);
        }
        final Long _tmpFileSize;
        // Nullable columns are tested with isNull first, so a stored NULL stays null instead of
        // being read as a number or string.
        if (_cursor.isNull(_cursorIndexOfFileSize)) {
          _tmpFileSize = null;
        } else {
          _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
        }
        final Long _tmpDuration;
        if (_cursor.isNull(_cursorIndexOfDuration)) {
          _tmpDuration = null;
        } else {
          _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        }
        final String _tmpMimeType;
        if (_cursor.isNull(_cursorIndexOfMimeType)) {
          _tmpMimeType = null;
        } else {
          _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
        }
        final String _tmpCustomData;
        if (_cursor.isNull(_cursorIndexOfCustomData)) {
          _tmpCustomData = null;
        } else {
          _tmpCustomData = _cursor.getString(_cursorIndexOfCustomData);
        }
        _item = new LocalWork();
        _item.setMId(_tmpMId);
        _item.setTitle(_tmpTitle);
        _item.setType(_tmpType);
        _item.setTime(_tmpTime);
        _item.setTimeMillis(_tmpTimeMillis);
        _item.setFilePath(_tmpFilePath);
        _item.setOriginPath(_tmpOriginPath);
        _item.setCachePath(_tmpCachePath);
        _item.setFileSize(_tmpFileSize);
        _item.setDuration(_tmpDuration);
        _item.setMimeType(_tmpMimeType);
        _item.setCustomData(_tmpCustomData);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
