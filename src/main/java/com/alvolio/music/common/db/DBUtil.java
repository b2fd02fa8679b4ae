/*
 * Opens several separate SQLite databases through xUtils DbUtils, each with its own file name,
 * version and upgrade listener, and makes sure the tables for its bean classes exist. Upgrades
 * migrate each table by renaming it to temp_, recreating it from the bean class, copying columns
 * across and dropping the temp table. The columns copied come either from an explicit list or from
 * the old table's own column names. Errors in table creation or migration are printed and
 * swallowed, so each init method still returns its DbUtils. IM_DB creates its tables on a
 * background thread.
 */
package com.alvolio.music.common.db;

import android.content.Context;
import android.database.Cursor;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.table.TableUtils;
import com.lidroid.xutils.exception.DbException;
import com.alvolio.music.modules.im.beans.ChatBean;
import com.alvolio.music.modules.im.beans.DiscussionBean;
import com.alvolio.music.modules.im.beans.DiscussionLastUpdateBean;
import com.alvolio.music.modules.im.beans.DiscussionMemberBean;
import com.alvolio.music.modules.im.beans.FriendsBean;
import com.alvolio.music.modules.im.beans.GifFaceBean;
import com.alvolio.music.modules.im.beans.HaveNewFriend;
import com.alvolio.music.modules.im.beans.MessageListBean;
import com.alvolio.music.modules.im.beans.NewFriendBean;
import com.alvolio.music.modules.im.beans.OffLineBean;
import com.alvolio.music.modules.im.beans.PackageBean;
import com.alvolio.music.modules.login.beans.LoginInfo;
import com.alvolio.music.modules.main.beans.DesktopRedBean;
import com.alvolio.music.modules.parents.bean.ChildBean;
import com.alvolio.music.modules.parents.bean.CurrentChild;
import com.alvolio.music.modules.parents.bean.QARedBean;
import com.alvolio.music.modules.parents.bean.SplashAdBean;
import com.alvolio.music.modules.parents.modules.myChild.bean.ChildExamRedBean;
import com.alvolio.music.modules.parents.modules.myChild.bean.GrowUpNewBean;
import com.alvolio.music.modules.parents.modules.myChild.bean.GrowUpTimeBean;
import com.alvolio.music.modules.parents.modules.parentZone.bean.HotSearchHisBean;
import com.alvolio.music.modules.pk.bean.CDBean;
import com.alvolio.music.modules.pk.bean.PKClassBean;
import com.alvolio.music.modules.pk.bean.PanioGameGradeBean;
import com.zdj.utils.MyLogUtil;

public class DBUtil {

  /**
   * Starts at 46, but the IM, CD, class PK and new-friend initializers each set it to 186 before
   * opening, so those databases open at 186.
   */
  public static int DB_VERSION = 46;

  public static int P_DB_VERSION = 202;

  public static final String IM_DB = "IM_DB";
  public static final String NEW_FRIEND_DB = "new_friend_db";
  public static final String PARENT_DB = "parent_db";
  public static final String A_DB = "a_db";
  public static final String ARCHIVERS_DB = "archivers_db";
  /**
   * Each version constant is passed to DbUtils.create; raising one above the version stored on the
   * device makes that database run its listener's onUpgrade on the next open.
   */
  public static final int ARCHIVERS_DB_VERSION = 2;
  public static final String CDBEAN_DB = "cdbean_db";
  public static final String CLASS_PK_BEAN_DB = "class_pk_bean_db";

  // 热门搜索历史
  public static final String HIS_DB = "his_db";
  public static final int HIS_DB_VERSION = 1;
  public static final String PANIOGAMEGRADE_DB = "paniogamegrade_db";
  public static final int PANIOGAMEGRADE_DB_VERSION = 1;
  // 广告栏
  public static final String AD_DB = "ad_db";
  public static final int AD_DB_VERSION = 1;

  public static final String DESKTOPRED_DB = "desktop_red_db";
  public static final int DESKTOPRED_DB_VERSION = 4;

  public static final String HAVENEWFRIEND = "have_newfriend_db";
  public static final int HAVE_NEWFRIEND_DB_VERSION = 1;

