/**
 * Replaces xUtils 2's TableUtils for this app: maps a bean class to its table (named after the
 * class, dots as underscores) and its fields to columns.
 */
package com.lidroid.xutils.db.table;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TableUtils {

    private static final Map<Class<?>, List<Field>> COLUMNS = new ConcurrentHashMap<Class<?>, List<Field>>();

    private TableUtils() {
    }

    public static String getTableName(Class<?> entityType) {
        return entityType.getName().replace('.', '_');
    }

    /** Fields of a storable type, not static or synthetic, the class's own before its parents'. */
    public static List<Field> getColumnFields(Class<?> entityType) {
        List<Field> fields = COLUMNS.get(entityType);
        if (fields == null) {
            Map<String, Field> byName = new LinkedHashMap<String, Field>();
            for (Class<?> c = entityType; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    int mod = f.getModifiers();
                    if (Modifier.isStatic(mod) || f.isSynthetic() || getSqlType(f.getType()) == null) {
                        continue;
                    }
                    String name = getColumnName(f);
                    if (!byName.containsKey(name)) {
                        f.setAccessible(true);
                        byName.put(name, f);
                    }
                }
            }
            fields = Collections.unmodifiableList(new ArrayList<Field>(byName.values()));
            COLUMNS.put(entityType, fields);
        }
        return fields;
    }

    /** The @Id field, else the field named "id". */
    public static Field getIdField(Class<?> entityType) throws DbException {
        Field named = null;
        for (Field f : getColumnFields(entityType)) {
            if (f.getAnnotation(Id.class) != null) {
                return f;
            }
            if (named == null && "id".equals(f.getName())) {
                named = f;
            }
        }
        if (named == null) {
            throw new DbException("no id field in " + entityType.getName());
        }
        return named;
    }

    public static String getColumnName(Field field) {
        return field.getName();
    }

    /** The @Column default, or null when there is none. */
    public static String getDefaultValue(Field field) {
        Column column = field.getAnnotation(Column.class);
        return column != null && column.defaultValue().length() > 0 ? column.defaultValue() : null;
    }

    /** An int or long key is auto-increment. */
    public static boolean isAutoIncrement(Field id) {
        Class<?> t = id.getType();
        return t == int.class || t == Integer.class || t == long.class || t == Long.class;
    }

    /** The SQLite type of a field type, or null when it is not stored. */
    public static String getSqlType(Class<?> t) {
        if (t == String.class) {
            return "TEXT";
        }
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == short.class || t == Short.class || t == byte.class || t == Byte.class
                || t == boolean.class || t == Boolean.class || t == Date.class) {
            return "INTEGER";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        }
        if (t == byte[].class) {
            return "BLOB";
        }
        return null;
    }
}
