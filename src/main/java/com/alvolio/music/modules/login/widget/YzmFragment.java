/*
 * Handles the step where a phone number and a Yzm code are entered: one button asks a presenter to
 * send a code and starts a countdown when the server accepts, and the next button asks the
 * presenter to check the code. The flag argument, read in initData, shapes each step: it decides
 * how the phone field is prefilled, is offset by 3 to give the request type, and picks where a
 * successful check leads, either DetailFragment or ResetPasswordActivity in reset or change mode.
 * The tel field is refreshed from the phone input on every click and carried forward in the
 * bundle.
 */
package com.alvolio.music.modules.login.widget;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseFragment;
import com.alvolio.music.common.views.CustomeEditText;
import com.alvolio.music.common.views.TimeButton;
import com.alvolio.music.modules.login.presenter.ILoginPresenter;
import com.alvolio.music.modules.login.presenter.LoginPresenterImpl;
import com.alvolio.music.modules.login.presenter.PLoginPresenterImpl;
import com.alvolio.music.modules.login.view.ILoginView;
import com.alvolio.music.modules.login.vo.request.CheckYzmRequest;
import com.alvolio.music.modules.login.vo.request.GetYzmRequest;
import com.alvolio.music.modules.login.vo.response.CheckYzmResponse;
import com.alvolio.music.modules.login.vo.response.GetYzmResponse;
import com.alvolio.music.utils.StringUtils;
import com.alvolio.music.utils.UIHelper;
import com.zdj.utils.Native2AsciiUtils;

public class YzmFragment extends StudentBaseFragment implements View.OnClickListener, ILoginView, TimeButton.TimeCallback, CustomeEditText.OnClearCallback {
    @Bind(R.id.tv_next)
    TextView tv_next;

    @Bind(R.id.btn_getyzm)
    TimeButton btn_getyzm;

    @Bind(R.id.et_tel_number)
    CustomeEditText et_tel_number;

    @Bind(R.id.et_yzm)
    EditText et_yzm;

    private String tel;
    private int flag;
    private ILoginPresenter iLoginPresenter;
    private ILoginPresenter iPLoginPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_yzm;
    }



    @Override
    public void initEvent() {
        tv_next.setOnClickListener(this);
        btn_getyzm.setOnClickListener(this);
        btn_getyzm.setTimeCallback(this);
        et_tel_number.setOnClearCallback(this);
    }

    @Override
    public void initData() {
        iPLoginPresenter = new PLoginPresenterImpl(this);
        iLoginPresenter = new LoginPresenterImpl(this);

        flag = getArguments().getInt("flag");
       tel = getArguments().getString("tel");
    }

    @Override
    public void initView() {
        btn_getyzm.setClickbefore("获取验证码");
        btn_getyzm.setTimebefore("");
        btn_getyzm.setTimeafter("秒后重新获取");
        btn_getyzm.initText();

        // With flag 3 the field is filled from the stored login info's mobile and cannot take
        // focus; with flag 2 it shows the tel argument; other flags leave it unchanged.
        if(flag == 3){
            et_tel_number.setFocusable(false);
            et_tel_number.setText(AppContext.getInstance().getLoginInfoFromDb().mobile);
        }else if(flag == 2){
            et_tel_number.setText(tel);
        }
    }

    @Override
    public void getYzmCallback(GetYzmResponse getYzmResponse) {
        // A null response and an empty or unconvertible message all show the same failure toast;
        // only code 0 starts the countdown, and any other code shows msg after
        // Native2AsciiUtils.ascii2Native converts it.
        if (getYzmResponse == null) {
            showToast("获取验证码失败");
        } else if (getYzmResponse.code == 0) {
            btn_getyzm.initTimer();
        } else {
            try {
                if (StringUtils.isEmpty(getYzmResponse.msg)) {
                    showToast("获取验证码失败");
                } else {

                    UIHelper.showToast(mActivity, Native2AsciiUtils.ascii2Native(getYzmResponse.msg));
                }
            } catch (Exception e) {
                showToast("获取验证码失败");
            }
        }
    }

    @Override
    public void checkYzmCallback(CheckYzmResponse checkYzmResponse) {
        // "tel" holds the number read at the last click and "code" the current text of et_yzm;
        // case 2 overwrites "tel" with the field's current text.
        Bundle bundle = new Bundle();
        bundle.putString("tel",tel);
        bundle.putString("code",et_yzm.getText().toString() );
        if (checkYzmResponse.code == 0){
            switch (flag){
                case 1:
                    DetailFragment detailFragment = new DetailFragment();
                    detailFragment.setArguments(bundle);
                    mActivity.getSupportFragmentManager().beginTransaction().replace(R.id.frag_content, detailFragment).commit();
                    break;
                case 2:
                    // The flag sent to ResetPasswordActivity differs from this fragment's own:
                    // flag 2 here opens it with 1 (reset), and flag 3 opens it with 2 (change).
                    bundle.putInt("flag", 1);
                    bundle.putString("tel",et_tel_number.getText().toString() );

                    toActivity(ResetPasswordActivity.class, bundle);
                    break;
                case 3:
                    bundle.putInt("flag", 2);

                    toActivity(ResetPasswordActivity.class, bundle);
                    break;
            }
        }else {
            showToast("验证失败");
        }

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        tel = et_tel_number.getText().toString();
        String yzm = et_yzm.getText().toString();

        switch (id) {
            case R.id.btn_getyzm:

                if (!StringUtils.isEmpty(tel)) {
                    // The request type is flag + 3, e.g. flag 2 sends 5; the check below uses the
                    // same value, so both calls agree.
                    iPLoginPresenter.getYzm(new GetYzmRequest(tel, flag + 3));

                } else {
                    showToast(R.string.tel_none);
                }
                break;
            case R.id.tv_next:
                if (!StringUtils.isEmpty(yzm)) {
                    // Only the code is checked for emptiness here; tel is sent as read.
                    iPLoginPresenter.check(new CheckYzmRequest(tel,yzm,flag + 3));
                } else {
                    showToast("请把信息填写完整");
                }
                break;

        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        btn_getyzm.onDestroy();
    }

    @Override
    public void timeStart() {

    }

    @Override
    public void timeEnd() {
        // When the countdown ends, the timer is cleared and the button text is reset from the
        // labels set in initView.
        btn_getyzm.clearTimer();
        btn_getyzm.initText();
    }

    @Override
    public void timeGo(long ms) {

    }

    @Override
    public void onClear() {

    }
}
