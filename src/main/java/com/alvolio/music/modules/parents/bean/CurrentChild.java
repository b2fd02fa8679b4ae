/*
 * Records which student_id is the current child for a parent, keyed by parent_id so each parent
 * has at most one row.
 */
package com.alvolio.music.modules.parents.bean;

import com.lidroid.xutils.db.annotation.Id;

public class CurrentChild {

    /**
     * id
     */
    public int id;

    /**
     * 当前家长ID
     */
    @Id
    public String parent_id;

    /**
     * 当前孩子ID
     */
    public String student_id;
}
