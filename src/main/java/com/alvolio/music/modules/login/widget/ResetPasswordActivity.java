/*
 * Lets a user set a new password, either as a reset or as a change, chosen by an integer flag that
 * arrives with a phone number and a code in the starting intent's "bundle" extra. initData reads
 * these values, initView titles the screen by flag, and initEvent wires the confirm button. That
 * button validates both entries, hashes them with MD5 and sends them through the parent reset or
 * parent change presenter. The presenters answer through the view callbacks, which share
 * dealCallback: on success a dialog leads to logout and the login screen, otherwise the server
 * message is shown.
 */
package com.alvolio.music.modules.login.widget;

import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseApplication;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.views.CustomeEditText;
import com.alvolio.music.common.views.MyToolBar;
import com.alvolio.music.modules.login.beans.LoginInfo;
import com.alvolio.music.modules.login.presenter.IResetPasswordPresenter;
import com.alvolio.music.modules.login.presenter.ResetPasswordPresenterIpml;
import com.alvolio.music.modules.login.view.IResetPasswordView;
import com.alvolio.music.modules.login.vo.response.ResetPasswordResponse;
import com.alvolio.music.modules.personal.presenter.IModifyPresenter;
import com.alvolio.music.modules.personal.presenter.IParentChangePasswordPresenter;
import com.alvolio.music.modules.personal.presenter.IParentResetPasswordPresenter;
import com.alvolio.music.modules.personal.presenter.ModifyPresenterImpl;
import com.alvolio.music.modules.personal.presenter.impl.ParentChangePasswordPresenterImpl;
import com.alvolio.music.modules.personal.presenter.impl.ParentResetPasswordPresenterImpl;
import com.alvolio.music.modules.personal.request.ParentChangePasswordRequest;
import com.alvolio.music.modules.personal.request.ParentResetPasswordRequest;
import com.alvolio.music.modules.personal.response.ParentChangePasswordResponse;
import com.alvolio.music.modules.personal.response.ParentResetPasswordResponse;
import com.alvolio.music.modules.personal.view.IModifyPasswordView;
import com.alvolio.music.modules.personal.view.IParentChangePasswordView;
import com.alvolio.music.modules.personal.view.IParentResetPasswordView;
import com.alvolio.music.modules.personal.vo.response.ModifyPasswordResponse;
import com.alvolio.music.utils.DialogHelp;
import com.alvolio.music.utils.MD5;
import com.alvolio.music.utils.StringUtils;

/**
 * 重置密码页面：重置 或者 修改
 */
