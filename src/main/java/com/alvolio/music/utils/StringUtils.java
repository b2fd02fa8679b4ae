/*
 * Static helpers for lenient number parsing, labels and index mappings for grades, terms and
 * question types, type checks on PracticeBean, url and HTML text cleanup, and time formatting.
 * Every parse method runs isEmpty first, then the JDK parser, and turns any failure into 0, so
 * callers never see NumberFormatException. dealGradeIndex and dealSelectedGrade are inverses and
 * must change together. The only state is the set of compiled regex patterns.
 */
package com.alvolio.music.utils;

import com.alvolio.music.common.constants.ComeInTypeConstants;
import com.alvolio.music.modules.im.beans.DiscussionMemberBean;
import com.alvolio.music.modules.practice.beans.PracticeBean;
import com.alvolio.music.modules.practice.beans.PracticeTypeConstants;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串工具: 安全的数字解析、年级学期文字、题型分组与时间文字
 */
public class StringUtils {

    /**
     * Indexed by grade - 1, so its length of 9 is also the upper bound that getGradeStr checks.
     */
    private static final String[] GRADES = {"一年级", "二年级", "三年级", "四年级", "五年级",
            "六年级", "七年级", "八年级", "九年级"};

    private static final Pattern IMG_TAG = Pattern.compile("<img[^>]*>", Pattern.CASE_INSENSITIVE);
    private static final Pattern HTML_TAG = Pattern.compile("<[^>]+>");
    /**
     * The first alternative, \s*, already matches any whitespace run, so replaceAll in
     * replaceBlank removes every whitespace character.
     */
    private static final Pattern BLANK = Pattern.compile("\\s*|\t|\r|\n");
    private static final Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9_]{6,16}$");

    /**
     * null、空串或只含空白(空格、制表、回车、换行)都算空
     */
    public static boolean isEmpty(String input) {
        // Only space, tab, CR and LF count as blank, so a string holding other whitespace, such as
        // a form feed, is not empty here.
        if (input == null || "".equals(input)) {
            return true;
        }
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            if (c != ' ' && c != '\t' && c != '\r' && c != '\n') {
                return false;
            }
        }
        return true;
    }

    /**
     * 解析失败返回0; "3.0" 这类小数取整数部分
     */
    public static int parseInt(String str) {
        if (isEmpty(str)) {
            return 0;
        }
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            // Integer.parseInt rejects "3.0", so the fallback parses it as 3.0 and truncates it to
            // 3. "-2.7" gives -2, and "3000000000" overflows int and is clamped by the cast to
            // Integer.MAX_VALUE.
            return (int) parseDouble(str);
        }
    }

    public static long parseLong(String str) {
        if (isEmpty(str)) {
            return 0L;
        }
        try {
            return Long.parseLong(str.trim());
        } catch (NumberFormatException e) {
            // Uses the same fallback as parseInt, truncating toward zero and clamping to the long
            // range.
            return (long) parseDouble(str);
        }
    }

    public static float parseFloat(String str) {
        return (float) parseDouble(str);
    }

    public static double parseDouble(String str) {
        if (isEmpty(str)) {
            return 0;
        }
        try {
            return Double.parseDouble(str.trim());
        } catch (NumberFormatException e) {
            // Unparsable text such as "abc" gives 0, the same value as "0" itself, so callers
            // cannot tell the two apart from the result.
            return 0;
        }
    }

    /**
     * "85.6" -> "86"; 无法解析时为 "0"
     */
    public static String getFloatToIntString(String str) {
        return String.valueOf(getIntFromFloat(parseFloat(str)));
    }

    /**
     * 四舍五入取整, 89.5 -> 90
     */
    public static int getIntFromFloat(float f) {
        // Math.round rounds halves upward, so -2.5f gives -2, not -3.
        return Math.round(f);
    }

    /**
     * 1-9 对应 一年级..九年级, 其他为空串
     */
    public static String getGradeStr(int grade) {
        if (grade >= 1 && grade <= GRADES.length) {
            return GRADES[grade - 1];
        }
        return "";
    }

    /**
     * 学期 1 上, 2 下, 其他为空串
     */
    public static String getTermStr(int semester) {
        switch (semester) {
            case 1:
                return "上";
            case 2:
                return "下";
            default:
                return "";
        }
    }

    /**
     * 年级到年级滚轮的下标(滚轮顺序为 四..九年级, 一..三年级): 4-9 -> 0-5, 1-3 -> 6-8, 其他 0
     */
    public static int dealGradeIndex(int grade) {
        // As a round trip, grade 2 gives index 7, and dealSelectedGrade(7 + 1) computes 8 - 6 and
        // returns 2. Grade 4 gives 0, and dealSelectedGrade(1) returns 4.
        if (grade >= 4 && grade <= 9) {
            return grade - 4;
        }
        if (grade >= 1 && grade <= 3) {
            return grade + 5;
        }
        return 0;
    }

    /**
     * dealGradeIndex 的逆运算(参数为下标加一): 1-6 -> 4-9, 7-9 -> 1-3, 其他 0
     */
    public static int dealSelectedGrade(int gradeIndex) {
        // Out-of-range input, including 0, returns 0, which getGradeStr turns into an empty label.
        if (gradeIndex >= 1 && gradeIndex <= 6) {
            return gradeIndex + 3;
        }
        if (gradeIndex >= 7 && gradeIndex <= 9) {
            return gradeIndex - 6;
        }
        return 0;
    }

    /**
     * 日期选择下标到请求的时间范围: 0 最近7天 -> 1, 1 最近30天 -> 2, 其他(全部) -> 3
     */
    public static int dealSelectedDate(int dateIndex) {
        switch (dateIndex) {
            case 0:
                return 1;
            case 1:
                return 2;
            default:
                return 3;
        }
    }

    /**
     * 音乐题型名称(见 PracticeTypeConstants): 1 单选, 2 多选, 3-7 演唱, 8-9 节奏, 10 判断, 11 连线
     */
    public static String getMusicPracticeStr(int type) {
        switch (type) {
            case 1:
                return "单项选择题";
            case 2:
                return "多项选择题";
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                return "演唱题";
            case 8:
            case 9:
                return "节奏题";
            case 10:
                return "判断题";
            case 11:
                return "连线题";
            default:
                return "";
        }
    }

    /**
     * 美术题型名称: 1 单选 .. 11 填空
     */
    public static String getPaintPracticeStr(int type) {
        switch (type) {
            case 1:
                return "单项选择题";
            case 2:
                return "多项选择题";
            case 3:
                return "判断题";
            case 4:
                return "连线题";
            case 5:
                return "表现题";
            case 6:
                return "排序题";
            case 7:
                return "拼图题";
            case 8:
                return "点线题";
            case 9:
                return "填色题";
            case 10:
                return "配色题";
            case 11:
                return "填空题";
            default:
                return "";
        }
    }

    /**
     * 答题卡分组: 名称相同的音乐题型并为一组(3-7 -> 3, 8-9 -> 8), 未知题型为 0(不显示)
     */
    public static int getMusicArrayType(int type) {
        // Types 1, 2, 8, 10 and 11 map to themselves, 9 joins 8, and 3–7 join 3. Each group key is
        // therefore the smallest type that shares its name in getMusicPracticeStr.
        if (type >= 3 && type <= 7) {
            return 3;
        }
        if (type == 9) {
            return 8;
        }
        if (type == 1 || type == 2 || type == 8 || type == 10 || type == 11) {
            return type;
        }
        return 0;
    }

    /**
     * 美术题型各成一组, 未知题型为 0
     */
    public static int getPaintArrayType(int type) {
        return type >= 1 && type <= 11 ? type : 0;
    }

    /**
     * 晋级表演进入的页面
     */
    public static boolean isPerformance(int type) {
        return type == ComeInTypeConstants.PERFORMANCE;
    }

    /**
     * 音乐演唱题(3-7)
     */
    public static boolean isSing(PracticeBean practiceBean) {
        // stype 1 selects the music numbering used by getMusicPracticeStr, and a null bean is
        // never a singing question.
        return practiceBean != null && practiceBean.stype == 1
                && practiceBean.question_type >= 3 && practiceBean.question_type <= 7;
    }

    /**
     * 音乐节奏题(8、9)
     */
    public static boolean isRhythm(int question_type, int stype) {
        return stype == 1 && (question_type == PracticeTypeConstants.RHYTHM
                || question_type == PracticeTypeConstants.RHYTHM_MONICA);
    }

    /**
     * 美术填空题
     */
    public static boolean isPaintFillIn(PracticeBean practiceBean) {
        return practiceBean != null && practiceBean.stype == 2
                && practiceBean.question_type == PracticeTypeConstants.PAINTING_FILL_IN;
    }

    /**
     * 只有对错的题: 选择题, 以及判断题(音乐10, 美术3)
     */
    public static boolean isSingleFragment(PracticeBean practiceBean) {
        if (practiceBean == null) {
            return false;
        }
        int t = practiceBean.question_type;
        // SINGLE and MULTI are accepted for any stype. Only the judge constant depends on stype,
        // and any stype other than 2 uses the music one.
        if (t == PracticeTypeConstants.SINGLE || t == PracticeTypeConstants.MULTI) {
            return true;
        }
        return practiceBean.stype == 2 ? t == PracticeTypeConstants.PAINTING_JUDGE
                : t == PracticeTypeConstants.JUDGE;
    }

    /**
     * 连线题(音乐11, 美术4)
     */
    public static boolean isLigature(PracticeBean practiceBean) {
        if (practiceBean == null) {
            return false;
        }
        // As in isSingleFragment, any stype other than 2 falls back to the music constant.
        return practiceBean.stype == 2 ? practiceBean.question_type == PracticeTypeConstants.PAINTING_LIGATURE
                : practiceBean.question_type == PracticeTypeConstants.LIGATURE;
    }

    public static boolean isUrl(String str) {
        if (isEmpty(str)) {
            return false;
        }
        String s = str.trim().toLowerCase();
        return s.startsWith("http://") || s.startsWith("https://");
    }

    /**
     * url 最后一段(去掉查询串), 作本地文件名
     */
    public static String getHttpFileName(String url) {
        if (isEmpty(url)) {
            return "";
        }
        String s = url.trim();
        // Only the query string is cut, so a fragment after '#' stays in the name.
        int q = s.indexOf('?');
        if (q >= 0) {
            s = s.substring(0, q);
        }
        return s.substring(s.lastIndexOf('/') + 1);
    }

    /**
     * 题干中的图片标签换成 [图片], 其余标签去掉
     */
    public static String dealImg(String content) {
        if (content == null) {
            return "";
        }
        // Images are replaced before the general tag pattern runs, because that pattern would
        // otherwise remove the img tags without a trace.
        String s = IMG_TAG.matcher(content).replaceAll("[图片]");
        return HTML_TAG.matcher(s).replaceAll("");
    }

    /**
     * 去掉所有空白
     */
    public static String replaceBlank(String str) {
        if (str == null) {
            return "";
        }
        Matcher m = BLANK.matcher(str);
        return m.replaceAll("");
    }

    /**
     * 6 到 16 位字母、数字或下划线
     */
    public static boolean isPasswordValid(String password) {
        // matches requires the whole string to fit, so "abc_12345" passes, while "abc 123" or any
        // 17-character string fails.
        return password != null && PASSWORD.matcher(password).matches();
    }

    public static String[] int2StrArray(int[] datas) {
        // datas must not be null, and an empty array gives an empty result.
        String[] result = new String[datas.length];
        for (int i = 0; i < datas.length; i++) {
            result[i] = String.valueOf(datas[i]);
        }
        return result;
    }

    /**
     * 秒级时间戳转日期文字, 空或非数字为空串
     */
    public static String timestamp2DateStr(String timestamp, SimpleDateFormat format) {
        if (isEmpty(timestamp)) {
            return "";
        }
        long seconds = parseLong(timestamp);
        // parseLong returns 0 both for "0" and for bad text like "abc". This check keeps only a
        // real zero, which formats as the epoch in the formatter's time zone.
        if (seconds == 0 && !"0".equals(timestamp.trim())) {
            return "";
        }
        // Seconds are multiplied by 1000 because Date takes milliseconds. A decimal such as
        // "1.5e9" also works through parseLong's fallback.
        return format.format(new Date(seconds * 1000L));
    }

    /**
     * 剩余时间(秒): 2天3小时、3小时20分钟、20分钟, 不足一分钟为 N秒
     */
    public static String friendly_time(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        // As a worked example, 93784 gives days 1, hours 7384 / 3600 = 2 and minutes 184 / 60 = 3,
        // so the result is "1天2小时" and the minutes are dropped. 45 gives "45秒", and any negative
        // input gives "0秒".
        long days = seconds / 86400;
        long hours = seconds % 86400 / 3600;
        long minutes = seconds % 3600 / 60;
        if (days > 0) {
            return days + "天" + hours + "小时";
        }
        if (hours > 0) {
            return hours + "小时" + minutes + "分钟";
        }
        if (minutes > 0) {
            return minutes + "分钟";
        }
        return seconds + "秒";
    }

    /**
     * 用时(秒): 1小时2分3秒、2分3秒、3秒
     */
    public static String new_friendly_time_second(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        // Hours are not folded into days: 3723 gives "1小时2分3秒", while 90000 gives "25小时0分0秒".
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        if (hours > 0) {
            return hours + "小时" + minutes + "分" + secs + "秒";
        }
        if (minutes > 0) {
            return minutes + "分" + secs + "秒";
        }
        return secs + "秒";
    }

    /** A member's name in a discussion: its card, else its nickname, else its name */
    public static String getDisMemberName(DiscussionMemberBean d) {
        // d must not be null. If both the card and the nickname are blank, name is returned as is,
        // and it may itself be null or blank.
        if (!isEmpty(d.disMakeName)) {
            return d.disMakeName;
        }
        if (!isEmpty(d.nickName)) {
            return d.nickName;
        }
        return d.name;
    }
}
