/**
 * Replaces SnappyDB's SnappydbException: thrown for a missing key, a closed store or a value
 * that can't be written or read.
 */
package com.snappydb;

public class SnappydbException extends Exception {

    public SnappydbException(String message) {
        super(message);
    }

    public SnappydbException(String message, Throwable cause) {
        super(message, cause);
    }
}
