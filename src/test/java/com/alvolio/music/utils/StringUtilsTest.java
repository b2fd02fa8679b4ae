package com.alvolio.music.utils;

import com.alvolio.music.modules.practice.beans.PracticeBean;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The parse and mapping rules that screens and requests rest on.
 */
public class StringUtilsTest {

    @Test
    public void parsingNeverThrowsAndFallsBackToZero() {
        assertEquals(12, StringUtils.parseInt(" 12 "));
        assertEquals(3, StringUtils.parseInt("3.7"));
        assertEquals(0, StringUtils.parseInt(null));
        assertEquals(0, StringUtils.parseInt("abc"));
        assertEquals(1500000000L, StringUtils.parseLong("1500000000"));
        assertEquals(0f, StringUtils.parseFloat(""), 0f);
        assertEquals("86", StringUtils.getFloatToIntString("85.6"));
        assertTrue(StringUtils.isEmpty(" \t\n"));
        assertFalse(StringUtils.isEmpty("null"));
    }

    @Test
    public void gradeWheelIndexRoundTrips() {
        // wheel order is grades 4..9 then 1..3
        assertEquals(0, StringUtils.dealGradeIndex(4));
        assertEquals(6, StringUtils.dealGradeIndex(1));
        for (int g = 1; g <= 9; g++) {
            assertEquals(g, StringUtils.dealSelectedGrade(StringUtils.dealGradeIndex(g) + 1));
        }
        assertEquals("三年级上", StringUtils.getGradeStr(3) + StringUtils.getTermStr(1));
        assertEquals("", StringUtils.getGradeStr(0) + StringUtils.getTermStr(0));
    }

    @Test
    public void dateIndexMapsToRequestTime() {
        assertEquals(1, StringUtils.dealSelectedDate(0));
        assertEquals(2, StringUtils.dealSelectedDate(1));
        assertEquals(3, StringUtils.dealSelectedDate(2));
    }

    @Test
    public void musicTypesGroupUnderOneTitle() {
        assertEquals(3, StringUtils.getMusicArrayType(7));
        assertEquals(8, StringUtils.getMusicArrayType(9));
        assertEquals(0, StringUtils.getMusicArrayType(12));
        assertEquals("演唱题", StringUtils.getMusicPracticeStr(StringUtils.getMusicArrayType(5)));
        assertEquals("判断题", StringUtils.getPaintPracticeStr(StringUtils.getPaintArrayType(3)));

        PracticeBean sing = new PracticeBean();
        sing.stype = 1;
        sing.question_type = 4;
        assertTrue(StringUtils.isSing(sing));
        sing.stype = 2;
        assertFalse(StringUtils.isSing(sing));
        assertTrue(StringUtils.isLigature(sing));
        assertTrue(StringUtils.isRhythm(9, 1));
        assertFalse(StringUtils.isRhythm(9, 2));
    }

    @Test
    public void fileNameAndTimeText() {
        assertEquals("a.mp3", StringUtils.getHttpFileName("http://h/x/a.mp3?t=1"));
        SimpleDateFormat f = new SimpleDateFormat("MM/dd HH:mm", Locale.CHINA);
        f.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        assertEquals("07/14 10:40", StringUtils.timestamp2DateStr("1500000000", f));
        assertEquals("", StringUtils.timestamp2DateStr("abc", f));
        assertEquals("1天1小时", StringUtils.friendly_time(90000));
        assertEquals("1小时1分钟", StringUtils.friendly_time(3660));
        assertEquals("1分5秒", StringUtils.new_friendly_time_second(65));
    }
}
