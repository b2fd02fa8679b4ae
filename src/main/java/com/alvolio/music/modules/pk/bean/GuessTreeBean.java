package com.alvolio.music.modules.pk.bean;

/**
 * One group of guess-word levels above level 14 on the level map (up to 20 stars).
 */
public class GuessTreeBean {
    /** stars in this group */
    public int count;
    /** level number of the group's first star */
    public int firstItemIndex;
    public int first_yellow_index;
    /** passed levels in this group */
    public int yellow_star_count;
    /** slot of the next level to play in this group, -1 when it is not here */
    public int next_level = -1;

    public GuessTreeBean(int count) {
        this.count = count;
    }
}
