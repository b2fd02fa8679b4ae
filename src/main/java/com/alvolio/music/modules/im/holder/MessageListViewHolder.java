package com.alvolio.music.modules.im.holder;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easyrecyclerview.adapter.BaseViewHolder;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseActivity;
import com.alvolio.music.common.views.CircleImageView;
import com.alvolio.music.common.views.FaceTextView;
import com.alvolio.music.common.views.SwipeView;
import com.alvolio.music.event.OnCloseEvent;
import com.alvolio.music.event.OnItemClickEvent;
import com.alvolio.music.event.OnItemDeleteEvent;
import com.alvolio.music.event.OnOpenEvent;
import com.alvolio.music.event.OnSwipingEvent;
import com.alvolio.music.modules.im.adapter.MessageListAdapter;
import com.alvolio.music.modules.im.beans.BaseData;
import com.alvolio.music.modules.im.beans.FaceData;
import com.alvolio.music.modules.im.beans.MessageListBean;
import com.alvolio.music.modules.im.beans.SimpleData;
import com.alvolio.music.utils.CommonUtils;
import com.alvolio.music.utils.ImageLoaderUtils;
import com.alvolio.music.utils.MessageUtil;
import com.alvolio.music.utils.StringUtils;

import java.util.List;

/**
 * List row for one conversation. Click, delete and swipe events are sent through the hosting
 * BaseActivity, so getContext() must return a BaseActivity or every handler throws
 * ClassCastException.
 */
public class MessageListViewHolder extends BaseViewHolder<MessageListBean> implements SwipeView.OnSwipeStatusChangeListener {

    Context context;
    private MessageListAdapter adapter;
    CircleImageView iv_head;
    TextView tv_name;
    TextView tv_time;
    FaceTextView tv_content;

    SwipeView swipeView;
    TextView delete;
    RelativeLayout content;
    TextView red_new_message;


    public MessageListViewHolder(ViewGroup viewGroup, @LayoutRes int res, MessageListAdapter adapter, Context context) {
        super(viewGroup, res);
        this.adapter = adapter;
        this.context = context;
        iv_head = $(R.id.iv_head);
        tv_name = $(R.id.tv_name);
        tv_time = $(R.id.tv_time);
        tv_content = $(R.id.tv_content);

        swipeView = $(R.id.swipeView);
        delete = $(R.id.delete);
        content = $(R.id.content);
        red_new_message = $(R.id.red_new_message);


    }

    @Override
    public void setData(MessageListBean data) {
        super.setData(data);
        // Nothing in the row is rebound unless the content parses and has a non-null data list.
        // Otherwise the views keep whatever an earlier bind left in them.
        if (MessageUtil.parseMessage(data.content) != null) {
            if (MessageUtil.parseMessage(data.content).datas != null) {
                List<BaseData> ls = MessageUtil.parseMessage(data.content).datas;
                StringBuilder sb = new StringBuilder();
                for (BaseData baseData : ls) {
                    // Builds a one-line preview. Type 0 adds its text, types 1 and 3 add
                    // placeholders, and type 2 adds a face token such as "[face_5]" for
                    // sysfaceindex 5. Any other type adds nothing.
                    switch (baseData.type) {
                        case 0:
                            sb.append(StringUtils.isEmpty(((SimpleData) baseData).content) ? "" : ((SimpleData) baseData).content);
                            break;
                        case 1:
                            sb.append("[图片]");
                            break;
                        case 2:
                            sb.append("[" + "face_" + ((FaceData) baseData).sysfaceindex + "]");
                            break;
                        case 3:
                            sb.append("[分享]");
                            break;
                    }
                }
                //设置文字
                tv_content.setTextString(sb.toString(), true, data.send_status);
                // Type 1 shows mark_name and type 0 shows name. An empty value leaves the name
                // text unchanged.
                if (data.type == 1) {
                    if (!StringUtils.isEmpty(data.mark_name)) {
                        tv_name.setText(data.mark_name);
                    }
                } else if (data.type == 0) {
                    if (!StringUtils.isEmpty(data.name)) {
                        tv_name.setText(data.name);
                    }
                }
                String time = CommonUtils.parseDateTimeToAlvolio(data.time);
                tv_time.setText("" + time);
                if (data.type == 1) {
                    ImageLoaderUtils.displayDisHeaderByGlide(context, data.imagePath, iv_head);
                } else if (data.type == 0) {
                    ImageLoaderUtils.displayFriendHeaderByGlide(context, data.imagePath, data.getGender(), iv_head);
                }
                swipeView.setOnSwipeStatusChangeListener(this);
                // Closes the swipe on every bind, so a reused view does not start out open.
                swipeView.fastClose();
                if (data.isRed > 0) {
                    red_new_message.setVisibility(View.VISIBLE);
                    // The badge is capped at two digits: 150 unread shows "99", and 0 or less
                    // hides it.
                    if (data.isRed > 99) {
                        red_new_message.setText("99");
                    } else {
                        red_new_message.setText("" + data.isRed);
                    }
                } else {
                    red_new_message.setVisibility(View.GONE);
                }

                // getAdapterPosition() is read at click time, not bind time, so the event follows
                // the row's current position after inserts or removals. RecyclerView can report -1
                // while a layout is pending.
                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((BaseActivity) getContext()).sendEvent(new OnItemDeleteEvent(getAdapterPosition()));
                    }
                });
                content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((BaseActivity) getContext()).sendEvent(new OnItemClickEvent(getAdapterPosition()));
                    }
                });
            }
        }
    }

    /**
     * The three swipe callbacks only relay the SwipeView as an event. The receiver decides what to
     * do, for example closing other open rows.
     */
    @Override
    public void onOpen(SwipeView openedSwipeView) {
        ((BaseActivity) getContext()).sendEvent(new OnOpenEvent(openedSwipeView));
    }

    @Override
    public void onClose(SwipeView closedSwipeView) {
        ((BaseActivity) getContext()).sendEvent(new OnCloseEvent(closedSwipeView));
    }

    @Override
    public void onSwiping(SwipeView swipingSwipeView) {
        ((BaseActivity) getContext()).sendEvent(new OnSwipingEvent(swipingSwipeView));
    }


}
