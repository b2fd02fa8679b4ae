/*
 * Binds one answer in a question-detail list. It shows the poster's name and avatar from the
 * static parent map on QADetailActivity, a hot or new tag, a placeholder when the item is flagged
 * as no data, the posting time, the answer text and its like state. addCommentView then inflates
 * up to three reply rows under the answer, and setEvent wires three click targets. The clicks do
 * no work of their own. The like and reply taps post events on the shared bus with the holder's
 * adapter position. The reply-list tap opens ReplayDetailActivity with that position and the
 * answer id.
 */
package com.alvolio.music.modules.parents.modules.parentZone.viewhodler;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easyrecyclerview.adapter.BaseViewHolder;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.common.views.QAFaceTextView;
import com.alvolio.music.event.BusProvider;
import com.alvolio.music.event.ParentCommentEvent;
import com.alvolio.music.event.ParentGoodEvent;
import com.alvolio.music.modules.parents.modules.parentZone.bean.QADetailFromServeBean;
import com.alvolio.music.modules.parents.modules.parentZone.weight.QADetailActivity;
import com.alvolio.music.modules.parents.modules.parentZone.weight.ReplayDetailActivity;
import com.alvolio.music.utils.CommonUtils;
import com.alvolio.music.utils.ImageLoaderUtils;
import com.alvolio.music.utils.StringUtils;

import java.util.List;

/**
 * Public view fields are looked up once in the constructor through the base holder's $ helper and
 * reused on every bind.
 */
public class QuestionDetailViewHolder extends BaseViewHolder<QADetailFromServeBean.AnswersBean> {
    public TextView text_more_replay;
    public TextView text_name;
    public TextView text_time;
    public QAFaceTextView text_answer;
    public TextView text_good;
    public LinearLayout ll_parent_commit2;
    public LinearLayout ll_parent_commit;
    public LinearLayout ll_commit;
    public ImageView image_good;
    public View line_view;
    public TextView tv_tag;
    public ImageView iv_head;
    public FrameLayout fl_good;
    public ImageView iv_no_data;
    public TextView tv_no_data;

    /**
     * Kept for inflating the reply rows and for showing the toast when a user tries to reply to
     * themselves.
     */
    Context context;
    View view;

    public QuestionDetailViewHolder(ViewGroup parent, @LayoutRes int res, Context context) {
        super(parent, res);
        this.context = context;
        text_more_replay = $(R.id.text_more_replay);
        text_name = $(R.id.text_name);
        text_time = $(R.id.text_time);
        text_answer = $(R.id.text_answer);
        text_good = $(R.id.text_good);
        ll_parent_commit2 = $(R.id.ll_parent_commit2);
        ll_parent_commit = $(R.id.ll_parent_commit);
        ll_commit = $(R.id.ll_commit);
        image_good = $(R.id.image_good);
        line_view = $(R.id.line_view);
        tv_tag = $(R.id.tv_tag);
        iv_head = $(R.id.iv_head);
        fl_good = $(R.id.fl_good);
        iv_no_data = $(R.id.iv_no_data);
        tv_no_data = $(R.id.tv_no_data);
    }

    @Override
    public void setData(QADetailFromServeBean.AnswersBean data) {
        super.setData(data);
        // Holders are recycled, so the more-replies link, divider, tag, avatar and like icon are
        // reset first. The branches below then only switch things on.
        text_more_replay.setVisibility(View.GONE);
        line_view.setVisibility(View.GONE);
        tv_tag.setVisibility(View.GONE);
        iv_head.setImageResource(R.mipmap.photo_female_default);
        image_good.setBackgroundResource(R.mipmap.image_p_zone_support);
        // The name and avatar are looked up by the answer's parent id. An id with no entry in the
        // map shows an empty name and keeps the default avatar set above.
        if (QADetailActivity.parentInfoBeanMap != null && data.getParent_id() != null) {
            QADetailFromServeBean.ParentInfoBean p = QADetailActivity.parentInfoBeanMap.get(data.getParent_id());
            String parentName = "";
            if (p != null) {
                // The avatar is loaded through the Glide helper from the head image and the sex of
                // the same map entry.
                ImageLoaderUtils.displayPhotoByGlide(getContext(), QADetailActivity.parentInfoBeanMap.get(data.getParent_id()).getHead_img(), QADetailActivity.parentInfoBeanMap.get(data.getParent_id()).getSex(), iv_head);
                parentName = p.getName();
                text_name.setText(parentName);
            } else {
                text_name.setText(parentName);
            }

        }
        if (data.isHot()) {
            line_view.setVisibility(View.VISIBLE);
            tv_tag.setVisibility(View.VISIBLE);
            tv_tag.setText("热门评论");
        }

        // This check runs after isHot, so an answer flagged both hot and new ends up showing the
        // new-comment tag text.
        if (data.isNew()) {

            line_view.setVisibility(View.VISIBLE);
            tv_tag.setVisibility(View.VISIBLE);
            tv_tag.setText("最新评论");
        }
        // A no-data item shows the placeholder image and text and hides ll_commit, so it offers no
        // reply tap target.
        if (data.isNoData()) {
            iv_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setVisibility(View.VISIBLE);
            ll_commit.setVisibility(View.GONE);
        } else {
            iv_no_data.setVisibility(View.GONE);
            tv_no_data.setVisibility(View.GONE);
            ll_commit.setVisibility(View.VISIBLE);
        }

        if (!StringUtils.isEmpty(data.getCreate_time())) {
            // create_time is a string of seconds. Multiplying by 1000 gives the milliseconds that
            // parseDateTime takes, so "1500000000" becomes 1500000000000. A non-numeric string
            // makes Long.valueOf throw.
            text_time.setText(CommonUtils.parseDateTime(Long.valueOf(data.getCreate_time()) * 1000));

        }
        text_answer.setTextString(new SpannableString(data.getContext()), true);
        text_good.setText(data.getSup_num());
        // A supported value of exactly 1 gives the red like icon. Any other value gives the plain
        // icon.
        if (data.getSupported() == 1) {
            image_good.setBackgroundResource(R.mipmap.image_p_zone_support_red);
        } else {
            image_good.setBackgroundResource(R.mipmap.image_p_zone_support);
        }

        // The reply rows are built before the listeners are set. Both use the same bound item.
        addCommentView(data);


        setEvent(data);
    }

