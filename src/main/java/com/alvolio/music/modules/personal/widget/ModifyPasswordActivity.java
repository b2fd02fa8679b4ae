/*
 * Changes the signed-in user's password. The toolbar button validates the two fields and, if they
 * match, sends their MD5 hashes with the user id through the presenter. modifyCallback then
 * removes the saved "password" preference and opens the login screen, so the user signs in again
 * with the new password.
 */
package com.alvolio.music.modules.personal.widget;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.alvolio.music.R;
import com.alvolio.music.base.BaseApplication;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.modules.login.widget.LoginActivity;
import com.alvolio.music.modules.personal.presenter.IModifyPresenter;
import com.alvolio.music.modules.personal.presenter.ModifyPresenterImpl;
import com.alvolio.music.modules.personal.vo.request.ModifyPasswordRequest;
import com.alvolio.music.modules.personal.view.IModifyPasswordView;
import com.alvolio.music.modules.personal.vo.response.ModifyPasswordResponse;
import com.alvolio.music.utils.MD5;
import com.alvolio.music.utils.StringUtils;

public class ModifyPasswordActivity extends StudentBaseActivity implements View.OnClickListener,IModifyPasswordView {

    @Bind(R.id.tv_account)
    TextView tv_account;

    @Bind(R.id.et_password_new)
    EditText et_password_new;

    @Bind(R.id.et_password_re)
    EditText et_password_re;

    @Bind(R.id.toolbar_title_right)
    Button toolbar_title_right;

    private IModifyPresenter iModifyPresenter;

    @Override
    protected void initEvent() {
        toolbar_title_right.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_modify_password);
    }

    @Override
    public void initPresenter() {
        iModifyPresenter = new ModifyPresenterImpl(this);
    }

    @Override
    protected void initView() {
        super.initView();
        tv_account.setText(mLoginInfo.mobile);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id)
        {
            case R.id.toolbar_title_right:
                String password_new = et_password_new.getText().toString();
                String password_re = et_password_re.getText().toString();
                // The checks run in order, and each failure shows its own toast and breaks out of
                // the switch. Nothing is sent until both fields are filled and equal.
                if(StringUtils.isEmpty(password_new))
                {
                    showToast("密码不能为空");
                    break;
                }
                if(StringUtils.isEmpty(password_re))
                {
                    showToast("请输入确认密码");
                    break;
                }
                if(!password_new.equals(password_re))
                {
                    showToast("两次输入的密码不一致");
                    break;
                }
                // Once the checks pass, both arguments hash the same text, and the uid is sent as
                // its raw string.
                iModifyPresenter.modify(new ModifyPasswordRequest(mLoginInfo.uid, MD5.getMD5Code(password_new), MD5.getMD5Code(password_re)));
                break;
        }
    }

    /**
     * Every call, whatever the response holds, clears the stored password and sends the user to
     * log in. commit writes the removal synchronously before toActivity runs.
     */
    @Override
    public void modifyCallback(ModifyPasswordResponse modifyPasswordResponse) {
        //重新登陆
        BaseApplication.getPreferences().edit().remove("password").commit();
        toActivity(LoginActivity.class);
    }
}
