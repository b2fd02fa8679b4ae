/*
 * Lets the user edit the remark name shown for one friend, whose id and current remark arrive in
 * the intent's "bundle" extra. Typing is capped at 16 characters, with a live counter. Confirming
 * sends the text through the presenter. On a success code, the callback writes the new name into
 * the local IM database, posts a ModifyMarkEvent and closes the screen. initView fills the field
 * from mark_name, which only initData sets, so the prefill depends on initData having run first.
 */
package com.alvolio.music.modules.im.widget;

import android.text.Editable;
import android.text.Selection;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.common.views.CustomeEditText;
import com.alvolio.music.event.ModifyMarkEvent;
import com.alvolio.music.modules.im.beans.FriendsBean;
import com.alvolio.music.modules.im.beans.MessageListBean;
import com.alvolio.music.modules.im.presenter.IModifyMarkPresenter;
import com.alvolio.music.modules.im.presenter.ModifyMarkPresenterImpl;
import com.alvolio.music.modules.im.view.IModifyMarkView;
import com.alvolio.music.modules.im.vo.request.ModifyMarkRequest;
import com.alvolio.music.modules.im.vo.response.ModifyMarkResponse;
import com.alvolio.music.utils.SimpleTextWatcher;
import com.alvolio.music.utils.StringUtils;

public class ModifyMarkActivity extends StudentBaseActivity implements CustomeEditText.OnClearCallback, IModifyMarkView {
    @Bind(R.id.et_modify)
    CustomeEditText et_modify;
    @Bind(R.id.tv_ensure)
    TextView tv_ensure;
    @Bind(R.id.tv_count)
    TextView tv_count;
    /**
     * Created in initPresenter with this activity as its view, so the presenter's result comes
     * back through modifyMarkNameCallback.
     */
    private IModifyMarkPresenter iModifyMarkPresenter;
    private String fid;
    /**
     * Opened in initData and used only in the success callback to update the cached friend and
     * message-list rows.
     */
    private DbUtils imDB;
    private String mark_name;
    /**
     * Upper limit for both the truncation in the text watcher and the "n/16" counter.
     */
    private static final int MAX_TEXT_LENGTH = 16;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_modify_mark);
    }

    @Override
    protected void initView() {
        super.initView();
        if (!StringUtils.isEmpty(mark_name)) {
            et_modify.setText(mark_name);
        }
    }

    @Override
    protected void initEvent() {
        et_modify.setOnClearCallback(this);
        et_modify.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                Editable editable = et_modify.getText();
                int len = editable.length();

                // For example, pasting 18 characters with the cursor at 18 keeps the first 16 and
                // moves the cursor to 16. The setText call re-enters this watcher, which then
                // finds 16 characters and takes the else branch, so the truncation does not
                // repeat.
                if (len > MAX_TEXT_LENGTH) {
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String newStr = editable.toString().substring(0, MAX_TEXT_LENGTH);
                    et_modify.setText(newStr);
                    // Re-read so the selection is applied to the text the view now holds rather
                    // than the pre-truncation content.
                    editable = et_modify.getText();

                    int newLen = editable.length();
                    // The old cursor can sit past the new end after truncation, so it is clamped
                    // to the new length.
                    if (selEndIndex > newLen) {
                        selEndIndex = editable.length();
                    }
                    Selection.setSelection(editable, selEndIndex);

                    tv_count.setText(MAX_TEXT_LENGTH + "/" + MAX_TEXT_LENGTH);
                    showToast("已经达到可输入字数上限");
                } else {
                    // When the text is under the limit, the counter shows its current length, e.g.
                    // "5/16".
                    tv_count.setText(s.length() + "/" + MAX_TEXT_LENGTH);
                }
            }
        });
        tv_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All whitespace is stripped only for this check, so input made only of spaces is
                // rejected, while the text sent keeps its spaces.
                if (et_modify.getText().toString().replaceAll("\\s", "").length() != 0) {
                    iModifyMarkPresenter.modifyMark(new ModifyMarkRequest(StringUtils.parseInt(fid), AppContext.getUserId(), et_modify.getText().toString()));
                } else {
                    showToast("输入的内容不能为空");
                }
            }
        });
    }

    @Override
    public void initPresenter() {
        iModifyMarkPresenter = new ModifyMarkPresenterImpl(this);
    }

    @Override
    protected void initData() {
        super.initData();
        fid = getIntent().getBundleExtra("bundle").getString("fid");
        mark_name = getIntent().getBundleExtra("bundle").getString("mark_name");
        imDB = DBUtil.initIM_DB(this);
    }

    /**
     * The clear callback is registered in initEvent but takes no action here.
     */
    @Override
    public void onClear() {

    }

    @Override
    public void modifyMarkNameCallback(ModifyMarkResponse modifyMarkResponse) {
        // Only code 0 counts as success; any other code shows the failure toast and leaves the
        // screen open.
        if (modifyMarkResponse.code == 0) {
            try {
                //1.修改备注名
                showToast("修改备注名成功");
                //修改数据库表中的FriendsBean表中的mark_name
                Selector selector = Selector.from(FriendsBean.class);
                // Matches the cached friend row by friend_id equal to the fid from the intent.
                selector.where("friend_id", "=", fid);
                FriendsBean bean = imDB.findFirst(selector);
                bean.setMark_name(et_modify.getText().toString());
                // Only the mark_name column is written back.
                imDB.update(bean, "mark_name");
                // The message-list row id joins user id, friend id and "0", e.g. user 12 and
                // friend 34 give "12_34_0"; if there is no such row, that update is skipped.
                MessageListBean messageListBean = imDB.findById(MessageListBean.class, bean.getUserID() + "_" + fid + "_" + "0");
                if (messageListBean != null) {
                    messageListBean.mark_name = et_modify.getText().toString();
                    imDB.update(messageListBean, "mark_name");
                }
                //刷新页面信息
                sendEvent(new ModifyMarkEvent(et_modify.getText().toString()));
                finish();
            } catch (DbException e) {
                e.printStackTrace();
                sendEvent(new ModifyMarkEvent(et_modify.getText().toString()));
                finish();
            }
        } else {
            showToast("修改备注名失败");
        }
    }
}
