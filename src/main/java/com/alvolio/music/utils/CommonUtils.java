/*
 * Static helpers used across the app. They extract the first image address from content, check
 * whether the logged-in parent has bound children, and update the launcher badge. They also format
 * millisecond timestamps as Chinese-locale date text and animate a view's height, width or
 * rotation over 300 ms. The size animations drive layout params frame by frame and hide the view
 * at the end when collapsing. Gson, grade text and file names are delegated to JsonUtils and
 * StringUtils.
 */
package com.alvolio.music.utils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.alvolio.music.AppContext;
import com.alvolio.music.AppStart;
import com.alvolio.music.modules.login.beans.LoginInfo;
import com.alvolio.music.modules.parents.bean.ChildBean;
import com.alvolio.music.modules.parents.presenter.GetBoundedStudents;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 杂项工具: Gson、日期文字、展开收起动画、桌面角标、统计计数
 */
public class CommonUtils {

    /**
     * Captures the quoted src value of an img tag, case-insensitively. The lazy [^>]*? keeps the
     * match inside one tag, so <IMG alt="a" src='x.png'> yields x.png.
     */
    private static final Pattern IMG_SRC = Pattern.compile("<img[^>]*?src\\s*=\\s*['\"]([^'\"]+)['\"]",
            Pattern.CASE_INSENSITIVE);
    /**
     * Duration in milliseconds shared by every size and rotation animation here.
     */
    private static final long ANIM_TIME = 300;

    public static Gson getGson() {
        return JsonUtils.GSON;
    }

    public static String getGradeByIndex(int grade) {
        return StringUtils.getGradeStr(grade);
    }

    public static String getHttpFileName(String url) {
        return StringUtils.getHttpFileName(url);
    }

    /**
     * 内容里第一张图片的地址: <img src="..."> 的 src, 或内容本身就是 url
     */
    public static String getImageUrl(String content) {
        // Content that StringUtils.isEmpty accepts yields an empty string rather than null.
        if (StringUtils.isEmpty(content)) {
            return "";
        }
        Matcher m = IMG_SRC.matcher(content);
        // find stops at the first match, so with several images only the first src is returned.
        if (m.find()) {
            return m.group(1);
        }
        // Without an img tag, the whole content counts only if StringUtils.isUrl accepts it, and
        // it is returned trimmed. Otherwise the result is empty.
        return StringUtils.isUrl(content) ? content.trim() : "";
    }

    /**
     * 当前家长是否绑定了孩子
     */
    public static boolean hasBindChild(Context context) {
        LoginInfo loginInfo = AppContext.getInstance().getLoginInfoFromDb();
        // Without a stored login there is no uid to look up, so the answer is false.
        if (loginInfo == null) {
            return false;
        }
        List<ChildBean> children = new GetBoundedStudents(context).getChildren(context, loginInfo.uid);
        // A null or empty child list for the logged-in uid counts as not bound.
        return children != null && !children.isEmpty();
    }

    /**
     * 统计点击: stand-in for the analytics service, which is not in the build; it counts nothing.
     */
    public static void getCountByUmeng(Context context, String eventId) {
    }

    /**
     * 桌面图标角标(支持 BADGE_COUNT_UPDATE 广播的桌面)
     */
    public static void setLunchRed(int count, Context context) {
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        // Negative counts are clamped to 0, so -3 clears the badge just as 0 does.
        intent.putExtra("badge_count", Math.max(count, 0));
        intent.putExtra("badge_count_package_name", context.getPackageName());
        // Names the launcher entry activity whose icon should carry the badge.
        intent.putExtra("badge_count_class_name", AppStart.class.getName());
        context.sendBroadcast(intent);
    }

