/*
 * Plain mutable holder for one color-matching item; isChoosed starts false.
 */
package com.alvolio.music.modules.practice.beans;

public class MatchAnswerColorBean {
    public boolean isChoosed = false;
    public int index;//位置
    public int color;
    public int image_index;
    public int test_index;
    public int image_size;
}
