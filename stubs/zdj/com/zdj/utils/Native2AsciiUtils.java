// Replaces com.zdj.utils.Native2AsciiUtils of the zdj utils library (not served by any registry).
package com.zdj.utils;

/** Turns native2ascii text (\\uXXXX escapes, as in some server messages) back into characters. */
public class Native2AsciiUtils {

    public static String ascii2Native(String str) {
        if (str == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(str.length());
        int i = 0;
        while (i < str.length()) {
            char c = str.charAt(i);
            if (c == '\\' && i + 1 < str.length() && str.charAt(i + 1) == 'u' && isHex(str, i + 2)) {
                sb.append((char) Integer.parseInt(str.substring(i + 2, i + 6), 16));
                i += 6;
            } else {
                sb.append(c);
                i++;
            }
        }
        return sb.toString();
    }

    // four hex digits from index start
    private static boolean isHex(String s, int start) {
        if (start + 4 > s.length()) {
            return false;
        }
        for (int k = start; k < start + 4; k++) {
            if (Character.digit(s.charAt(k), 16) < 0) {
                return false;
            }
        }
        return true;
    }
}