  public static DbUtils initArchiversDb(Context context) {
    // Upgrades keep every existing column of both growth tables. Fresh installs skip onUpgrade, so
    // the createTableIfNotExist calls below are what create the tables.
    DbUtils db = DbUtils.create(context, ARCHIVERS_DB, ARCHIVERS_DB_VERSION,
        new DbUtils.DbUpgradeListener() {
          @Override public void onUpgrade(DbUtils db, int oldVersion, int newVersion) {
            updateDbByCls(db, GrowUpNewBean.class);
            updateDbByCls(db, GrowUpTimeBean.class);
          }
        });
    try {
      // All creates share one try, so the first DbException skips the tables after it.
      db.createTableIfNotExist(GrowUpNewBean.class);
      db.createTableIfNotExist(GrowUpTimeBean.class);
    } catch (DbException e) {
      e.printStackTrace();
    }
    return db;
  }

  public static DbUtils initPDb(Context context) {
    // Holds GrowUpNewBean and GrowUpTimeBean tables of its own, separate from the archivers
    // database file.
    DbUtils db = DbUtils.create(context, PARENT_DB, P_DB_VERSION, new DbUtils.DbUpgradeListener() {
      @Override public void onUpgrade(DbUtils db, int oldVersion, int newVersion) {
        updateDbByCls(db, LoginInfo.class);
        updateDbByCls(db, ChildBean.class);
        updateDbByCls(db, QARedBean.class);
        updateDbByCls(db, CurrentChild.class);
        updateDbByCls(db, GrowUpNewBean.class);
        updateDbByCls(db, GrowUpTimeBean.class);
        updateDbByCls(db, ChildExamRedBean.class);
      }
    });
    try {
      db.createTableIfNotExist(LoginInfo.class);
      db.createTableIfNotExist(ChildBean.class);
      db.createTableIfNotExist(QARedBean.class);
      db.createTableIfNotExist(CurrentChild.class);
      db.createTableIfNotExist(GrowUpNewBean.class);
      db.createTableIfNotExist(GrowUpTimeBean.class);
      db.createTableIfNotExist(ChildExamRedBean.class);
    } catch (DbException e) {
      e.printStackTrace();
    }
    return db;
  }

  public static DbUtils initHisDb(Context context) {
    DbUtils db = DbUtils.create(context, HIS_DB, HIS_DB_VERSION, new DbUtils.DbUpgradeListener() {
      @Override public void onUpgrade(DbUtils db, int oldVersion, int newVersion) {
        updateDbByCls(db, HotSearchHisBean.class);
      }
    });
    try {
      db.createTableIfNotExist(HotSearchHisBean.class);
    } catch (DbException e) {
      e.printStackTrace();
    }

    return db;
  }

  public static DbUtils initPANIOGAMEGRADE_DB(Context mActivity) {
    DbUtils db = DbUtils.create(mActivity, PANIOGAMEGRADE_DB, PANIOGAMEGRADE_DB_VERSION,
        new DbUtils.DbUpgradeListener() {
          @Override public void onUpgrade(DbUtils db, int oldVersion, int newVersion) {
            // Only these four columns are carried over. Any other old column is lost, and any new
            // column starts empty. Each name must exist in both the old table and the new class.
            updateDb(db, PanioGameGradeBean.class, "id,music_NAME,music_TOTLE_MAX_SCORE,"
                + "music_MY_MAX_SCORE");
          }
        });
    try {
      db.createTableIfNotExist(PanioGameGradeBean.class);
    } catch (DbException e) {
      e.printStackTrace();
    }

    return db;
  }

  public static DbUtils initHave_DESKTOPRED_DB(Context mActivity) {
    DbUtils db =
        DbUtils.create(mActivity, DESKTOPRED_DB, DESKTOPRED_DB_VERSION, new DbUtils.DbUpgradeListener() {
          @Override public void onUpgrade(DbUtils db, int oldVersion, int newVersion) {
            // Copies exactly these seven columns into the recreated table.
            updateDb(db, DesktopRedBean.class,
                "id,messageRed,friendRed,practiceRed,examRed,homeworkRed,sum", true);
          }
        });
    try {
      db.createTableIfNotExist(DesktopRedBean.class);
    } catch (DbException e) {
      e.printStackTrace();
    }

    return db;
  }

