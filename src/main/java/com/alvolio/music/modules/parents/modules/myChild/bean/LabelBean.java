package com.alvolio.music.modules.parents.modules.myChild.bean;

import java.util.List;

/**
 * A chip of the growth-record filter: a record type (or label) with its selection state.
 */
public class LabelBean {
    public String name;
    public String id;
    public boolean isSelected;
    public List<ChildLabelBean> children;

    public LabelBean(String name, String id, boolean isSelected) {
        this.name = name;
        this.id = id;
        this.isSelected = isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * A sub-label under a label.
     */
    public static class ChildLabelBean {
        public String id;
        public String tag_name;
        public boolean isSelected;

        public String getTag_name() {
            return tag_name;
        }
    }
}
