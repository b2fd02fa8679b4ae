/*
 * One screen edits either the user's name or the student number, chosen by the int "flag" in the
 * intent's "bundle" extra. initView sets the title, hint and input type from the flag that
 * initData has read. The confirm button sends the text through the presenter. On success,
 * modifyCallback writes the result into mLoginInfo, posts an event, saves the login info and
 * closes. Input is capped at 16 characters.
 */
package com.alvolio.music.modules.personal.widget;

import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.constants.ModifyInfoConstants;
import com.alvolio.music.common.views.CustomeEditText;
import com.alvolio.music.event.ModifyNameEvent;
import com.alvolio.music.event.ModifyStudentNoEvent;
import com.alvolio.music.modules.personal.presenter.IModifyInfoPresenter;
import com.alvolio.music.modules.personal.presenter.ModifyInfoPresenterImpl;
import com.alvolio.music.modules.personal.view.IModifyInfoView;
import com.alvolio.music.modules.personal.vo.request.ModifyInfo;
import com.alvolio.music.modules.personal.vo.response.ModifyInfoResponse;
import com.alvolio.music.utils.SimpleTextWatcher;
import com.alvolio.music.utils.StringUtils;

public class ModifyNameActivity extends StudentBaseActivity implements IModifyInfoView,CustomeEditText.OnClearCallback{


    /**
     * Values of flag: NAME edits the name and STUDENT_NO the student number. Any other value
     * leaves the layout defaults and makes the confirm button do nothing.
     */
    private static final int NAME = 1;
    private static final int STUDENT_NO = 2;
    private static final int MAX_TEXT_LENGTH = 16;

    private int flag;
    private IModifyInfoPresenter iModifyInfoPresenter;
    /**
     * Set by each click that sends a request and read only by modifyCallback.
     */
    private String submittedContent;

    @Bind(R.id.toolbar_title)
    TextView toolbar_title;
    @Bind(R.id.et_modify)
    CustomeEditText et_modify;
    @Bind(R.id.tv_ensure)
    TextView tv_ensure;
    @Bind(R.id.tv_count)
    TextView tv_count;


    @Override
    protected void initEvent() {
        et_modify.setOnClearCallback(this);

        tv_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String content = et_modify.getText().toString();
                // Whitespace is stripped only for this check, so "  " is refused but " ab " is
                // sent with its spaces.
                if(content.replaceAll("\\s","").length() != 0)
                {
                    //输入有内容
                    submittedContent = content;
                    switch (flag)
                    {
                        case NAME:
                            iModifyInfoPresenter.modify(new ModifyInfo(StringUtils.parseInt(mLoginInfo.uid),ModifyInfoConstants.MODIFY_NAME,content));
                            break;
                        case STUDENT_NO:
                            iModifyInfoPresenter.modify(new ModifyInfo(StringUtils.parseInt(mLoginInfo.uid),ModifyInfoConstants.MODIFY_STUDENT_NO,content));
                            break;
                    }
                }
                else
                {
                    //输入内容为空
                    showToast("输入的内容不能为空");
                }
            }
        });

        et_modify.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Editable editable = et_modify.getText();
                int len = editable.length();

                // The shortened setText fires this watcher again, and the caret is clamped to the
                // new length. Typing a 17th character at the end leaves 16 characters with the
                // caret at 16.
                if(len > MAX_TEXT_LENGTH)
                {
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String newStr = editable.toString().substring(0,MAX_TEXT_LENGTH);
                    et_modify.setText(newStr);
                    editable = et_modify.getText();

                    int newLen = editable.length();
                    if(selEndIndex > newLen)
                    {
                        selEndIndex = editable.length();
                    }
                    Selection.setSelection(editable, selEndIndex);

                    tv_count.setText("16/16");
                    showToast("已经达到可输入字数上限");
                }
                else
                {
                    tv_count.setText(s.length()+"/16");
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The caller must put a "bundle" extra in the intent, or getInt is called on null. A
        // bundle without "flag" reads as 0, which matches neither case.
        flag = getIntent().getBundleExtra("bundle").getInt("flag");
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_modify_name);
    }

    @Override
    public void initPresenter() {
        iModifyInfoPresenter = new ModifyInfoPresenterImpl(this);
    }

    @Override
    protected void initView() {
        switch (flag)
        {
            case NAME:
                toolbar_title.setText(getResources().getString(R.string.modify_name));
                et_modify.setHint(getResources().getString(R.string.name_hint));
                break;
            case STUDENT_NO:
                toolbar_title.setText(getResources().getString(R.string.bound_stu_number));
                et_modify.setHint(getResources().getString(R.string.bound_stu_number_hint));
                // Switches the field to number input for the student number.
                et_modify.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
        }
        super.initView();
    }

    @Override
    public void modifyCallback(ModifyInfoResponse modifyInfoResponse) {
        // Code 0 means success; any other code shows the response's msg and keeps the screen open
        // for another try.
        if(modifyInfoResponse.code == 0)
        {
            // Uses the text that was sent with the request, not what the field holds now.
            String content = submittedContent;
            switch (flag)
            {
                case NAME:
                    mLoginInfo.name = content;
                    sendEvent(new ModifyNameEvent(content));
                    break;
                case STUDENT_NO:
                    mLoginInfo.student_no = content;
                    // A student-number change also returns the room, name, admin id and teacher.
                    // These replace the stored values, and all but the admin id go out in
                    // ModifyStudentNoEvent.
                    mLoginInfo.room_id = String.valueOf(modifyInfoResponse.data.room_id);
                    mLoginInfo.room_name = modifyInfoResponse.data.room_name;
                    mLoginInfo.name = modifyInfoResponse.data.name;
                    mLoginInfo.admin_id = modifyInfoResponse.data.admin_id;
                    mLoginInfo.teacher_name = modifyInfoResponse.data.teacher_name;

                    sendEvent(new ModifyStudentNoEvent(content, modifyInfoResponse.data.room_id, modifyInfoResponse.data.room_name, modifyInfoResponse.data.name, modifyInfoResponse.data.teacher_name ));
                    break;
            }
            // Saves the edited login info in both cases before the screen closes.
            AppContext.getInstance().updateLoginInfo(mLoginInfo);

            finish();
        }
        else
        {
            showToast(modifyInfoResponse.msg);
        }

    }

    @Override
    public void onClear() {

    }
}