    /**
     * 添加评论view
     */
    private void addCommentView(final QADetailFromServeBean.AnswersBean data) {
        // Rows from a previous bind are cleared first so that a recycled holder does not stack old
        // replies.
        ll_parent_commit2.removeAllViews();
        if (data.getComments() != null && data.getComments().size() > 0) {
            ll_parent_commit.setVisibility(View.VISIBLE);

            List<QADetailFromServeBean.AnswersBean.CommentsBean> commentList;
            // With more than three replies loaded, only the first three are shown and the link
            // shows the total comment_num. For example, five loaded replies with comment_num 12
            // give three rows and "共12条回复 >".
            if (data.getComments().size() > 3) {
                text_more_replay.setVisibility(View.VISIBLE);
                text_more_replay.setText("共" + data.getComment_num() + "条回复 >");
                commentList = data.getComments().subList(0, 3);
            } else {

                text_more_replay.setVisibility(View.GONE);
                commentList = data.getComments();
            }

            for (QADetailFromServeBean.AnswersBean.CommentsBean comment : commentList) {

                // The row is inflated with a null parent, so it stays detached until addView
                // below.
                LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.text_commit, null);
                QAFaceTextView comment_Text = (QAFaceTextView) view.findViewById(R.id.text_commit);

                // A reply that is missing either its own parent id or its target parent id, or
                // that arrives while the map is null, adds no row. So fewer rows than replies can
                // appear.
                if (comment.getParent_id() != null && comment.getTo_parent_id() != null && QADetailActivity.parentInfoBeanMap != null) {
                    QADetailFromServeBean.ParentInfoBean p = QADetailActivity.parentInfoBeanMap.get(comment.getParent_id());
                    QADetailFromServeBean.ParentInfoBean to_p = QADetailActivity.parentInfoBeanMap.get(comment.getTo_parent_id());
                    String pName = "";
                    if (p != null) {
                        pName = p.getName();
                    }
                    String to_pName = "";
                    if (to_p != null) {
                        to_pName = to_p.getName();
                    }


                    // Type 2 is a plain comment shown as "name：text" with only the commenter's
                    // name coloured.
                    int type = StringUtils.parseInt(comment.getType());
                    if (type == 2) {
                        String commentContent = pName + "：" + comment.getContext();
                        SpannableString spannableString = new SpannableString(commentContent);
                        // The span covers exactly the commenter's name. An empty name gives a
                        // zero-length span.
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#6cb7e2")), 0, pName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        comment_Text.setTextString(spannableString, true);
                    } else if (type == 3) {
                        String commentContent = pName + "回复" + to_pName + "：" + comment.getContext();
                        SpannableString spannableString = new SpannableString(commentContent);
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#6cb7e2")), 0, pName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // The second span skips the two characters of 回复. With pName "Ann" and
                        // to_pName "Bo", the text is "Ann回复Bo：…", and the spans colour 0–3 and
                        // 5–7.
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#6cb7e2")), pName.length() + 2, to_pName.length() + 2 + pName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        comment_Text.setTextString(spannableString, true);


                    } else {

                        // Any type other than 2 or 3 is laid out exactly as type 3, with both
                        // names coloured.
                        String commentContent = pName + "回复" + to_pName + "：" + comment.getContext();
                        SpannableString spannableString = new SpannableString(commentContent);
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#6cb7e2")), 0, pName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#6cb7e2")), pName.length() + 2, to_pName.length() + 2 + pName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        comment_Text.setTextString(spannableString, true);


                    }
                    ll_parent_commit2.addView(view);
                }
            }
        } else {
            ll_parent_commit.setVisibility(View.GONE);

        }
    }

    /**
     * 设置事件
     */
    private void setEvent(final QADetailFromServeBean.AnswersBean data) {
        // The position is read when the tap happens, not when the row is bound, so it follows any
        // shift in the adapter.
        fl_good.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //发送好评事件
                BusProvider.getBusInstance().post(new ParentGoodEvent(getAdapterPosition()));
            }
        });
        //回复评论事件
        ll_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The answer's parent id is parsed and compared with the signed-in user id. On a
                // match a toast refuses the reply and no event is sent.
                if (AppContext.getUserId() == StringUtils.parseInt(data.getParent_id())) {
                    Toast.makeText(context, "不可以回复自己", Toast.LENGTH_SHORT).show();

                } else {
                    int[] comment_location = new int[2];
                    // The answer text's y coordinate on screen travels with the comment event,
                    // alongside the adapter position.
                    text_answer.getLocationOnScreen(comment_location);
                    //发送评论事件
                    BusProvider.getBusInstance().post(new ParentCommentEvent(getAdapterPosition(), comment_location[1]));
                }

            }
        });


        // Tapping the reply block opens the reply detail screen with "position" and "answer_id"
        // extras. The id is parsed from the answer's string id.
        ll_parent_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ReplayDetailActivity.class);
                intent.putExtra("position", getAdapterPosition());
                intent.putExtra("answer_id", StringUtils.parseInt(data.getId()));
                getContext().startActivity(intent);
            }
        });

    }


}
