/*
 * Collects a registration's name, sex and password (typed twice) on top of the phone number and
 * code passed in through the fragment arguments, and submits them through the presenter. initData
 * must run before the done button is tapped, because it creates the presenter and reads tel and
 * code. The done click validates the fields in a fixed order and sends a request holding MD5
 * hashes of both passwords. The two doneCallback overloads handle the result: on code 0 each
 * stores tel as the saved user name, blanks the saved password and opens LoginActivity.
 */
package com.alvolio.music.modules.login.widget;

import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.alvolio.music.R;
import com.alvolio.music.base.BaseApplication;
import com.alvolio.music.base.StudentBaseFragment;
import com.alvolio.music.common.views.CustomeEditText;
import com.alvolio.music.common.views.MyRadioGroup;
import com.alvolio.music.modules.login.presenter.DetailPresenterImpl;
import com.alvolio.music.modules.login.presenter.IDetailPresenter;
import com.alvolio.music.modules.login.view.IDetailView;
import com.alvolio.music.modules.login.vo.request.PRegistRequest;
import com.alvolio.music.modules.login.vo.response.PRegistResponse;
import com.alvolio.music.modules.login.vo.response.RegistResponse;
import com.alvolio.music.utils.MD5;
import com.alvolio.music.utils.StringUtils;

import java.util.Calendar;
import java.util.Locale;

public class DetailFragment extends StudentBaseFragment implements IDetailView, CustomeEditText.OnClearCallback {
    @Bind(R.id.tv_done)
    TextView tv_done;

    @Bind(R.id.et_name)
    CustomeEditText et_name;

    @Bind(R.id.et_password)
    CustomeEditText et_password;

    @Bind(R.id.et_confirm_password)
    CustomeEditText et_confirm_password;

    @Bind(R.id.rg_grade_selector)
    MyRadioGroup rg_grade_selector;

    @Bind(R.id.tv_pass_visiable)
    TextView tv_pass_visiable;
    @Bind(R.id.tv_name_left)
    TextView tv_name_left;

    @Bind(R.id.layout_grade)
    ViewGroup layout_grade;

    @Bind(R.id.rg_sex)
    RadioGroup rg_sex;

    @Bind(R.id.ll_name)
    LinearLayout ll_name;