  public static DbUtils initIM_DB(Context mActivity) {
    // Sets the shared static before create, so IM_DB opens at version 186.
    DB_VERSION = 186;

    // Marked final so the table-creation thread below can capture it; configAllowTransaction(true)
    // is applied to this instance before it is returned.
    final DbUtils db = DbUtils.create(mActivity, IM_DB, DB_VERSION, new DbUtils.DbUpgradeListener() {
      @Override public void onUpgrade(DbUtils db, int oldVersion, int newVersion) {
        updateDbByCls(db, FriendsBean.class);
        updateDbByCls(db, ChatBean.class);
        updateDbByCls(db, MessageListBean.class);
        updateDbByCls(db, DiscussionBean.class);
        updateDbByCls(db, DiscussionMemberBean.class);
        updateDbByCls(db, LoginInfo.class);
        updateDbByCls(db, OffLineBean.class);
        updateDbByCls(db, PackageBean.class);
        updateDbByCls(db, GifFaceBean.class);
        // 讨论组最后一条消息，仅此不导入
        try {
          // Rows here are emptied instead of migrated. A DbException is only printed and does not
          // undo the migrations above.
          db.deleteAll(DiscussionLastUpdateBean.class);
        } catch (DbException e) {
          e.printStackTrace();
        }
      }
    }).configAllowTransaction(true);

    // 在后台线程中建表
    new Thread(new Runnable() {
      // The method returns db without waiting for this thread, so tables may still be being
      // created when the caller first uses it.
      @Override public void run() {
        try {
          db.createTableIfNotExist(ChatBean.class);
          db.createTableIfNotExist(FriendsBean.class);
          db.createTableIfNotExist(MessageListBean.class);
          db.createTableIfNotExist(DiscussionBean.class);
          db.createTableIfNotExist(DiscussionMemberBean.class);
          db.createTableIfNotExist(DiscussionLastUpdateBean.class);
          db.createTableIfNotExist(LoginInfo.class);
          db.createTableIfNotExist(OffLineBean.class);
          db.createTableIfNotExist(PackageBean.class);
          db.createTableIfNotExist(GifFaceBean.class);
        } catch (DbException e) {
          e.printStackTrace();
        }
      }
    }).start();
    return db;
  }

  public static DbUtils initHave_Newfriend_Db(Context mActivity) {
    DbUtils db = DbUtils.create(mActivity, HAVENEWFRIEND, HAVE_NEWFRIEND_DB_VERSION,
        new DbUtils.DbUpgradeListener() {
          @Override public void onUpgrade(DbUtils db, int oldVersion, int newVersion) {
            // Only id and hasNewFriend survive an upgrade.
            updateDb(db, HaveNewFriend.class, "id,hasNewFriend");
          }
        });
    try {
      db.createTableIfNotExist(HaveNewFriend.class);
    } catch (DbException e) {
      e.printStackTrace();
    }

    return db;
  }

  public static DbUtils initCD_DB(Context mActivity) {
    // Same shared assignment as in initIM_DB, applied before this database is opened.
    DB_VERSION = 186;

    DbUtils db = DbUtils.create(mActivity, CDBEAN_DB, DB_VERSION, new DbUtils.DbUpgradeListener() {
      @Override public void onUpgrade(DbUtils db, int oldVersion, int newVersion) {
        // Keeps id, timeLog and canPK; other columns of the new CDBean table start empty after an
        // upgrade.
        updateDb(db, CDBean.class, "id,timeLog,canPK");
      }
    });
    try {
      db.createTableIfNotExist(CDBean.class);
    } catch (DbException e) {
      e.printStackTrace();
    }
    return db;

  }

  public static DbUtils initClass_PK_DB(Context mActivity) {
    // Opens at 186 through the same shared field.
    DB_VERSION = 186;
    DbUtils db = DbUtils.create(mActivity, CLASS_PK_BEAN_DB, DB_VERSION, new DbUtils.DbUpgradeListener() {
      @Override public void onUpgrade(DbUtils db, int oldVersion, int newVersion) {
        // Lists every column kept from the old class PK table. A name missing from either table
        // makes the copy fail, and the exception is printed.
        updateDb(db, PKClassBean.class, "id,school_id,student_no,name,home_mobile,create_time,"
            + "state,room_id,ranking,isCheck");
      }
    });
    try {
      db.createTableIfNotExist(PKClassBean.class);
    } catch (DbException e) {
      e.printStackTrace();
    }
    return db;
  }

