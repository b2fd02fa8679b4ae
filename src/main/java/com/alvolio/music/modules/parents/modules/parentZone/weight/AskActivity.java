/*
 * Lets a parent type a question and submit it through PostQAPersenter. A tap on the submit button
 * checks the text, shows a progress dialog, fills the shared PostQaRequest and posts it.
 * postQACallBack or postQAError then hides the progress. On success an AskQAEvent is sent and the
 * screen closes, and a text watcher keeps a character count shown against 200.
 */
package com.alvolio.music.modules.parents.modules.parentZone.weight;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.alvolio.music.R;
import com.alvolio.music.base.BaseResponse;
import com.alvolio.music.base.ParentBaseActivity;
import com.alvolio.music.event.AskQAEvent;
import com.alvolio.music.modules.parents.modules.parentZone.persenter.PostQAPersenter;
import com.alvolio.music.modules.parents.modules.parentZone.view.IPostQAView;
import com.alvolio.music.modules.parents.modules.parentZone.vo.PostQaRequest;
import com.alvolio.music.utils.StringUtils;

public class AskActivity extends ParentBaseActivity implements IPostQAView {

    @Bind(R.id.text_ask)
    TextView text_ask;
    @Bind(R.id.tv_num)
    TextView tv_num;
    @Bind(R.id.edit_content)
    EditText edit_content;

    PostQAPersenter postQAPersenter;

    /**
     * Created in initData and reused on every submit; each tap overwrites content and parent_id.
     */
    PostQaRequest request;

    @Override
    protected void initEvent() {
        text_ask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = edit_content.getText().toString();
                // Empty input is rejected with a toast before any progress is shown or any request
                // is sent.
                if(StringUtils.isEmpty(content)){
                    showToast("请填写内容");
                }else{
                    showProgress("正在提交，请稍等...");
                    request.content = content;
                    // The parent id comes from the logged-in user's uid string, converted by
                    // StringUtils.parseInt.
                    request.parent_id = StringUtils.parseInt(mLoginInfo.uid);
                    postQAPersenter.postQA(request);
                }
            }
        });
        /**
         * 监听用户输入，显示输入长度
         */
        edit_content.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Counts the whole current text rather than just the change, so 15 characters
                // shows "15/200". Nothing in this class enforces the 200.
                int number = s.toString().length();
                tv_num.setText(number + "/200");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        request = new PostQaRequest();
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_ask);
    }

    @Override
    public void initPresenter() {
        postQAPersenter = new PostQAPersenter(this);
    }

    @Override
    public void postQACallBack(BaseResponse response) {
        hideProgress();
        // A code of 0 means success. Any other code shows the server's msg and keeps the screen
        // open so the user can retry.
        if(response.code ==0){
            showToast("提交成功");
            sendEvent(new AskQAEvent());
            finish();
        }else{
            showToast(response.msg);
        }
    }

    @Override
    public void postQAError() {
        // Only the progress is hidden, so the user can tap submit again.
        hideProgress();
    }
}
