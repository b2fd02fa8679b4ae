/*
 * Integer codes and display labels for question types, in two overlapping numbering schemes. One
 * scheme covers the general practice types; the other, prefixed PAINTING, covers the painting set.
 * The same number means different types in each scheme, so a code must be read together with the
 * scheme it came from. Several codes share one label.
 */
package com.alvolio.music.modules.practice.beans;

public class PracticeTypeConstants {

    /**
     * Codes 3 to 7 are distinct singing variants but all use the same label, so the label alone
     * cannot tell them apart. SING_STR holds that shared label for the group.
     */
    public static final int SINGLE = 1;
    public static final String SINGLE_STR = "单项选择题";
    public static final int MULTI = 2;
    public static final String MULTI_STR = "多项选择题";
    public static final int SNIPPET = 3;
    public static final String SNIPPET_STR = "演唱题";
    public static final int THE_HIGH_MOCHANG = 4;
    public static final String THE_HIGH_MOCHANG_STR = "演唱题";
    public static final int COOPERATION_SING = 5;
    public static final String COOPERATION_SING_STR = "演唱题";
    public static final int DUO = 6;
    public static final String DUO_STR = "演唱题";
    public static final int ACCOMPANIMENT = 7;
    public static final String ACCOMPANIMENT_STR = "演唱题";
    public static final String SING_STR = "演唱题";

    /**
     * This scheme restarts at 1. PAINTING_SINGLE and PAINTING_MULTI equal SINGLE and MULTI, while
     * PAINTING_JUDGE (3) collides with SNIPPET and PAINTING_DRAG_LINE (8) collides with RHYTHM.
     */
    public static final int PAINTING_SINGLE = 1;
    public static final String PAINTING_SINGLE_STR = "单项选择题";
    public static final int PAINTING_MULTI = 2;
    public static final String PAINTING_MULTI_STR = "多项选择题";
    public static final int PAINTING_JUDGE = 3;
    public static final String PAINTING_JUDGE_STR = "判断题";
    public static final int PAINTING_LIGATURE = 4;
    public static final String PAINTING_LIGATURE_STR = "连线题";
    public static final int PAINTING_EXPRESSION = 5;
    public static final String PAINTING_EXPRESSION_STR = "表现题";
    public static final int PAINTING_SORT = 6;
    public static final String PAINTING_SORT_STR = "排序题";
    public static final int PAINTING_PUZZLE = 7;
    public static final String PAINTING_PUZZLE_STR = "拼图题";
    public static final int PAINTING_DRAG_LINE = 8;
    public static final String PAINTING_DRAG_LINE_STR = "点线题";
    public static final int PAINTING_FILL_COLOR = 9;
    public static final String PAINTING_FILL_COLOR_STR = "填色题";
    public static final int PAINTING_MATCH_COLOR = 10;
    public static final String PAINTING_MATCH_COLOR_STR = "配色题";
    public static final int PAINTING_FILL_IN = 11;
    public static final String PAINTING_FILL_IN_STR = "填空题";

    //节奏题
    public static final int RHYTHM = 8;
    public static final String RHYTHM_STR = "节奏题";
    public static final String RHYTHM_STR_1 = "节奏题";

    /**
     * RHYTHM_STR and RHYTHM_STR_1 hold the same label. RHYTHM_MONICA (9) shares it too and
     * numerically equals PAINTING_FILL_COLOR.
     */
    public static final int RHYTHM_MONICA = 9;
    public static final String RHYTHM_MONICA_STR = "节奏题";

    /**
     * Each LOCAL code is its PAINTING counterpart plus 100; for example, PAINTING_SORT 6 becomes
     * 106. Only painting types 5 to 11 have a LOCAL code.
     */
    public static final int LOCAL_PAINTING_EXPRESSION = 105;      //表现题
    public static final int LOCAL_PAINTING_SORT = 106;            //排序题
    public static final int LOCAL_PAINTING_PUZZLE = 107;          //拼图题
    public static final int LOCAL_PAINTING_DRAG_LINE = 108;       //点线题
    public static final int LOCAL_PAINTING_FILL_COLOR  = 109;     //填色题
    public static final int LOCAL_PAINTING_MATCH_COLOR  = 110;    //配色题
    public static final int LOCAL_PAINTING_FILL_IN  = 111;        //填空题

    /**
     * LIGATURE (11) and JUDGE (10) numerically equal PAINTING_FILL_IN and PAINTING_MATCH_COLOR.
     * Their labels, however, match PAINTING_LIGATURE_STR and PAINTING_JUDGE_STR, not the labels of
     * those codes.
     */
    public static final int  LIGATURE = 11;
    public static final String LIGATURE_STR = "连线题";

    public static final int  JUDGE = 10;
    public static final String JUDGE_STR = "判断题";

}
