/**
 * Replaces xUtils 2's Selector for this app: SELECT * from a bean's table with a where clause,
 * order, limit and offset.
 */
package com.lidroid.xutils.db.sqlite;

import com.lidroid.xutils.db.table.TableUtils;

public class Selector {

    private final Class<?> entityType;
    private WhereBuilder whereBuilder = WhereBuilder.b();
    private final StringBuilder orderBy = new StringBuilder();
    private int limit = 0;
    private int offset = 0;

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    /** Starts the where clause again. */
    public Selector where(String columnName, String op, Object value) {
        whereBuilder = WhereBuilder.b(columnName, op, value);
        return this;
    }

    public Selector and(String columnName, String op, Object value) {
        whereBuilder.and(columnName, op, value);
        return this;
    }

    /** Raw SQL appended to the where clause. */
    public Selector expr(String expr) {
        whereBuilder.expr(expr);
        return this;
    }

    public Selector orderBy(String columnName) {
        return orderBy(columnName, false);
    }

    public Selector orderBy(String columnName, boolean desc) {
        orderBy.append(orderBy.length() == 0 ? "" : ", ")
                .append('"').append(columnName).append('"').append(desc ? " DESC" : " ASC");
        return this;
    }

    public Selector limit(int limit) {
        this.limit = limit;
        return this;
    }

    public Selector offset(int offset) {
        this.offset = offset;
        return this;
    }

    public SqlInfo toSqlInfo() {
        StringBuilder sql = new StringBuilder("SELECT * FROM \"")
                .append(TableUtils.getTableName(entityType)).append('"');
        String where = whereBuilder.getSql().trim();
        if (where.length() > 0) {
            sql.append(" WHERE ").append(where);
        }
        if (orderBy.length() > 0) {
            sql.append(" ORDER BY ").append(orderBy);
        }
        if (limit > 0) {
            sql.append(" LIMIT ").append(limit).append(" OFFSET ").append(offset);
        }
        return new SqlInfo(sql.toString(), whereBuilder.getArgs().toArray());
    }
}
