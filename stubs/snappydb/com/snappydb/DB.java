/**
 * Replaces SnappyDB's DB interface, with only the members this app calls.
 */
package com.snappydb;

public interface DB {

    void put(String key, Object value) throws SnappydbException;

    <T> T get(String key, Class<T> className) throws SnappydbException;

    <T> T[] getObjectArray(String key, Class<T> className) throws SnappydbException;

    void del(String key) throws SnappydbException;

    void close() throws SnappydbException;
}
