/*
 * Persists translation rows in TranslationsTable and exposes them as a live list. The bulk insert
 * and deleteAll each run as one suspending transaction through CoroutinesRoom.execute, the insert
 * reusing one compiled INSERT OR REPLACE and deleteAll a shared DELETE statement. The insert
 * overload with removeOldItems hands control to the interface's default body wrapped in
 * withTransaction, so DAO calls that body makes back on this object share that transaction.
 * observe returns a Flow that re-reads the whole table each time TranslationsTable changes,
 * mapping every row into a TranslationEntity.
 */
package com.lorlara.translations.data.database.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lorlara.translations.data.database.entity.TranslationEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TranslationsDao_Impl implements TranslationsDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter<TranslationEntity> insertionAdapter;

  private final SharedSQLiteStatement deleteAllStatement;

  public TranslationsDao_Impl(RoomDatabase db) {
    this.db = db;
    // Compiled once and reused for every row; a row that clashes on a key or unique constraint
    // replaces the stored one instead of failing.
    this.insertionAdapter = new EntityInsertionAdapter<TranslationEntity>(db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `TranslationsTable` (`viewId`,`textId`,`translation`,`resourceKey`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TranslationEntity value) {
        stmt.bindLong(1, value.getViewId());
        stmt.bindLong(2, value.getTextId());
        // viewId and textId are always bound as integers, while the nullable translation and
        // resourceKey fall back to SQL NULL because bindString cannot take null.
        if (value.getTranslation() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTranslation());
        }
        if (value.getResourceKey() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getResourceKey());
        }
      }
    };
    // The DELETE statement is compiled on demand and lent to one caller at a time, so every
    // acquire must be paired with a release.
    this.deleteAllStatement = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM TranslationsTable";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final List<TranslationEntity> translations,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The whole list goes in under one transaction: if the third of five rows fails, the first
        // two are rolled back too, and an empty list commits nothing.
        db.beginTransaction();
        try {
          insertionAdapter.insert(translations);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  // The transaction's own continuation, not the caller's, is passed on, so suspending calls inside
  // the default body resume inside the transaction.
  @Override
  public Object insert(final List<TranslationEntity> translations, final boolean removeOldItems,
      final Continuation<? super Unit> continuation) {
    // Runs the interface's default implementation inside a single transaction
    return RoomDatabaseKt.withTransaction(db,
        transactionContinuation -> TranslationsDao.DefaultImpls.insert(TranslationsDao_Impl.this,
            translations, removeOldItems, transactionContinuation),
        continuation);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Acquired before the transaction and released in finally after endTransaction, so the
        // statement goes back to the pool even when the delete throws.
        final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
        db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
          deleteAllStatement.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Flow<List<TranslationEntity>> observe() {
    final String _sql = "SELECT * FROM TranslationsTable";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false means the read is not wrapped in a transaction; the listed table makes any write to
    // TranslationsTable trigger a fresh read and emission.
    return CoroutinesRoom.createFlow(db, false, new String[]{"TranslationsTable"}, new Callable<List<TranslationEntity>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<TranslationEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Columns are found by name once per run, so the column order of SELECT * does not
          // matter, and a missing column throws instead of reading a wrong index.
          final int _cursorIndexOfViewId = CursorUtil.getColumnIndexOrThrow(_cursor, "viewId");
          final int _cursorIndexOfTextId = CursorUtil.getColumnIndexOrThrow(_cursor, "textId");
          final int _cursorIndexOfTranslation = CursorUtil.getColumnIndexOrThrow(_cursor, "translation");
          final int _cursorIndexOfResourceKey = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceKey");
          // Presized to the row count; an empty table emits an empty list, never null.
          final List<TranslationEntity> _result = new ArrayList<TranslationEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TranslationEntity _item;
            final int _tmpViewId;
            _tmpViewId = _cursor.getInt(_cursorIndexOfViewId);
            final int _tmpTextId;
            _tmpTextId = _cursor.getInt(_cursorIndexOfTextId);
            final String _tmpTranslation;
            if (_cursor.isNull(_cursorIndexOfTranslation)) {
              _tmpTranslation = null;
            } else {
              _tmpTranslation = _cursor.getString(_cursorIndexOfTranslation);
            }
            final String _tmpResourceKey;
            if (_cursor.isNull(_cursorIndexOfResourceKey)) {
              _tmpResourceKey = null;
            } else {
              _tmpResourceKey = _cursor.getString(_cursorIndexOfResourceKey);
            }
            // Arguments follow the constructor order viewId, textId, translation, resourceKey.
            _item = new TranslationEntity(_tmpViewId,_tmpTextId,_tmpTranslation,_tmpResourceKey);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  // Returns an empty list; the Converters this DAO needs are built inside it rather than supplied
  // from outside.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
