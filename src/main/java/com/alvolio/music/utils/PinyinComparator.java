/*
 * Compares only two fields of FriendsBean, treating a null sort letter as "#" and a null pinyin as
 * "".
 */
package com.alvolio.music.utils;

import com.alvolio.music.modules.im.beans.FriendsBean;

import java.util.Comparator;

/**
 * Orders friends A-Z by their sort letter, "#" last, then by the pinyin of the shown name.
 */
public class PinyinComparator implements Comparator<FriendsBean> {

    @Override
    public int compare(FriendsBean lhs, FriendsBean rhs) {
        String l = lhs.getSortLetters() == null ? "#" : lhs.getSortLetters();
        String r = rhs.getSortLetters() == null ? "#" : rhs.getSortLetters();
        if (!l.equals(r)) {
            if ("#".equals(l)) {
                return 1;
            }
            if ("#".equals(r)) {
                return -1;
            }
            // String.compareTo is case-sensitive, so a lowercase "a" sorts after "Z". Any pair
            // involving "#", such as "B" against "#", has already returned above.
            return l.compareTo(r);
        }
        String lp = lhs.getAllPinyin() == null ? "" : lhs.getAllPinyin();
        String rp = rhs.getAllPinyin() == null ? "" : rhs.getAllPinyin();
        return lp.compareTo(rp);
    }
}
