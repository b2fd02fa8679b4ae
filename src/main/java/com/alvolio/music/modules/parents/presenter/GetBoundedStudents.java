/*
 * Keeps a parent's bound children in a local database. ChildBean rows are keyed by parent_id and
 * student_id and carry an isCurr flag, and a CurrentChild table holds the selected child per
 * parent. Reads log database errors and return null or an empty list; some writes throw
 * DbException to the caller, while others only log it. updateChildAndCurr and deleteChildAndP wrap
 * their main writes in SQLite transactions, so a failure rolls them back. Most methods use the pDB
 * opened in the constructor, but getChildren reopens it from the given context.
 */
package com.alvolio.music.modules.parents.presenter;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.SqlInfo;
import com.lidroid.xutils.db.table.TableUtils;
import com.lidroid.xutils.exception.DbException;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.modules.parents.bean.ChildBean;
import com.alvolio.music.modules.parents.bean.CurrentChild;
import com.alvolio.music.modules.parents.modules.myChild.bean.ChildExamRedBean;

import java.util.ArrayList;
import java.util.List;

public class GetBoundedStudents {

    private DbUtils pDB;

    public GetBoundedStudents(Context context){
        if (pDB == null) {
            pDB=DBUtil.initPDb(context);
        }
    }

    /**
     * get bounded children
     */
    public List<ChildBean> getChildren(Context context,String pId) {
        // Opens the database from the given context on every call and replaces pDB, which the
        // other methods then use.
        pDB=DBUtil.initPDb(context);
        // Starts empty so a failed query returns an empty list; on success it is replaced by
        // findAll's result.
        List<ChildBean> result = new ArrayList<ChildBean>();
        try {
            Selector se = Selector.from(ChildBean.class);
            se.where("parent_id","=",pId);
            result = pDB.findAll(se);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    //get child by student_Id and parent_Id
    public ChildBean getChildById(int pid,String sId)
    {
        ChildBean childBean = null;
        Selector selector = Selector.from(ChildBean.class);
        // Matches both student and parent, so the same student bound to two parents gives separate
        // rows. Returns null when no row matches or the query fails.
        selector.where("student_id", "=", sId).and("parent_id", "=", pid);
        try {
            childBean = pDB.findFirst(selector);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return childBean;
    }

    public void deleteChildById(int pid,String id) throws DbException {
        // The student id is bound as a parameter, and the int pid is written into the SQL as
        // quoted text. A DbException propagates to the caller.
        String sql = "delete from " + TableUtils.getTableName(ChildBean.class)+" where student_id = ? and parent_id = '"+pid+"'";
        pDB.execNonQuery(new SqlInfo(sql, id));
    }

    public boolean clearChildrenByPId(int pid)
    {
        // Returns true only when the delete ran without a DbException. The return sits in finally,
        // so it runs in both cases.
        boolean result = false;
        String sql = "delete from " + TableUtils.getTableName(ChildBean.class)+" where parent_id = '"+pid+"'";
        try{
            pDB.execNonQuery(sql);
            result = true;
        }catch (DbException e){
            e.printStackTrace();
        }finally {
            return result;
        }
    }

    public void udpateAll(List<ChildBean> childBeanList)
    {
        try {
            // saveOrUpdateAll inserts new rows or updates existing ones by primary key; errors are
            // only logged.
            pDB.saveOrUpdateAll(childBeanList);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    //update CurrChild
    public void updateChild(int pid, String student_id) throws DbException {
        // Among this parent's rows, sets isCurr to 1 for the given student and 0 for every other.
        // For example, students "a", "b", "c" with "b" selected become 0, 1, 0. Both placeholders
        // take the same student id.
        String sql = "update " + TableUtils.getTableName(ChildBean.class)+
                " set isCurr = (case " +
                " when student_id = ?" +
                " then 1 " +
                " when student_id <> ?" +
                " then 0 " +
                " end)" +
                " where parent_id = '"+pid+"'";
        pDB.execNonQuery(new SqlInfo(sql, student_id, student_id));
    }

    public ChildBean getCurrChild(int pid)
    {
        ChildBean childBean = null;
        Selector selector = Selector.from(ChildBean.class);
        // Returns the row flagged by updateChild, or null if none is flagged or the query fails.
        selector.where("parent_id","=",pid).and("isCurr","=",1);
        try {
            childBean = pDB.findFirst(selector);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return  childBean;
    }

    /**
     * Looks up the stored current child for pid and returns the ChildBean in the caller's list
     * with the same student_id. Returns null when no current child is stored, none in the list
     * matches, or the query fails.
     */
    public ChildBean ifInChildren(List<ChildBean> list,int pid) {
        CurrentChild cu;
        ChildBean childBean = null;
        Selector se = Selector.from(CurrentChild.class);
        se.where("parent_id","=",pid);
        try {
            cu = pDB.findFirst(se);
            if(cu!=null){
                for (ChildBean c:list)
                {
                    if(c.student_id.equals(cu.student_id))
                    {
                        childBean = c;
                        break;
                    }
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return childBean;
    }

    public void saveOrUpdateCurrChild(int userId,String student_id) throws DbException {
        // REPLACE INTO inserts the pair; if it conflicts with a unique key of the table, SQLite
        // deletes the old row first. A DbException propagates to the caller.
        String sql = "replace into " + TableUtils.getTableName(CurrentChild.class)+" (parent_id,student_id) values "+"('"+userId+"',?)";
        pDB.execNonQuery(new SqlInfo(sql, student_id));
    }

    /**
     * Flags and records the current child in one transaction. If either write throws,
     * setTransactionSuccessful is skipped and endTransaction rolls both back, so isCurr and
     * CurrentChild stay consistent.
     */
    public void updateChildAndCurr(int pid, String student_id)
    {
        pDB.getDatabase().beginTransaction();
        try
        {
            updateChild(pid, student_id);
            saveOrUpdateCurrChild(pid, student_id);
            pDB.getDatabase().setTransactionSuccessful();
        } catch (DbException e) {
            e.printStackTrace();
        } finally {
            pDB.getDatabase().endTransaction();
        }
    }


    /**
     * Removes this parent's CurrentChild row; a DbException propagates to the caller.
     */
    public void deleteCurrChild(int pid) throws DbException {
        String sql = "delete from " + TableUtils.getTableName(CurrentChild.class)+" where parent_id = '"+pid+"'";
        pDB.execNonQuery(sql);
    }

    public void deleteChildAndP(int pid,String student_id)
    {
        try {
            // The record id is pid and student_id joined by "_"; for example, 7 and "s9" give
            // "7_s9". This delete runs outside the transaction below, so it stays done even if the
            // child delete fails.
            pDB.deleteById(ChildExamRedBean.class,pid+"_"+student_id);
        } catch (DbException e) {
            e.printStackTrace();
        }

        pDB.getDatabase().beginTransaction();
        try
        {
            deleteChildById(pid,student_id);
            pDB.getDatabase().setTransactionSuccessful();
        } catch (DbException e) {
            e.printStackTrace();
        } finally {
            pDB.getDatabase().endTransaction();
        }
    }


}
