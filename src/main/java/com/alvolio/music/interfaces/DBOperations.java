/*
 * Storage contract for BaseBeans in SnappyDB, where single beans are handled by their own key and
 * a list is stored under a key the caller gives. Every method may throw SnappydbException, so
 * callers must handle it.
 */
package com.alvolio.music.interfaces;

import com.alvolio.music.base.BaseBean;
import com.snappydb.SnappydbException;

import java.util.List;

/**
 * Storage of BaseBeans by their key (implemented by DBTemplate).
 */
public interface DBOperations {

    <T extends BaseBean> void insert(T t) throws SnappydbException;

    <T extends BaseBean> void insertArray(String key, List<T> list) throws SnappydbException;

    <T extends BaseBean> void update(T t) throws SnappydbException;

    <T extends BaseBean> void delete(T t) throws SnappydbException;

    void close() throws SnappydbException;

    <T extends BaseBean> T query(T t, Class<T> cls) throws SnappydbException;

    <T extends BaseBean> List<T> queryListByCondition(T t, Class<T> cls) throws SnappydbException;
}
