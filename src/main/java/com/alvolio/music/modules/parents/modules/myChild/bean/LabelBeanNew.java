/*
 * Serializable label that nests child labels of its own type in tags and carries two boolean
 * flags, isSelected and isAll, both false until set.
 */
package com.alvolio.music.modules.parents.modules.myChild.bean;

import java.io.Serializable;
import java.util.List;

public class LabelBeanNew implements Serializable {
    public String id;
    public String name;
    public String pid;
    public boolean isSelected;
    public List<LabelBeanNew> tags;
    public boolean isAll;

}
