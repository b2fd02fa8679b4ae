/*
 * Wraps each key-value operation on a SnappyDB store opened with the held context: doExecute opens
 * the store, hands it to a callback that does the work, and closes it in a finally block. Beans
 * are stored and looked up under their own key field. Lists are stored under a caller-given key
 * and read back as a List.
 */
package com.alvolio.music.common.db;

import android.content.Context;

import com.snappydb.DB;
import com.snappydb.SnappydbException;
import com.alvolio.music.base.BaseBean;
import com.alvolio.music.interfaces.DBOperations;
import com.alvolio.music.interfaces.DBOperationsCallback;
import com.alvolio.music.utils.SnappyDBFactory;

import java.util.Arrays;
import java.util.List;

/**
 * Snappydb工具模板（封装了并自动关闭数据库的封装方法）
 */
public class DBTemplate implements DBOperations {
  /**
   * Read on every doExecute call; setContext only affects calls made after it.
   */
  private Context context;

  public DBTemplate(Context context) {
    this.context = context;
  }

  public void setContext(Context context) {
    this.context = context;
  }

  /**
   * The store is opened per call and closed in finally, even if the action throws. A
   * SnappydbException is printed and rethrown so callers still see it. If opening fails, db stays
   * null and no close is attempted.
   */
  protected <T> T doExecute(DBOperationsCallback<T> action) throws SnappydbException {
    DB db = null;
    try {
      db = SnappyDBFactory.with(context);

      return action.doInSnappyDB(db);
    } catch (SnappydbException e) {
      e.printStackTrace();
      throw e;
    } finally {
      System.out.println("数据库自动关闭");
      if (db != null) db.close();
    }
  }

  public <T extends BaseBean> T executeWithSnappydb(DBOperationsCallback<T> action)
      throws SnappydbException {
    return doExecute(action);
  }

  @Override public <T extends BaseBean> void insert(T t) throws SnappydbException {
    executeWithSnappydb(new DBOperationsCallback<BaseBean>() {
      @Override public BaseBean doInSnappyDB(DB db) throws SnappydbException {
        // Writes under t.key, replacing any value already stored under that key.
        db.put(t.key, t);
        return null;
      }
    });
  }

  @Override public <T extends BaseBean> void insertArray(final String key, final List<T> list)
      throws SnappydbException {
    executeWithSnappydb(new DBOperationsCallback<T>() {
      @Override public T doInSnappyDB(DB db) throws SnappydbException {
        // The list is written as an Object array; queryListByCondition reads it back with
        // getObjectArray under the same key.
        db.put(key, list.toArray());
        return null;
      }
    });
  }

  @Override public <T extends BaseBean> void update(T t) throws SnappydbException {

  }

  @Override public <T extends BaseBean> void delete(final T t) throws SnappydbException {
    executeWithSnappydb(new DBOperationsCallback<BaseBean>() {
      @Override public BaseBean doInSnappyDB(DB db) throws SnappydbException {
        db.del(t.key);
        return null;
      }
    });
  }

  @Override public void close() throws SnappydbException {

  }

  @Override public <T extends BaseBean> T query(final T t, final Class<T> cls)
      throws SnappydbException {
    return executeWithSnappydb(new DBOperationsCallback<T>() {
      @Override public T doInSnappyDB(DB db) throws SnappydbException {
        // Only t.key is used for the lookup; the rest of t is ignored.
        return db.get(t.key, cls);
      }
    });
  }

  @Override public <T extends BaseBean> List<T> queryListByCondition(final T t, final Class<T> cls)
      throws SnappydbException {
    // Calls doExecute directly because the result is a List, which the BaseBean bound on
    // executeWithSnappydb would not accept.
    return doExecute(new DBOperationsCallback<List<T>>() {
      @Override public List<T> doInSnappyDB(DB db) throws SnappydbException {
        // Arrays.asList returns a fixed-size list backed by the array read from the store.
        return Arrays.asList(db.getObjectArray(t.key, cls));
      }
    });
  }
}
