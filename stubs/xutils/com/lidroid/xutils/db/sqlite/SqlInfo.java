/**
 * Replaces xUtils 2's SqlInfo for this app: a statement with its bound values.
 */
package com.lidroid.xutils.db.sqlite;

import java.util.Date;

public class SqlInfo {

    private final String sql;
    private final Object[] bindArgs;

    public SqlInfo(String sql, Object... bindArgs) {
        this.sql = sql;
        this.bindArgs = new Object[bindArgs == null ? 0 : bindArgs.length];
        for (int i = 0; i < this.bindArgs.length; i++) {
            this.bindArgs[i] = toBindValue(bindArgs[i]);
        }
    }

    public String getSql() {
        return sql;
    }

    public Object[] getBindArgs() {
        return bindArgs;
    }

    /** The bound values as text, for queries (column affinity converts them back). */
    public String[] getBindArgsAsStrings() {
        String[] args = new String[bindArgs.length];
        for (int i = 0; i < args.length; i++) {
            args[i] = bindArgs[i] == null ? null : String.valueOf(bindArgs[i]);
        }
        return args;
    }

    /** Booleans are stored as 1/0 and dates as milliseconds. */
    public static Object toBindValue(Object value) {
        if (value instanceof Boolean) {
            return ((Boolean) value) ? 1L : 0L;
        }
        if (value instanceof Date) {
            return ((Date) value).getTime();
        }
        return value;
    }
}
