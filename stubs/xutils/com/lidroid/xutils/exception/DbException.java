/**
 * Replaces xUtils 2's DbException for this app: thrown by DbUtils when a statement fails.
 */
package com.lidroid.xutils.exception;

public class DbException extends Exception {

    public DbException(String detailMessage) {
        super(detailMessage);
    }

    public DbException(Throwable cause) {
        super(cause);
    }
}
