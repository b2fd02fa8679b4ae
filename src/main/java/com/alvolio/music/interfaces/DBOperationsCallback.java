package com.alvolio.music.interfaces;

import com.snappydb.DB;
import com.snappydb.SnappydbException;

/**
 * Work done on an open SnappyDB; DBTemplate opens and closes the database around it.
 */
public interface DBOperationsCallback<T> {

    T doInSnappyDB(DB db) throws SnappydbException;
}
