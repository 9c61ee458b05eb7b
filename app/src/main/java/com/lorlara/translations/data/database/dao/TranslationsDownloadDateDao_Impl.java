/*
 * Records when translations were last downloaded for a language key and client, and reads that
 * time back. Dates pass through one shared Converters instance both ways: to a long timestamp when
 * bound into INSERT OR REPLACE, and from the stored long in getLastDownlaodDate. Both methods are
 * suspending calls run through CoroutinesRoom.execute, and the read also gets a CancellationSignal
 * so cancelling the coroutine can abort the running query.
 */
package com.lorlara.translations.data.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lorlara.translations.data.database.Converters;
import com.lorlara.translations.data.database.entity.TranslationsDownloadDateEntity;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TranslationsDownloadDateDao_Impl implements TranslationsDownloadDateDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter<TranslationsDownloadDateEntity> insertionAdapter;

  // One instance serves both the insert binding and the query mapping, so both directions use the
  // same conversion.
  private final Converters converters = new Converters();

  public TranslationsDownloadDateDao_Impl(RoomDatabase db) {
    this.db = db;
    this.insertionAdapter = new EntityInsertionAdapter<TranslationsDownloadDateEntity>(db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `TranslationDownloadDateTable` (`date`,`languageKey`,`clientId`,`id`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TranslationsDownloadDateEntity value) {
        // The date column is always bound as a long, whatever value the converter returns for this
        // entity's date.
        stmt.bindLong(1, converters.dateToTimestamp(value.getDate()));
        if (value.getLanguageKey() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLanguageKey());
        }
        stmt.bindLong(3, value.getClientId());
        stmt.bindLong(4, value.getId());
      }
    };
  }

  @Override
  public Object insert(final TranslationsDownloadDateEntity downloadDateEntity,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          insertionAdapter.insert(downloadDateEntity);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object getLastDownlaodDate(final String languageKey, final int clientId,
      final Continuation<? super Date> continuation) {
    final String _sql = "SELECT date from TranslationDownloadDateTable WHERE languageKey == ? AND clientId == ?";
    // Both placeholders are bound here on the caller's thread before execution: languageKey first,
    // clientId second, e.g. ("en", 3) binds "en" then 3.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // In SQL, languageKey == NULL is never true, so a null key matches no row and the method
    // yields null.
    if (languageKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, languageKey);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, clientId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<Date>() {
      @Override
      public Date call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final Date _result;
          // With no ORDER BY, which matching row comes first is not fixed; when nothing matches,
          // the result is null.
          if(_cursor.moveToFirst()) {
            _result = converters.fromTimestamp(_cursor.getLong(0));
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // This query runs once, so its statement is released right after that run, unlike the
          // Flow queries, which keep theirs for re-runs.
          _statement.release();
        }
      }
    }, continuation);
  }

  // Returns an empty list; Converters is built inside this DAO rather than supplied from outside.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