    private static String format(String pattern, long millis) {
        // A new SimpleDateFormat is built on each call because that class is not thread-safe. The
        // format uses the device's default time zone.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /** yyyy-MM-dd */
    public static String parseDate(long millis) {
        return format("yyyy-MM-dd", millis);
    }

    /** yyyy-MM-dd HH:mm */
    public static String parseDate1(long millis) {
        return format("yyyy-MM-dd HH:mm", millis);
    }

    /** yyyy.MM.dd */
    public static String parseDate2(long millis) {
        return format("yyyy.MM.dd", millis);
    }

    /** MM-dd */
    public static String parseDate3(long millis) {
        return format("MM-dd", millis);
    }

    /** yyyy-MM-dd HH:mm */
    public static String parseDateTime(long millis) {
        return format("yyyy-MM-dd HH:mm", millis);
    }

    /** MM/dd HH:mm (日期与时间以空格分开) */
    public static String parseDateTime5(long millis) {
        return format("MM/dd HH:mm", millis);
    }

    /**
     * 聊天时间: 今天 HH:mm, 昨天 HH:mm, 今年 MM-dd HH:mm, 更早 yyyy-MM-dd HH:mm
     */
    public static String parseDateTimeToAlvolio(long millis) {
        Calendar now = Calendar.getInstance();
        Calendar t = Calendar.getInstance();
        t.setTimeInMillis(millis);
        String hm = format("HH:mm", millis);
        if (now.get(Calendar.YEAR) == t.get(Calendar.YEAR)) {
            // Compares day-of-year within one year. For example, 10:00 on day 64 seen on day 65
            // gives 1, so the result is "昨天 10:00". A time on a later day of the same year gives a
            // negative value and falls to the MM-dd HH:mm form. A time in the previous calendar
            // year always takes the full-date branch, even if it was yesterday.
            int days = now.get(Calendar.DAY_OF_YEAR) - t.get(Calendar.DAY_OF_YEAR);
            if (days == 0) {
                return hm;
            }
            if (days == 1) {
                return "昨天 " + hm;
            }
            return format("MM-dd HH:mm", millis);
        }
        return format("yyyy-MM-dd HH:mm", millis);
    }

    /**
     * 高度从 0 展开到内容高度
     */
    public static void animateExpanding(final View view) {
        view.setVisibility(View.VISIBLE);
        // The width is limited to the parent's current width so that wrapping content reports its
        // real height. When there is no View parent the limit is 0.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(
                view.getParent() instanceof View ? ((View) view.getParent()).getWidth() : 0,
                View.MeasureSpec.AT_MOST);
        // An unspecified height lets the view report its full content height as the target.
        view.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // The view is made visible before it grows from height 0 to the measured height.
        animateSize(view, 0, view.getMeasuredHeight(), false, false);
    }

    /**
     * 高度收起到 0 后隐藏
     */
    public static void animateNoExpanding(View view) {
        // Starts from the current laid-out height, so a view that has not been laid out yet starts
        // from 0.
        animateSize(view, view.getHeight(), 0, false, true);
    }

    public static void animateWidthExpanding(View view, int width) {
        view.setVisibility(View.VISIBLE);
        // The width grows from 0 to the given value, so the caller must supply the final width.
        animateSize(view, 0, width, true, false);
    }

    public static void animateWidthNoExpanding(View view, int width) {
        animateSize(view, width, 0, true, true);
    }

    private static void animateSize(final View view, int from, int to, final boolean width,
                                    final boolean goneAtEnd) {
        // Interpolates integers from `from` to `to` over ANIM_TIME and writes each value into the
        // view's layout params.
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(ANIM_TIME);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                // A view without layout params is left untouched on that frame.
                if (lp == null) {
                    return;
                }
                if (width) {
                    lp.width = value;
                } else {
                    lp.height = value;
                }
                // Setting the params again triggers a new layout with the changed size.
                view.setLayoutParams(lp);
                // The view is hidden only on the last frame, so it stays visible while it shrinks.
                if (goneAtEnd && animation.getAnimatedFraction() >= 1f) {
                    view.setVisibility(View.GONE);
                }
            }
        });
        animator.start();
    }

    /** 箭头转向上 */
    public static void rotateUpImageAnimation(View view) {
        // The rotation is absolute, so repeated calls stay at 180 degrees.
        // rotateDownImageAnimation returns the view to 0.
        view.animate().rotation(180f).setDuration(ANIM_TIME).start();
    }

    /** 箭头转回向下 */
    public static void rotateDownImageAnimation(View view) {
        view.animate().rotation(0f).setDuration(ANIM_TIME).start();
    }
}
