/*
 * Shows chat history search hits in item_im_row rows. Each SearchMessageVO is bound with the
 * writer's remark name, or else the friend name. Its line of text is the message's plain text, two
 * spaces and createTime as formatted by CommonUtils. text builds the plain text by parsing the
 * stored message XML with MessageUtil and keeping only its text items.
 */
package com.alvolio.music.modules.im.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.alvolio.music.R;
import com.easyrecyclerview.adapter.BaseViewHolder;
import com.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.alvolio.music.modules.im.beans.BaseData;
import com.alvolio.music.modules.im.beans.SimpleData;
import com.alvolio.music.modules.im.holder.SimpleRowViewHolder;
import com.alvolio.music.modules.im.vo.db.SearchMessageVO;
import com.alvolio.music.utils.CommonUtils;
import com.alvolio.music.utils.MessageUtil;
import com.alvolio.music.utils.StringUtils;

/**
 * History hits: who wrote, the text, the time.
 */
public class SearchMessageAdapter extends RecyclerArrayAdapter<SearchMessageVO> {

    public SearchMessageAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new SimpleRowViewHolder<SearchMessageVO>(parent, R.layout.item_im_row) {
            @Override
            public void setData(SearchMessageVO data) {
                String name = StringUtils.isEmpty(data.mark_name) ? data.friend_name : data.mark_name;
                // The second argument is null here, where the friend search passes a gender.
                show(data.url, null, name, text(data.content) + "  " + CommonUtils.parseDateTimeToAlvolio(data.createTime));
            }
        };
    }

    /** The text parts of a stored message */
    static String text(String content) {
        // Parts are appended in message order; items [SimpleData "hi", FaceData, SimpleData "
        // all"] give "hi all".
        StringBuilder sb = new StringBuilder();
        for (BaseData b : MessageUtil.parseMessage(content).datas) {
            // Any item that is not a SimpleData, such as a FaceData, adds nothing, so a message
            // made only of faces yields "".
            if (b instanceof SimpleData) {
                sb.append(((SimpleData) b).content);
            }
        }
        return sb.toString();
    }
}
