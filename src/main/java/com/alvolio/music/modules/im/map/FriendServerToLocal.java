/*
 * Converts server friend records into FriendsBean rows. It builds a map whose keys are the bean's
 * column names, adds pinyin columns, and round-trips the map through Gson into the bean. toPinyin
 * maps each Chinese character to its first listed toneless reading. toFriendsBean derives the
 * joined pinyin, the initials and an A-Z sort letter from that. FriendDBUtil calls toFriendsBean
 * for single friends, and moreTomore converts a whole server list.
 */
package com.alvolio.music.modules.im.map;

import android.content.Context;

import com.alvolio.music.AppContext;
import com.alvolio.music.modules.im.beans.FriendsBean;
import com.alvolio.music.modules.im.beans.FriendsFromServerBean;
import com.alvolio.music.utils.CommonUtils;
import com.alvolio.music.utils.StringUtils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Turns the server's friends into local FriendsBean rows (key "uid_fid"), with the pinyin of the
 * shown name (remark, else name) and its A-Z sort letter ("#" for anything else).
 */
public class FriendServerToLocal {
    private final Context context;

    public FriendServerToLocal(Context context) {
        this.context = context;
    }

    /**
     * Appends to out without clearing it. A null list adds nothing.
     */
    public void moreTomore(List<FriendsFromServerBean.ListBean> list, List<FriendsBean> out) {
        if (list == null) {
            return;
        }
        int uid = AppContext.getUserId();
        for (FriendsFromServerBean.ListBean l : list) {
            Map<String, String> f = new HashMap<>();
            f.put("id", uid + "_" + l.uid);
            f.put("UserID", String.valueOf(uid));
            f.put("friend_id", l.uid);
            f.put("friend_name", l.name);
            f.put("mark_name", l.markname);
            f.put("gender", l.sex);
            f.put("grade", l.grade);
            f.put("school", l.school_name);
            f.put("url", l.head_img);
            f.put("vip_id", l.vip_id);
            // A missing is_shield or state defaults to "0", the same values FriendDBUtil writes
            // for a new friend.
            f.put("is_shield", l.is_shield == null ? "0" : l.is_shield);
            f.put("state", l.state == null ? "0" : l.state);
            out.add(toFriendsBean(f));
        }
    }

    /** A FriendsBean from its column values, the pinyin columns filled in */
    public static FriendsBean toFriendsBean(Map<String, String> f) {
        // Writes three keys into the caller's map. For example, "张三" gives pinyin "zhang san", so
        // allPinyin is "zhangsan", firstPinyin "zs" and sortLetters "Z"; "abc" gives "abc", "a"
        // and "A".
        String shown = StringUtils.isEmpty(f.get("mark_name")) ? f.get("friend_name") : f.get("mark_name");
        String all = toPinyin(shown == null ? "" : shown);
        StringBuilder first = new StringBuilder();
        for (String part : all.split(" ")) {
            if (part.length() > 0) {
                first.append(part.charAt(0));
            }
        }
        String joined = all.replace(" ", "");
        String letter = joined.length() > 0 ? joined.substring(0, 1).toUpperCase(Locale.US) : "#";
        f.put("allPinyin", joined);
        f.put("firstPinyin", first.toString());
        // Anything other than A-Z after upper-casing, such as the leading digit of "9lives" or an
        // empty name, sorts under "#".
        f.put("sortLetters", letter.matches("[A-Z]") ? letter : "#");
        // The map's keys must match FriendsBean's JSON field names, because Gson skips any key
        // that no field matches.
        return CommonUtils.getGson().fromJson(CommonUtils.getGson().toJson(f), FriendsBean.class);
    }

    /** Each Chinese character as its toneless pinyin, followed by a space; other characters kept */
    static String toPinyin(String text) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            String[] p = null;
            try {
                p = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
            if (p != null && p.length > 0) {
                // A polyphonic character takes its first reading. The trailing space is what
                // split(" ") uses to find initials, and trim removes the last one.
                sb.append(p[0]).append(' ');
            } else {
                // Other characters are appended with no space, so "ab张" becomes "abzhang" and
                // yields the single initial "a".
                sb.append(Character.toLowerCase(c));
            }
        }
        return sb.toString().trim();
    }
}
