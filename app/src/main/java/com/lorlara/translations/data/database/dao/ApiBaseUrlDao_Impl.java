/*
 * Stores and watches one API base URL in ApiBaseUrlTable through Room. insert hands a Callable to
 * CoroutinesRoom.execute, which runs it off the caller's thread and suspends until it finishes.
 * The insertion adapter turns the entity into a bound INSERT OR REPLACE. observe builds its query
 * once and wraps it in a Flow that Room re-runs whenever ApiBaseUrlTable changes, so collectors
 * get the newest value without polling.
 */
package com.lorlara.translations.data.database.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lorlara.translations.data.database.entity.ApiBaseUrlEntity;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ApiBaseUrlDao_Impl implements ApiBaseUrlDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter<ApiBaseUrlEntity> insertionAdapter;

  public ApiBaseUrlDao_Impl(RoomDatabase db) {
    this.db = db;
    // Compiled once per DAO and reused for every insert; a row that clashes on a key or unique
    // constraint is deleted and replaced instead of making the insert fail.
    this.insertionAdapter = new EntityInsertionAdapter<ApiBaseUrlEntity>(db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `ApiBaseUrlTable` (`baseUrl`,`id`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ApiBaseUrlEntity value) {
        // bindString cannot take null, so a null URL is bound as SQL NULL in the first
        // placeholder.
        if (value.getBaseUrl() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getBaseUrl());
        }
        stmt.bindLong(2, value.getId());
      }
    };
  }

  @Override
  public Object insert(final ApiBaseUrlEntity baseUrlEntity,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Commit only happens if the insert returns normally; an exception skips
        // setTransactionSuccessful, and endTransaction in finally then rolls the write back.
        db.beginTransaction();
        try {
          insertionAdapter.insert(baseUrlEntity);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Flow<String> observe() {
    final String _sql = "SELECT baseUrl from ApiBaseUrlTable";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table-name array tells Room which table's changes should re-run the query and emit
    // again.
    return CoroutinesRoom.createFlow(db, false, new String[]{"ApiBaseUrlTable"}, new Callable<String>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public String call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final String _result;
          // An empty table and a stored NULL both emit null, so collectors cannot tell them apart;
          // with several rows only the first cursor row is read.
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getString(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  // Returns an empty list, so this DAO needs no converter instances from outside.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
