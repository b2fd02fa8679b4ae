package com.alvolio.music.modules.practice.beans;

import java.util.List;

/**
 * 美术填空题的答案: one option per blank, and correct as 1-based positions ("," between groups,
 * "&" joins blanks that accept each other's texts, e.g. "1,2&3").
 */
public class FillInAnswer extends BaseAnswer {

    public List<Item> options;
    public String correct;

    public static class Item {
        public String text;
    }
}
