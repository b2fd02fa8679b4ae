/**
 * Replaces xUtils 2's DbUtils for this app: a small ORM over android.database.sqlite. Each bean
 * class has a table (TableUtils.getTableName) with a column per stored field; values are always
 * bound as parameters.
 */
package com.lidroid.xutils;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.SqlInfo;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.db.table.TableUtils;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps one open handle per database file and creates a bean's table on its first write. It builds
 * INSERT, INSERT OR REPLACE, UPDATE and DELETE statements from the bean's column fields, with the
 * values bound as arguments. Reads go through a Selector and fill new instances made with their
 * no-argument constructors.
 */
public class DbUtils {

    public interface DbUpgradeListener {
        void onUpgrade(DbUtils db, int oldVersion, int newVersion);
    }

    // one handle per database file while it stays open
    private static final Map<String, DbUtils> OPEN = new HashMap<String, DbUtils>();

    private final SQLiteDatabase database;
    private boolean allowTransaction;

    private DbUtils(SQLiteDatabase database) {
        this.database = database;
    }

    /**
     * Opens (or reuses) the database. When an existing database has another version, the listener
     * runs before the new version is stored; a new database just takes the version.
     */
    public static synchronized DbUtils create(Context context, String dbName, int dbVersion,
            DbUpgradeListener listener) {
        String path = context.getDatabasePath(dbName).getPath();
        DbUtils db = OPEN.get(path);
        if (db == null || !db.database.isOpen()) {
            db = new DbUtils(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
            OPEN.put(path, db);
        }
        int oldVersion = db.database.getVersion();
        if (oldVersion != dbVersion) {
            // With no listener, the old tables and rows stay as they are and only the version
            // changes, where xUtils 2 drops every table before storing the new version.
            if (oldVersion != 0 && listener != null) {
                listener.onUpgrade(db, oldVersion, dbVersion);
            }
            db.database.setVersion(dbVersion);
        }
        return db;
    }

    /** Lets the list writes run in one transaction. */
    public DbUtils configAllowTransaction(boolean allowTransaction) {
        this.allowTransaction = allowTransaction;
        return this;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    public void createTableIfNotExist(Class<?> entityType) throws DbException {
        Field id = TableUtils.getIdField(entityType);
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"")
                .append(TableUtils.getTableName(entityType)).append("\" (");
        boolean first = true;
        for (Field f : TableUtils.getColumnFields(entityType)) {
            sql.append(first ? "" : ", ").append('"').append(TableUtils.getColumnName(f)).append("\" ");
            first = false;
            if (f.equals(id)) {
                sql.append(TableUtils.isAutoIncrement(f) ? "INTEGER PRIMARY KEY AUTOINCREMENT"
                        : TableUtils.getSqlType(f.getType()) + " PRIMARY KEY");
                continue;
            }
            sql.append(TableUtils.getSqlType(f.getType()));
            String def = TableUtils.getDefaultValue(f);
            if (def != null) {
                // a DDL default can't be bound: written as a quoted literal
                sql.append(" DEFAULT ").append(DatabaseUtils.sqlEscapeString(def));
            }
        }
        execNonQuery(sql.append(')').toString());
    }

    // ---- writes

    /** Inserts the bean; an auto-increment key then holds the new row id. */
    public void save(Object entity) throws DbException {
        // Unlike xUtils 2, whose save leaves the bean's key untouched and leaves binding the new
        // id to saveBindingId, this save writes the new row id back into an unset auto-increment
        // key.
        insert(entity, false);
    }

    /** Inserts, or replaces the row with the same key; an unset auto-increment key inserts. */
    public void saveOrUpdate(Object entity) throws DbException {
        Field id = TableUtils.getIdField(entity.getClass());
        insert(entity, !(TableUtils.isAutoIncrement(id) && isUnset(get(id, entity))));
    }

    public void saveOrUpdateAll(List<?> entities) throws DbException {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        // Only the list writes open a transaction here. A single save, saveOrUpdate or update runs
        // without one, where xUtils 2 wraps each of them too when transactions are allowed.
        begin();
        try {
            for (Object entity : entities) {
                saveOrUpdate(entity);
            }
            commit();
        } finally {
            end();
        }
    }

    /** Writes the named columns (all when none is named) of the row with the bean's key. */
    public void update(Object entity, String... updateColumnNames) throws DbException {
        Class<?> type = entity.getClass();
        Field id = TableUtils.getIdField(type);
        Object idValue = get(id, entity);
        if (idValue == null || TableUtils.isAutoIncrement(id) && isUnset(idValue)) {
            throw new DbException("no id value in " + type.getName());
        }
        List<Object> args = new ArrayList<Object>();
        StringBuilder sql = new StringBuilder("UPDATE \"").append(TableUtils.getTableName(type))
                .append("\" SET ");
        for (Field f : TableUtils.getColumnFields(type)) {
            String name = TableUtils.getColumnName(f);
            if (f.equals(id) || updateColumnNames.length > 0 && !contains(updateColumnNames, name)) {
                continue;
            }
            sql.append(args.isEmpty() ? "" : ", ").append('"').append(name).append("\" = ?");
            args.add(value(f, entity));
        }
        if (args.isEmpty()) {
            return;
        }
        sql.append(" WHERE \"").append(TableUtils.getColumnName(id)).append("\" = ?");
        args.add(idValue);
        execNonQuery(new SqlInfo(sql.toString(), args.toArray()));
    }

    public void updateAll(List<?> entities, String... updateColumnNames) throws DbException {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        begin();
        try {
            for (Object entity : entities) {
                update(entity, updateColumnNames);
            }
            commit();
        } finally {
            end();
        }
    }

    public void delete(Object entity) throws DbException {
        Class<?> type = entity.getClass();
        deleteById(type, get(TableUtils.getIdField(type), entity));
    }

    public void deleteById(Class<?> entityType, Object idValue) throws DbException {
        if (!tableExists(entityType)) {
            return;
        }
        execNonQuery(new SqlInfo("DELETE FROM \"" + TableUtils.getTableName(entityType) + "\" WHERE \""
                + TableUtils.getColumnName(TableUtils.getIdField(entityType)) + "\" = ?", idValue));
    }

    public void delete(Class<?> entityType, WhereBuilder whereBuilder) throws DbException {
        if (!tableExists(entityType)) {
            return;
        }
        String where = whereBuilder == null ? "" : whereBuilder.getSql().trim();
        execNonQuery(new SqlInfo("DELETE FROM \"" + TableUtils.getTableName(entityType) + "\""
                + (where.length() > 0 ? " WHERE " + where : ""),
                whereBuilder == null ? new Object[0] : whereBuilder.getArgs().toArray()));
    }

    public void deleteAll(Class<?> entityType) throws DbException {
        delete(entityType, null);
    }

    // ---- reads

    public <T> T findById(Class<T> entityType, Object idValue) throws DbException {
        Field id = TableUtils.getIdField(entityType);
        return findFirst(Selector.from(entityType).where(TableUtils.getColumnName(id), "=", idValue));
    }

    public <T> T findFirst(Class<T> entityType) throws DbException {
        return findFirst(Selector.from(entityType));
    }

    public <T> T findFirst(Selector selector) throws DbException {
        List<T> list = findAll(selector.limit(1));
        return list.isEmpty() ? null : list.get(0);
    }

    /** The matching beans; an empty list when the table does not exist yet. */
    @SuppressWarnings("unchecked")
    public <T> List<T> findAll(Selector selector) throws DbException {
        List<T> result = new ArrayList<T>();
        Class<?> type = selector.getEntityType();
        // A table that does not exist yet gives an empty list here, where xUtils 2 returns null.
        // findFirst then gives null in both cases.
        if (!tableExists(type)) {
            return result;
        }
        SqlInfo info = selector.toSqlInfo();
        Cursor cursor = query(info.getSql(), info.getBindArgsAsStrings());
        try {
            List<Field> fields = TableUtils.getColumnFields(type);
            while (cursor.moveToNext()) {
                Object entity = newInstance(type);
                for (Field f : fields) {
                    int index = cursor.getColumnIndex(TableUtils.getColumnName(f));
                    if (index >= 0) {
                        read(cursor, index, f, entity);
                    }
                }
                result.add((T) entity);
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    // ---- raw SQL

    public void execNonQuery(String sql) throws DbException {
        try {
            database.execSQL(sql);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    public void execNonQuery(SqlInfo sqlInfo) throws DbException {
        try {
            database.execSQL(sqlInfo.getSql(), sqlInfo.getBindArgs());
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    /** The caller closes the cursor. */
    public Cursor execQuery(String sql) throws DbException {
        return query(sql, null);
    }

    // ---- helpers

    private Cursor query(String sql, String[] args) throws DbException {
        try {
            return database.rawQuery(sql, args);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    private boolean tableExists(Class<?> entityType) throws DbException {
        Cursor c = query("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[] {TableUtils.getTableName(entityType)});
        try {
            return c.moveToFirst() && c.getInt(0) > 0;
        } finally {
            c.close();
        }
    }

    /** INSERT (or INSERT OR REPLACE); an unset auto-increment key is left out and then set. */
    private void insert(Object entity, boolean replace) throws DbException {
        Class<?> type = entity.getClass();
        // as xUtils does: a write makes its table first
        createTableIfNotExist(type);
        Field id = TableUtils.getIdField(type);
        boolean bindId = TableUtils.isAutoIncrement(id) && isUnset(get(id, entity));
        StringBuilder cols = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        List<Object> args = new ArrayList<Object>();
        for (Field f : TableUtils.getColumnFields(type)) {
            if (bindId && f.equals(id)) {
                continue;
            }
            cols.append(args.isEmpty() ? "" : ", ").append('"').append(TableUtils.getColumnName(f)).append('"');
            marks.append(args.isEmpty() ? "?" : ", ?");
            args.add(value(f, entity));
        }
        String sql = (replace ? "INSERT OR REPLACE INTO \"" : "INSERT INTO \"")
                + TableUtils.getTableName(type) + "\" (" + cols + ") VALUES (" + marks + ")";
        try {
            SQLiteStatement statement = database.compileStatement(sql);
            try {
                for (int i = 0; i < args.size(); i++) {
                    DatabaseUtils.bindObjectToProgram(statement, i + 1, args.get(i));
                }
                long rowId = statement.executeInsert();
                if (bindId && rowId != -1) {
                    Class<?> t = id.getType();
                    id.set(entity, t == int.class || t == Integer.class ? (Object) (int) rowId : (Object) rowId);
                }
            } finally {
                statement.close();
            }
        } catch (RuntimeException e) {
            throw new DbException(e);
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    /** The value to store: a null takes the @Column default. */
    private static Object value(Field f, Object entity) throws DbException {
        Object v = get(f, entity);
        if (v == null) {
            return TableUtils.getDefaultValue(f);
        }
        return SqlInfo.toBindValue(v);
    }

    private static Object get(Field f, Object entity) throws DbException {
        try {
            return f.get(entity);
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    private static boolean isUnset(Object idValue) {
        return idValue == null || idValue instanceof Number && ((Number) idValue).longValue() == 0;
    }

    private static boolean contains(String[] names, String name) {
        for (String n : names) {
            if (n.equals(name)) {
                return true;
            }
        }
        return false;
    }

    private static Object newInstance(Class<?> type) throws DbException {
        try {
            Constructor<?> c = type.getDeclaredConstructor();
            c.setAccessible(true);
            return c.newInstance();
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    private static void read(Cursor c, int i, Field f, Object entity) throws DbException {
        Class<?> t = f.getType();
        if (c.isNull(i)) {
            if (!t.isPrimitive()) {
                set(f, entity, null);
            }
            return;
        }
        Object v;
        if (t == String.class) {
            v = c.getString(i);
        } else if (t == int.class || t == Integer.class) {
            v = c.getInt(i);
        } else if (t == long.class || t == Long.class) {
            v = c.getLong(i);
        } else if (t == short.class || t == Short.class) {
            v = c.getShort(i);
        } else if (t == byte.class || t == Byte.class) {
            v = (byte) c.getInt(i);
        } else if (t == boolean.class || t == Boolean.class) {
            v = c.getInt(i) == 1;
        } else if (t == float.class || t == Float.class) {
            v = c.getFloat(i);
        } else if (t == double.class || t == Double.class) {
            v = c.getDouble(i);
        } else if (t == Date.class) {
            v = new Date(c.getLong(i));
        } else {
            v = c.getBlob(i);
        }
        set(f, entity, v);
    }

    private static void set(Field f, Object entity, Object v) throws DbException {
        try {
            f.set(entity, v);
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    private void begin() {
        if (allowTransaction) {
            database.beginTransaction();
        }
    }

    private void commit() {
        if (allowTransaction) {
            database.setTransactionSuccessful();
        }
    }

    private void end() {
        if (allowTransaction) {
            database.endTransaction();
        }
    }
}
