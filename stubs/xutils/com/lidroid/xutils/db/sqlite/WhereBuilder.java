/**
 * Replaces xUtils 2's WhereBuilder for this app: conditions joined with AND, values bound as
 * parameters; expr appends raw SQL.
 */
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.List;

public class WhereBuilder {

    private final StringBuilder sql = new StringBuilder();
    private final List<Object> args = new ArrayList<Object>();

    private WhereBuilder() {
    }

    public static WhereBuilder b() {
        return new WhereBuilder();
    }

    public static WhereBuilder b(String columnName, String op, Object value) {
        return new WhereBuilder().and(columnName, op, value);
    }

    public WhereBuilder and(String columnName, String op, Object value) {
        if (sql.length() > 0) {
            sql.append(" AND ");
        }
        sql.append('"').append(columnName).append('"');
        if (value == null) {
            // "= null" means IS NULL, "<>" / "!=" null means IS NOT NULL
            sql.append("=".equals(op) || "is".equalsIgnoreCase(op) ? " IS NULL" : " IS NOT NULL");
        } else {
            sql.append(' ').append(op).append(" ?");
            args.add(SqlInfo.toBindValue(value));
        }
        return this;
    }

    public WhereBuilder expr(String expr) {
        sql.append(' ').append(expr);
        return this;
    }

    /** The condition without the WHERE keyword ("" when empty). */
    public String getSql() {
        return sql.toString();
    }

    public List<Object> getArgs() {
        return args;
    }
}
