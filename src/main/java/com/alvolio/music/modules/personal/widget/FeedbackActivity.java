/*
 * Collects free-text feedback of up to 100 characters and submits it through the presenter. The
 * text watcher trims longer input and keeps the counter current. The done button sends the text
 * with the user id, SDK level and version name, and submitFeedbackCallback shows a toast and
 * closes the screen.
 */
package com.alvolio.music.modules.personal.widget;

import android.text.Editable;
import android.text.Selection;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.modules.personal.presenter.FeedbackPresenterImpl;
import com.alvolio.music.modules.personal.presenter.IFeedbackPresenter;
import com.alvolio.music.modules.personal.view.IFeedbackView;
import com.alvolio.music.modules.personal.vo.request.FeedbackRequest;
import com.alvolio.music.modules.personal.vo.response.FeedbackResponse;
import com.alvolio.music.utils.SimpleTextWatcher;
import com.alvolio.music.utils.StringUtils;
import com.alvolio.music.utils.TDevice;
import com.zdj.utils.MyLogUtil;

public class FeedbackActivity extends StudentBaseActivity implements IFeedbackView {

    private static final int MAX_TEXT_LENGTH = 100;
    private IFeedbackPresenter iFeedbackPresenter;

    @Bind(R.id.tv_done)
    TextView tv_done;
    @Bind(R.id.tv_version)
    TextView tv_version;
    @Bind(R.id.et_content)
    EditText et_content;
    @Bind(R.id.tv_count)
    TextView tv_count;

    @Override
    protected void initEvent() {
        et_content.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Logs every change with its start, before and count values.
                MyLogUtil.e(TAG,"onTextChanged: \ns:"+ s + "start:"+start+"before:"+before+"count:"+count);
                Editable editable = et_content.getText();
                int len = editable.length();

                // Setting the shorter text fires this watcher again, which then takes the else
                // branch. The caret is clamped to the new length: pasting 7 characters into 98,
                // with the caret ending at 105, leaves 100 characters and the caret at 100.
                if(len > MAX_TEXT_LENGTH)
                {
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String newStr = editable.toString().substring(0,MAX_TEXT_LENGTH);
                    et_content.setText(newStr);
                    editable = et_content.getText();

                    int newLen = editable.length();
                    if(selEndIndex > newLen)
                    {
                        selEndIndex = editable.length();
                    }
                    Selection.setSelection(editable, selEndIndex);

                    tv_count.setText("100/100");
                    showToast("已经达到可输入字数上限");
                }
                else
                {
                    tv_count.setText(s.length()+"/100");
                }

            }
        });

        tv_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an empty field is refused; text made only of spaces is sent as it is.
                if(et_content.getText().toString().length() != 0)
                    iFeedbackPresenter.submitFeedback(new FeedbackRequest(2,et_content.getText().toString(), StringUtils.parseInt(mLoginInfo.uid), TDevice.getSDK(), TDevice.getVersionName()));
                else
                    showToast("请填写反馈内容");
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_feedback);
    }

    @Override
    public void initPresenter() {
        // Gives the presenter this activity, which implements IFeedbackView.
        iFeedbackPresenter = new FeedbackPresenterImpl(this);
    }

    @Override
    protected void initView() {
        super.initView();
        tv_version.setText("设备：Android系统     客户端版本：v"+ TDevice.getVersionName());
    }

    @Override
    public void submitFeedbackCallback(FeedbackResponse feedbackResponse) {
        showToast("提交成功");
        finish();
    }
}