public class ResetPasswordActivity extends StudentBaseActivity implements IResetPasswordView, IModifyPasswordView, CustomeEditText.OnClearCallback,
        IParentChangePasswordView, IParentResetPasswordView {
    /**
     * Selects the operation: 1 sends a reset request and 2 a change request; any other value makes
     * the confirm button send nothing once validation passes.
     */
    private int flag;
    /**
     * tel and code are copied from the bundle and passed unchanged into both request types; after
     * a success tel is also saved as "P_USERNAME".
     */
    private String tel;
    private String code;
    private IResetPasswordPresenter iResetPasswordPresenter;
    private IModifyPresenter iModifyPresenter;
    private IParentChangePasswordPresenter mIParentChangePasswordPresenter;
    private IParentResetPasswordPresenter mIParentResetPasswordPresenter;

    @Bind(R.id.et_password_new)
    CustomeEditText et_password_new;

    @Bind(R.id.et_password_re)
    CustomeEditText et_password_re;

    @Bind(R.id.tv_unsure)
    TextView tv_unsure;


    @Bind(R.id.toolbar_title)
    TextView toolbar_title;


    @Bind(R.id.tv_pass_visiable)
    TextView tv_pass_visiable;

    /**
     * True while the fields mask their text; it starts true, so the first press of
     * tv_pass_visiable reveals both fields.
     */
    private boolean isHidden = true;


    @Override
    protected void initEvent() {
        tv_unsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password_new = et_password_new.getText().toString();
                String password_re = et_password_re.getText().toString();
                // Checks run in this order and stop at the first failure, each with its own toast:
                // empty new password, empty confirmation, mismatch, then
                // StringUtils.isPasswordValid; e.g. "abc123" and "abc124" get the mismatch message
                // before the rule check runs.
                if (StringUtils.isEmpty(password_new)) {
                    showToast("密码不能为空");
                } else if (StringUtils.isEmpty(password_re)) {
                    showToast("请输入确认密码");
                } else if (!password_new.equals(password_re)) {
                    showToast("两次输入的密码不一致");
                } else if (!StringUtils.isPasswordValid(password_new)) {
                    showToast("密码需要符合规则");
                } else {
                    // Set before the request goes out; both error callbacks set it back to false.
                    isChangePswBySelf = true;
                    if (flag == 1) {//重置
                        // Both fields are sent as MD5 hashes; since they already matched, the two
                        // hashes are equal.
                        mIParentResetPasswordPresenter.parentResetPassword(new ParentResetPasswordRequest(tel, MD5.getMD5Code(password_new), MD5.getMD5Code(password_re), code));
                    } else if (flag == 2) {//修改
                        mIParentChangePasswordPresenter.parentChangePassword(new ParentChangePasswordRequest(tel, MD5.getMD5Code(password_new), MD5.getMD5Code(password_re), code));
                    }
                }
            }
        });

        tv_pass_visiable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isHidden) {
                    //密码可见
                    et_password_new.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    et_password_re.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    //隐藏密码
                    et_password_new.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    et_password_re.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }

                // Flipped only after the new transformation is applied, so isHidden always
                // describes the state the fields are now in.
                isHidden = !isHidden;

                et_password_new.postInvalidate();
                et_password_re.postInvalidate();

                // Moves the cursor of the new-password field to the end of its text after the
                // transformation changes; the confirmation field's cursor is left where it is.
                CharSequence text = et_password_new.getText();
                if (text instanceof Spannable) {
                    Spannable spanText = (Spannable) text;
                    Selection.setSelection(spanText, text.length());
                }
            }
        });
        et_password_re.setOnClearCallback(this);
        et_password_new.setOnClearCallback(this);
    }

    @Override
    protected void initData() {
        // Expects an intent extra named "bundle"; if "flag" is absent, getInt gives 0, which
        // selects neither a title nor a request.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        flag = bundle.getInt("flag");//修改或重置
        switch (flag) {
            case 2:
                // Only the change flow loads the stored login info into mLoginInfo; modifyCallback
                // later updates that same object.
                mLoginInfo = AppContext.getInstance().getLoginInfoFromDb();
                break;
        }
        tel = bundle.getString("tel");
        code = bundle.getString("code");
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_reset_password);
    }

    @Override
    public void initPresenter() {
        iResetPasswordPresenter = new ResetPasswordPresenterIpml(this);
        iModifyPresenter = new ModifyPresenterImpl(this);
        mIParentChangePasswordPresenter = new ParentChangePasswordPresenterImpl(this);
        mIParentResetPasswordPresenter = new ParentResetPasswordPresenterImpl(this);
    }

    @Override
    protected void initView() {
        // mToolbar is inherited; because initView reads flag, it relies on initData having already
        // run.
        mToolbar = (MyToolBar) findViewById(R.id.toolbar);

        // Flags other than 1 and 2 leave the title text as the layout sets it.
        if (flag == 1) {//重置
            toolbar_title.setText(getResources().getString(R.string.reset));
        } else if (flag == 2) {//修改
            toolbar_title.setText(getResources().getString(R.string.modify_password));
        }


        mToolbar.setBackgroundResource(R.mipmap.status_toolbar_bg);

        setSupportActionBar(mToolbar);

    }


    @Override
    public void resetCallback(ResetPasswordResponse resetPasswordResponse) {
        dealCallback(resetPasswordResponse.code, resetPasswordResponse.msg);
    }

    @Override
    public void modifyCallback(ModifyPasswordResponse modifyPasswordResponse) {
        // Writes the hash of the text still in et_password_new into the object loaded in initData,
        // so the stored login info matches the new password before the login screen opens.
        LoginInfo loginInfo = mLoginInfo;
        loginInfo.password = MD5.getMD5Code(et_password_new.getText().toString());
        AppContext.getInstance().updateLoginInfo(loginInfo);
        BaseApplication.getPreferences().edit().remove("P_PASSWORD").commit();
        toActivity(LoginActivity.class);
    }

    @Override
    public void onClear() {

    }

    @Override
    public void getParentChangePasswordCallback(ParentChangePasswordResponse parentChangePasswordResponse) {
        dealCallback(parentChangePasswordResponse.code, parentChangePasswordResponse.msg);
    }

    @Override
    public void getParentChangePasswordErrorCallback(int response) {
        // Clears the flag that was set when the request was sent, so a failed change leaves it
        // false.
        isChangePswBySelf = false;
    }

    /**
     * Code 0 means success; any other code shows the response's msg as a toast. On success the
     * dialog's button clears the saved password, stores tel as "P_USERNAME" with commit so it is
     * written at once, logs out, and opens LoginActivity.
     */
    private void dealCallback(int code, String msg) {
        if (code == 0) {
            DialogHelp.getSpecificViewDialog(this, "立即登录", getResources().getString(R.string.reset_success), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseApplication.getPreferences().edit().remove("P_PASSWORD").commit();
                    BaseApplication.getPreferences().edit().putString("P_USERNAME", tel)
                            .commit();
                    AppContext.getInstance().logout();
                    toActivity(LoginActivity.class);
                }
            }).show();
        } else {
            showToast(msg);
        }
    }

    @Override
    public void getParentResetPasswordCallback(ParentResetPasswordResponse parentResetPasswordResponse) {
        dealCallback(parentResetPasswordResponse.code, parentResetPasswordResponse.msg);
    }

    @Override
    public void getParentResetPasswordErrorCallback(int response) {
        // Same reset of isChangePswBySelf as in the change error callback.
        isChangePswBySelf = false;
    }
}