    /**
     * Both are read from the arguments in initData and passed unchanged into the registration
     * request.
     */
    private String tel;
    private String code;
    /**
     * -1 means no sex chosen yet, and validation stops the submit until rg_sex sets 1 for male or
     * 0 for female.
     */
    private int sex=-1;
    /**
     * True while the password field masks its text; the visibility toggle flips it after each
     * switch.
     */
    private boolean isHidden=true;
    private IDetailPresenter iDetailPresenter;
    /**
     * Stays -1 until a grade radio button is checked.
     */
    private int selectGrade=-1;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_detail;
    }

    @Override
    public void initEvent() {
        // All three fields report clears to this fragment, whose onClear does nothing.
        et_password.setOnClearCallback(this);
        et_confirm_password.setOnClearCallback(this);
        et_name.setOnClearCallback(this);

        tv_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The raw texts drive the checks below, while the hashed texts are what get sent.
                String name = et_name.getText().toString();
                String password =MD5.getMD5Code(et_password.getText().toString());
                String psw = et_password.getText().toString();
                String re_password = MD5.getMD5Code(et_confirm_password.getText().toString());
                String re_psw = et_confirm_password.getText().toString();
                // Checks run in order and only the first failure shows a toast; for example, a
                // name, a chosen sex and the password "12345" stop at the length check.
                if(StringUtils.isEmpty(name)){
                    showToast("请输入姓名");
                }
                else if(sex==-1){
                    showToast("请选择性别");
                }
                else  if(StringUtils.isEmpty(psw)){
                    showToast("请填写密码");
                }
                else if(psw.length()<6){
                    showToast(" 请输入6位或以上密码");
                } else if(StringUtils.isEmpty(re_psw)){
                    showToast("请确认密码");
                }
                else if(re_psw.length()<6){
                    showToast(" 请输入6位或以上密码");
                } else if(!psw.equals(re_psw)){
                    showToast("两次输入的密码不一致");
                }else  if(!StringUtils.isEmpty(name)
                        &&!StringUtils.isEmpty(password)
                        &&!StringUtils.isEmpty(re_password)
                        &&password.equals(re_password)
                        ){

                        iDetailPresenter.doneP(new PRegistRequest(tel,name,password,re_password,sex,code));

                }
            }
        });
        rg_grade_selector.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MyRadioGroup group, int checkedId) {
                dealSelectedGrade(checkedId);
            }
        });
        tv_pass_visiable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // HideReturnsTransformationMethod shows the plain text and
                // PasswordTransformationMethod masks it again.
                if(isHidden) {
                    et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }else {
                    et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                isHidden=!isHidden;
                et_password.postInvalidate();
                // Moving the selection to the text length puts the caret after the last character
                // once the display changes.
                CharSequence content = et_password.getText();
                if(content instanceof Spannable){
                    Spannable spanText = (Spannable)content;
                    Selection.setSelection(spanText, content.length());
                }
            }
        });

        rg_sex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any other checked id leaves sex unchanged.
                switch (checkedId) {
                    case R.id.rb_male:
                        sex = 1;
                        break;
                    case R.id.rb_female:
                        sex = 0;
                        break;
                }
            }
        });
    }

    /**
     * Maps each radio id to a grade number: rb_grade_1 to rb_grade_6 give 4 to 9, and rb_grade_7
     * to rb_grade_9 give 1 to 3; an unknown id keeps the previous value.
     */
    private void dealSelectedGrade(int checkedId) {
        switch (checkedId){
            case R.id.rb_grade_1:
                selectGrade=4;
                break;
            case R.id.rb_grade_2:
                selectGrade=5;
                break;
            case R.id.rb_grade_3:
                selectGrade=6;
                break;
            case R.id.rb_grade_4:
                selectGrade=7;
                break;
            case R.id.rb_grade_5:
                selectGrade=8;
                break;
            case R.id.rb_grade_6:
                selectGrade=9;
                break;
            case R.id.rb_grade_7:
                selectGrade=1;
                break;
            case R.id.rb_grade_8:
                selectGrade=2;
                break;
            case R.id.rb_grade_9:
                selectGrade=3;
                break;
        }
    }

    private int getSemester(){
        Calendar calendar= Calendar.getInstance(Locale.CHINESE);
        // Calendar.MONTH is zero-based, so adding 1 gives 1 to 12; March gives 3.
        int month=calendar.get(Calendar.MONTH)+1;
        int semester=0;
        if(month>=8&&month<2){//判断当前的月份 来计算出半年
            semester=1;
        }else {
            semester=2;
        }
        return semester;
    }

    @Override
    public void initData() {
        iDetailPresenter=new DetailPresenterImpl(this);
        // Bundle.getString returns null for a missing key, and that null is then sent in the
        // request.
        tel=getArguments().getString("tel");
        code=getArguments().getString("code");
    }

    @Override
    public void initView() {
        // The grade picker starts hidden, so rg_grade_selector is not visible on this screen.
        layout_grade.setVisibility(View.GONE);
    }


    @Override
    public void doneCallback(RegistResponse registResponse) {
        // On code 0 the entered phone number becomes the stored user name and the stored password
        // is blanked before LoginActivity opens; any other code only shows a toast.
        if(registResponse.code==0){
            BaseApplication.getPreferences().edit().putString("password","").commit();
            BaseApplication.getPreferences().edit().putString("username",tel).commit();
            toActivity(LoginActivity.class);
        }
        else{
            showToast("注册失败");
        }
    }

    @Override
    public void doneCallback(PRegistResponse registResponse) {
        if(registResponse.code==0){
            // Same flow as the other overload but under separate P_ preference keys.
            BaseApplication.getPreferences().edit().putString("P_PASSWORD","").commit();
            BaseApplication.getPreferences().edit().putString("P_USERNAME",tel).commit();
            toActivity(LoginActivity.class);
        }
        else{
            showToast("注册失败");
        }
    }


    /**
     * Clearing a field needs no extra handling here.
     */
    @Override
    public void onClear() {
    }

}
