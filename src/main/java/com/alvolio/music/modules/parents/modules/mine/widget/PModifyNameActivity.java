/*
 * Lets the parent edit their display name, capped at 16 characters with a live count, and submit
 * it through the update presenter. clickEnsure remembers the text in mSentName and sends an
 * UpdateName request of kind 1. On a success code the callback stores that name in the login info,
 * posts ModifyNameEvent so PInformationActivity updates its label, and closes. Any other code
 * shows the server's message and keeps the screen open.
 */
package com.alvolio.music.modules.parents.modules.mine.widget;

import android.text.Editable;
import android.text.Selection;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.ParentBaseActivity;
import com.alvolio.music.common.views.CustomeEditText;
import com.alvolio.music.event.ModifyNameEvent;
import com.alvolio.music.modules.login.beans.LoginInfo;
import com.alvolio.music.modules.parents.modules.mine.presenter.IParentUpdateUserInfoPresenter;
import com.alvolio.music.modules.parents.modules.mine.presenter.impl.ParentUpdateUserInfoPresenterImpl;
import com.alvolio.music.modules.parents.modules.mine.request.UpdateName;
import com.alvolio.music.modules.parents.modules.mine.response.ParentUpdateUserInfoResponse;
import com.alvolio.music.modules.parents.modules.mine.view.IParentUpdateUserInfoView;
import com.alvolio.music.utils.SimpleTextWatcher;
import com.alvolio.music.utils.StringUtils;

public class PModifyNameActivity extends ParentBaseActivity implements IParentUpdateUserInfoView,
        CustomeEditText.OnClearCallback {

    /**
     * Limit enforced by the text watcher; the counter reads length/16.
     */
    private static final int MAX_TEXT_LENGTH = 16;

    @Bind(R.id.et_modify)
    CustomeEditText et_modify;
    @Bind(R.id.tv_count)
    TextView tv_count;
    private IParentUpdateUserInfoPresenter mIParentUpdateUserInfoPresenter;
    /**
     * Set in clickEnsure, and only for non-empty input.
     */
    private String mSentName;

    @OnClick(R.id.tv_ensure)
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_ensure:
                clickEnsure();
                break;
        }
    }

    private void clickEnsure() {
        String content = et_modify.getText().toString();
        // Empty input sends nothing and shows a toast instead.
        if (!StringUtils.isEmpty(content)) {
            mSentName = content;
            // uid is parsed with StringUtils.parseInt here, and 1 is the update kind for a name.
            mIParentUpdateUserInfoPresenter.parentUpdateUserInfo(new UpdateName(StringUtils.parseInt(mLoginInfo.uid), 1, content));
        } else {
            showToast("输入的内容不能为空");
        }
    }

    @Override
    protected void initEvent() {

        et_modify.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                Editable editable = et_modify.getText();
                int len = editable.length();

                // Example: pasting 10 characters into a 10-character field gives 20, so the text
                // is cut to its first 16. The cursor goes back to where it was, or to 16 if it lay
                // beyond.
                if (len > MAX_TEXT_LENGTH) {
                    // The cursor is read before setText, because setText resets the selection.
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String newStr = editable.toString().substring(0, MAX_TEXT_LENGTH);
                    // setText fires this watcher again with length 16, and that nested call takes
                    // the else branch.
                    et_modify.setText(newStr);
                    editable = et_modify.getText();

                    int newLen = editable.length();
                    if (selEndIndex > newLen) {
                        selEndIndex = editable.length();
                    }
                    Selection.setSelection(editable, selEndIndex);
                    tv_count.setText(MAX_TEXT_LENGTH + "/" + MAX_TEXT_LENGTH);
                    showToast("已经达到可输入字数上限");
                } else {
                    // s is the whole field text, so five characters show 5/16.
                    tv_count.setText(s.length() + "/" + MAX_TEXT_LENGTH);
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_pmodify_name);
    }

    @Override
    public void initPresenter() {
        mIParentUpdateUserInfoPresenter = new ParentUpdateUserInfoPresenterImpl(this);
    }

    @Override
    public void getParentUpdateUserInfoCallback(ParentUpdateUserInfoResponse parentUpdateUserInfoResponse) {
        LoginInfo info = mLoginInfo;
        if (parentUpdateUserInfoResponse.code == 0) {
            // The name saved is the one that was sent, so edits made after sending are not
            // saved.
            String content = mSentName;
            info.name = content;
            sendEvent(new ModifyNameEvent(content));
            AppContext.getInstance().updateLoginInfo(info);
            finish();
        } else {
            // The server's msg is shown as is; the screen stays open so the name can be resent.
            showToast(parentUpdateUserInfoResponse.msg);
        }
    }

    @Override
    public void getParentUpdateUserInfoErrorCallback(int responseCode) {

    }

    @Override
    public void onClear() {

    }
}