  public static DbUtils initNew_Friend_DB(Context mActivity) {
    // Opens the new-friend database at 186 via the shared static.
    DB_VERSION = 186;

    final DbUtils db =
        DbUtils.create(mActivity, NEW_FRIEND_DB, DB_VERSION, new DbUtils.DbUpgradeListener() {
          @Override public void onUpgrade(DbUtils db, int oldVersion, int newVersion) {
            // Copies this long fixed column list. Adding a field to NewFriendBean without adding
            // it here leaves that field empty after an upgrade.
            updateDb(db, NewFriendBean.class, "id,u_id,from_id,mobile,name,password,sex,"
                + "school_id,admin_id,student_id,student_no,grade,semester,client,head_img,"
                + "state,vip_id,room_id,reason,create_time,status");
          }
        });

    try {
      db.createTableIfNotExist(NewFriendBean.class);
    } catch (DbException e) {
      e.printStackTrace();
    }

    return db;
  }

  // 开机广告图片地址数据库初始化
  public static DbUtils init_AD_DB(Context mActivity) {
    DbUtils db = DbUtils.create(mActivity, AD_DB, AD_DB_VERSION, new DbUtils.DbUpgradeListener() {
      @Override public void onUpgrade(DbUtils db, int oldVersion, int newVersion) {
        // The splash ad table keeps all of its old columns on upgrade.
        updateDbByCls(db, SplashAdBean.class);
      }
    });
    try {
      db.createTableIfNotExist(SplashAdBean.class);
    } catch (DbException e) {
      e.printStackTrace();
    }
    return db;
  }

  /**
   * Shorthand that passes false for isChanged.
   */
  private static void updateDb(DbUtils db, Class cls, String columns) {
    updateDb(db, cls, columns, false);
  }

  /**
   * Shorthand that passes false for isChanged.
   */
  private static void updateDbByCls(DbUtils db, Class cls) {
    updateDbByCls(db, cls, false);
  }

  /**
   * @param columns 输入需要保留的字段
   */
  private static void updateDb(DbUtils db, Class cls, String columns, boolean isChanged) {
    // 再建temp_表并复制数据
    try {
      // For a table T with columns "id,timeLog,canPK", this runs, in order: ALTER TABLE T RENAME
      // TO temp_T, create T from cls, INSERT INTO T (id,timeLog,canPK) SELECT id,timeLog,canPK
      // FROM temp_T, then DROP TABLE temp_T. The rename must come first so the name T is free for
      // the new table.
      String tName = TableUtils.getTableName(cls);
      String sql = "ALTER TABLE " + tName + " RENAME TO temp_" + tName;
      db.execNonQuery(sql);
      db.createTableIfNotExist(cls);
      String in = "INSERT INTO  " + tName + " (" + columns + ") SELECT " + columns + " FROM temp_" + tName;
      db.execNonQuery(in);
      String drop = "DROP TABLE IF EXISTS temp_" + tName;
      // Reached only if every earlier statement succeeded; any DbException skips the remaining
      // steps and is printed.
      db.execNonQuery(drop);
    } catch (DbException e) {
      e.printStackTrace();
    }
  }

  // 获取原有字段，不改变字段顺序
  private static void updateDbByCls(DbUtils db, Class cls, boolean isChanged) {
    try {
      // Used only to read the existing table's column names in their stored order; the cursor is
      // closed right after.
      Cursor c = db.execQuery("select * from " + TableUtils.getTableName(cls));
      String[] ss = c.getColumnNames();
      c.close();
      StringBuilder columns = new StringBuilder();
      for (String s : ss) {
        columns.append(s).append(",");
      }
      // Strips the trailing comma, so columns a and b become "a,b," and then "a,b".
      columns.deleteCharAt(columns.lastIndexOf(","));

      // Logs the column list at error level on every migration.
      MyLogUtil.e("DBUtil", "updateDbByCls: \n" + columns);

      // 再建temp_表并复制数据
      String tName = TableUtils.getTableName(cls);
      String sql = "ALTER TABLE " + tName + " RENAME TO temp_" + tName;
      db.execNonQuery(sql);
      db.createTableIfNotExist(cls);
      // Copies every old column by name. This works when the new class adds columns, but it needs
      // every old column to still exist in the new table.
      String in = "INSERT INTO  " + tName + " (" + columns + ") SELECT " + columns + " FROM temp_" + tName;
      db.execNonQuery(in);
      String drop = "DROP TABLE IF EXISTS temp_" + tName;
      db.execNonQuery(drop);
    } catch (DbException e) {
      e.printStackTrace();
    }
  }
}
