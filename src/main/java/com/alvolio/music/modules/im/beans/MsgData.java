package com.alvolio.music.modules.im.beans;

import java.util.ArrayList;
import java.util.List;

/**
 * A chat message (the MsgData element): its items in order and the text style attributes.
 */
public class MsgData {

    public List<BaseData> datas = new ArrayList<BaseData>();

    public int color;
    public boolean bold;
    public String font;
    public boolean italic;
    public int size;
    public String underline;
}
