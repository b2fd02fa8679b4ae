/*
 * Shows and edits a student's profile. initData fills the rows from mLoginInfo, and click sends
 * each row tap to a dialog, a wheel popup, another screen or a permission-gated image picker.
 * Edits go to the server through iModifyInfoPresenter. All requests share one type field, and
 * modifyCallback reads it to decide which edit the response answers before updating mLoginInfo,
 * saving it through AppContext and posting an event. A new photo goes from the album or camera to
 * the crop screen and then to iUploadPresenter, whose uploadCallback shows the image and sends a
 * MODIFY_HEAD request.
 */
package com.alvolio.music.modules.personal.widget;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.edu.zafu.coreprogress.listener.impl.UIProgressListener;

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.otto.Subscribe;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.UDPMessage;
import com.alvolio.music.common.constants.ModifyInfoConstants;
import com.alvolio.music.common.net.upload.UploadPresenterImpl;
import com.alvolio.music.common.views.SelectPopupWindow1;
import com.alvolio.music.event.ModifyGradeSemesterEvent;
import com.alvolio.music.event.ModifyNameEvent;
import com.alvolio.music.event.ModifyPhotoEvent;
import com.alvolio.music.event.ModifySchoolEvent;
import com.alvolio.music.event.ModifyStudentNoEvent;
import com.alvolio.music.event.SexChangeEvent;
import com.alvolio.music.event.UDPEvent;
import com.alvolio.music.interfaces.IUploadPresenter;
import com.alvolio.music.interfaces.IUploadView;
import com.alvolio.music.modules.personal.presenter.GetCfgPresenterImpl;
import com.alvolio.music.modules.personal.presenter.IGetCfgPresenter;
import com.alvolio.music.modules.personal.presenter.IModifyInfoPresenter;
import com.alvolio.music.modules.personal.presenter.ModifyInfoPresenterImpl;
import com.alvolio.music.modules.personal.view.IGetCfgView;
import com.alvolio.music.modules.personal.view.IModifyInfoView;
import com.alvolio.music.modules.personal.vo.request.ModifyInfo;
import com.alvolio.music.modules.personal.vo.response.GetCfgResponse;
import com.alvolio.music.modules.personal.vo.response.ModifyInfoResponse;
import com.alvolio.music.modules.personal.vo.response.UploadPhotoResponse;
import com.alvolio.music.utils.DialogHelp;
import com.alvolio.music.utils.ImageLoaderUtils;
import com.alvolio.music.utils.ImageUtils;
import com.alvolio.music.utils.StringUtils;
import com.alvolio.music.utils.UIHelper;
import com.yongchun.library.view.ImageCropActivity;
import com.zdj.utils.MyLogUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 更改个人资料
 */
public class DetailActivity extends StudentBaseActivity implements IModifyInfoView,  IUploadView, IGetCfgView{


    /**
     * All three are created in initPresenter with this activity as their view, and each reports
     * back through the matching callback method below.
     */
    private IModifyInfoPresenter iModifyInfoPresenter;
    private IUploadPresenter iUploadPresenter;
    private IGetCfgPresenter iGetCfgPresenter;

    /**
     * Holds the selected sex code and is also the item checked in the sex dialog. It starts from
     * mLoginInfo.sex in initData and is written back to mLoginInfo only after the server accepts
     * it.
     */
    private int index=1;
    /**
     * Indexed by sex code: the position chosen in the dialog is the code sent to the server, and
     * the same position gives the text later shown on tv_sex.
     */
    private final String[] arrayOfString = {"女","男"};
    /**
     * Kind of the last modify request sent. It must be set before calling
     * iModifyInfoPresenter.modify, because modifyCallback has no other way to tell which change a
     * response answers.
     */
    private int type;
    private File imgFile;
    private Bitmap bitmapPhoto;
    /**
     * Absolute path the camera was told to write to; onActivityResult hands it to the crop screen
     * when ACTION_TYPE_PHOTO returns.
     */
    private String theLarge;
    private String theThumbnail;
    private static final int NAME = 1;
    private static final int STUDENT_NO = 2;
    /**
     * Request codes for startActivityForResult. They are case labels in one switch in
     * onActivityResult, together with 100 and ImageCropActivity.REQUEST_CROP, so all four values
     * must differ.
     */
    public static final int ACTION_TYPE_ALBUM = 0;
    public static final int ACTION_TYPE_PHOTO = 1;
    @Bind(R.id.tv_grade_term)
    TextView tv_grade_term;
    @Bind(R.id.tv_teacher)
    TextView tv_teacher;
    @Bind(R.id.tv_sex)
    TextView tv_sex;
    @Bind(R.id.photo)
    SimpleDraweeView photo;
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.tv_account)
    TextView tv_account;
    @Bind(R.id.tv_stu_number)
    TextView tv_stu_number;
    @Bind(R.id.tv_school)
    TextView tv_school;
    @Bind(R.id.tv_classroom)
    TextView tv_classroom;
    @Bind(R.id.tv_school_red)
    TextView tv_school_red;
    @Bind(R.id.tv_stu_no_red)
    TextView tv_stu_no_red;
    @Bind(R.id.tv_teacher_red)
    TextView tv_teacher_red;
    /**
     * Shared by the grade picker and the teacher picker. Each show replaces the previous instance,
     * and the OK callbacks read their values from whichever instance is current.
     */
    private SelectPopupWindow1 selectPopupWindow;
    /**
     * Grade and semester in the form the server stores them. After the grade picker they hold the
     * pending choice, and they are copied into mLoginInfo only when the server returns code 0.
     */
    private int currentGrade;
    private int currentSemester;
    /**
     * Wheel labels for the two pickers. The grade labels follow the wheel order that
     * dealGradeIndex and dealSelectedGrade translate to and from.
     */
    private String[] gradeDatas;
    private String[] termDatas;
    /**
     * Id of the teacher picked in the popup, kept so that modifyCallback can store it as admin_id
     * after a successful MODIFY_TEACHER.
     */
    private String selectedTeacherId;
    private boolean isModifyStuNo = false;

    @Override
    protected void initEvent() {

    }

    /**
     * Needs the views already bound and mLoginInfo already loaded by the base class, since every
     * row here is filled from it.
     */
    @Override
    protected void initData() {

        super.initData();
        gradeDatas = getResources().getStringArray(R.array.choose_grade_personal);
        termDatas = getResources().getStringArray(R.array.choose_term_personal);

        currentGrade = mLoginInfo.grade;
        currentSemester = mLoginInfo.semester;

        tv_name.setText(mLoginInfo.name);
        tv_account.setText(mLoginInfo.mobile);
        tv_school.setText(mLoginInfo.school_name);
        // Any sex value that StringUtils.parseInt turns into 0 shows the female string; every
        // other value shows male.
        tv_sex.setText(StringUtils.parseInt(mLoginInfo.sex) == 0 ? getResources().getString(R.string.female) : getResources().getString(R.string.male));
        tv_stu_number.setText(mLoginInfo.student_no);
        tv_grade_term.setText(StringUtils.getGradeStr(mLoginInfo.grade)+StringUtils.getTermStr(mLoginInfo.semester));
        index= StringUtils.parseInt(mLoginInfo.sex);
        // An admin_id or room_id of 0 means none is bound, so the row is left empty instead of
        // showing a name.
        tv_teacher.setText(StringUtils.parseInt(mLoginInfo.admin_id) == 0 ? "" : mLoginInfo.teacher_name);
        tv_classroom.setText(StringUtils.parseInt(mLoginInfo.room_id) == 0 ? "" : mLoginInfo.room_name);
    }

    /**
     * Created on the thread that builds the activity, so messages sent to it are handled on that
     * thread. What 1 carries the new photo path in obj.
     */
    private final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    ImageLoaderUtils.display(String.valueOf(msg.obj), photo);

                    break;

            }
        }

    };

    @Override
    protected void initContentView() {

        setContentView(R.layout.activity_detail);
    }

    @Override
    public void initPresenter() {

        iModifyInfoPresenter = new ModifyInfoPresenterImpl(this);
        iUploadPresenter = new UploadPresenterImpl(this);
        iGetCfgPresenter = new GetCfgPresenterImpl(this);
    }

    /**
     * The red markers are recomputed on every resume, so values saved by screens opened from here
     * show up on return.
     */
    @Override
    protected void onResume() {

        super.onResume();
        initRed();
    }

    @Override
    protected void initView() {

        super.initView();
        ImageLoaderUtils.displayBySex(this,photo,mLoginInfo.head_img, mLoginInfo.sex);
    }

    /**
     * Each marker is visible while its value is empty or the string "0", which is how an unbound
     * school, student number or teacher is stored.
     */
    private void initRed() {
        if (StringUtils.isEmpty(mLoginInfo.school_id) || "0".equals(mLoginInfo.school_id))
        {
            tv_school_red.setVisibility(View.VISIBLE);
        }
        else
        {
            tv_school_red.setVisibility(View.GONE);
        }

        if (StringUtils.isEmpty(mLoginInfo.student_no) || "0".equals(mLoginInfo.student_no))
        {
            tv_stu_no_red.setVisibility(View.VISIBLE);
        }
        else
        {
            tv_stu_no_red.setVisibility(View.GONE);
        }

        if (StringUtils.isEmpty(mLoginInfo.admin_id) || "0".equals(mLoginInfo.admin_id))
        {
            tv_teacher_red.setVisibility(View.VISIBLE);
        }
        else
        {
            tv_teacher_red.setVisibility(View.GONE);
        }

    }

    /**
     * Forwards every permission result to PermissionsManager, so the pending action in
     * readLocationImage receives onGranted or onDenied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    /**
     * The picker dialog opens only after read access to external storage is granted; a denial
     * shows a toast and does nothing else.
     */
    private void readLocationImage() {
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, new String[] { Manifest.permission.READ_EXTERNAL_STORAGE }, new PermissionsResultAction() {
            @Override
            public void onGranted() {
                handleSelectPicture();
            }

            @Override
            public void onDenied(String permission) {
                Toast.makeText(DetailActivity.this, "没有读取文件权限,请到设置->应用管理 添加本应用的相关权限", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * One handler serves all eight rows bound by DetailActivity$$ViewBinder; the account row does
     * nothing.
     */
    @OnClick({R.id.rl_photo, R.id.rl_name, R.id.rl_sex, R.id.rl_account, R.id.rl_school, R.id.rl_stu_number, R.id.rl_grade_term, R.id.rl_teacher})
    public void click(View view){
        switch (view.getId()){
            case R.id.rl_photo://更改头像
                readLocationImage();
                break;
            case R.id.rl_name://更改姓名

                // The name row opens the edit screen only while no student number is set; once one
                // is bound, the tap is ignored.
                if ("0".equals(mLoginInfo.student_no) || StringUtils.isEmpty(mLoginInfo.student_no))
                {
                    Bundle bundle = new Bundle();
                    // This row passes flag 1, and the student number row opens the same screen
                    // with flag 2.
                    bundle.putInt("flag",1);
                    toActivity(ModifyNameActivity.class,bundle);
                }
                break;

            case R.id.rl_sex://更改性别

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("请选择性别");
                // Opens with the current code checked. Tapping an item only updates index; nothing
                // is sent until the positive button is pressed.
                builder.setSingleChoiceItems(arrayOfString, index, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        index = which;
                    }
                });

                builder.setPositiveButton("确定", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        type = ModifyInfoConstants.MODIFY_SEX;
                        showProgress("正在修改...请稍后");
                        // uid must parse as an integer here, because Integer.parseInt throws on
                        // empty or non-numeric text.
                        iModifyInfoPresenter.modify(new ModifyInfo(Integer.parseInt(mLoginInfo.uid),ModifyInfoConstants.MODIFY_SEX,String.valueOf(index)));
                    }
                });

                builder.setNegativeButton("取消", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                    }
                });
                builder.show();
                break;
            case R.id.rl_account://更改手机号码

                break;
            case R.id.rl_school://选择学校信息
                // Request code 100 comes back in onActivityResult, which reads teacher_data from
                // the returned intent.
                toActivityForResult(ModifySchoolActivity.class,100);
                break;

            case R.id.rl_stu_number://选择学号信息

                // A student number can be set only after a school is bound. school_id must be
                // empty or numeric here, since any other text makes Integer.parseInt throw.
                if (TextUtils.isEmpty(mLoginInfo.school_id) || Integer.parseInt(mLoginInfo.school_id) == 0)
                {
                    showToast("必须先绑定学校才能设置学号");
                    return;
                }

                Bundle studentNoBundle = new Bundle();
                studentNoBundle.putInt("flag",2);
                toActivity(ModifyNameActivity.class,studentNoBundle);
                break;

            case R.id.rl_grade_term://更改年级

                showSelectedGrade(tv_grade_term);

                break;
            case R.id.rl_teacher://更改老师
                // Fetches the school's configuration. getCfgCallback builds teacher_data from the
                // response and only then opens the teacher picker.
                iGetCfgPresenter.getCfg(StringUtils.parseInt(mLoginInfo.school_id));
                break;
        }
    }

    /*显示老师信息列表*/
    private ModifyInfoResponse.Data teacher_data;
    /**
     * Requires teacher_data to be filled first, which getCfgCallback does just before calling this
     * method.
     */
    private void showSelectTeacher(final TextView view) {
        selectPopupWindow = new SelectPopupWindow1(DetailActivity.this);
        selectPopupWindow.setType(getString(R.string.bound_teacher));
        // Adds a single wheel keyed by the empty string that lists the teacher names and starts at
        // the first one.
        selectPopupWindow.addWheelView("",teacher_data.teacher_data.values().toArray(new String[]{}), 0);
        selectPopupWindow.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        selectPopupWindow.setOnClickOk(new SelectPopupWindow1.OnClickOk() {
            @Override
            public void dismiss() {

                type = ModifyInfoConstants.MODIFY_TEACHER;
                // The wheel position picks both the shown name and the id sent to the server. This
                // relies on values() and keySet() of the same map iterating in matching order.
                int index = selectPopupWindow.getValues().get("");
                tv_teacher.setText(teacher_data.teacher_data.values().toArray(new String[]{})[index]);
                selectedTeacherId = teacher_data.teacher_data.keySet().toArray(new String[]{})[index];
                // No progress dialog is shown for this request, and the name is already on screen
                // before the server answers. modifyCallback clears it if the response code is
                // above 0.
                iModifyInfoPresenter.modify(new ModifyInfo(StringUtils.parseInt(mLoginInfo.uid),type,selectedTeacherId));
                selectPopupWindow.dismiss();
            }
        });
        selectPopupWindow.setOnClickCancel(new SelectPopupWindow1.OnClickCancel() {
            @Override
            public void dismiss() {
                selectPopupWindow.dismiss();
            }
        });
    }

    private void showSelectedGrade(final TextView view) {
        selectPopupWindow = new SelectPopupWindow1(DetailActivity.this);
        selectPopupWindow.setType("选择年级");
        // Wheels are keyed by their labels, which the OK callback uses to read the chosen
        // positions back. The starting grade position comes from dealGradeIndex; for example,
        // grade 7 starts at position 3.
        selectPopupWindow.addWheelView("年级", gradeDatas, dealGradeIndex(currentGrade));
        // Semesters are 1-based and wheel positions 0-based, so semester 2 starts at position 1.
        selectPopupWindow.addWheelView("学期", termDatas, currentSemester -1);
        selectPopupWindow.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        selectPopupWindow.setOnClickOk(new SelectPopupWindow1.OnClickOk() {
            @Override
            public void dismiss() {
                int termIndex = selectPopupWindow.getValues().get("学期");
                int gradeIndex = selectPopupWindow.getValues().get("年级");
                // The grade text is the label at the chosen position, while the term text is
                // rebuilt from the 1-based semester.
                view.setText(gradeDatas[gradeIndex > 0 ? gradeIndex : 0] + StringUtils.getTermStr(termIndex + 1));

                type = ModifyInfoConstants.MODIFY_TERM_SEMESTER;
                // Adding 1 turns the 0-based position into the 1-based argument that
                // dealSelectedGrade expects. For example, position 6 becomes 7, which maps to
                // grade 1.
                currentGrade = dealSelectedGrade(gradeIndex + 1);
                currentSemester = termIndex + 1;
                // The value is sent as grade:semester; grade 4 in semester 2 gives "4:2".
                iModifyInfoPresenter.modify(new ModifyInfo(Integer.parseInt(mLoginInfo.uid), type, currentGrade+":"+currentSemester));
                selectPopupWindow.dismiss();
            }
        });
        selectPopupWindow.setOnClickCancel(new SelectPopupWindow1.OnClickCancel() {
            @Override
            public void dismiss() {
                selectPopupWindow.dismiss();
            }
        });
    }

    /**
     * Maps a stored grade to its wheel position: grades 4 to 9 take positions 0 to 5, and grades 1
     * to 3 take positions 6 to 8. Any other value falls to position 0.
     */
    private int dealGradeIndex(int grade) {
        int result = 0;
        switch (grade) {
            case 1:
                result = 6;
                break;
            case 2:
                result = 7;
                break;
            case 3:
                result = 8;
                break;
            case 4:
                result = 0;
                break;
            case 5:
                result = 1;
                break;
            case 6:
                result = 2;
                break;
            case 7:
                result = 3;
                break;
            case 8:
                result = 4;
                break;
            case 9:
                result = 5;
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Inverse of dealGradeIndex, taking a 1-based position: 1 to 6 give grades 4 to 9, and 7 to 9
     * give grades 1 to 3. So dealSelectedGrade(dealGradeIndex(g) + 1) returns g for every g from 1
     * to 9; for example, g = 2 gives position 7, then 8, then 2. Other input gives 0.
     */
    private int dealSelectedGrade(int gradeIndex) {
        int result = 0;
        switch (gradeIndex) {
            case 1:
                result = 4;
                break;
            case 2:
                result = 5;
                break;
            case 3:
                result = 6;
                break;
            case 4:
                result = 7;
                break;
            case 5:
                result = 8;
                break;
            case 6:
                result = 9;
                break;
            case 7:
                result = 1;
                break;
            case 8:
                result = 2;
                break;
            case 9:
                result = 3;
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Only RESULT_OK results are handled, so a cancelled picker, camera or crop leaves everything
     * as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {

            switch (requestCode)
            {
                case ACTION_TYPE_ALBUM:
                case ACTION_TYPE_PHOTO:

                    String imagePath = "";

                    // Album results carry a content URI, which ImageUtils resolves to a file path.
                    // Camera results instead use the path stored in theLarge before the camera was
                    // launched.
                    if (requestCode == ACTION_TYPE_ALBUM) {//相册

                        // 获取URI地址
                        Uri imageUri = data.getData();
                        if (imageUri != null) {
                            imagePath = ImageUtils.getImagePath(imageUri, this);
                        }
                    } else if (requestCode == ACTION_TYPE_PHOTO) {//拍照

                        imagePath = theLarge;
                    }
                    // Both sources continue to the crop screen, whose result comes back under
                    // ImageCropActivity.REQUEST_CROP.
                    ImageCropActivity.startCrop(this, imagePath);
                    break;
                case ImageCropActivity.REQUEST_CROP:

                    // The crop screen reports the cropped file's path in the extra outputPath.
                    String imagePth = data.getStringExtra("outputPath");// 图片地址
                    imgFile = new File(imagePth);
                    if (imgFile != null)
                    {
                        // onUIStart and onUIFinish open and close the progress dialog around the
                        // upload; the parsed server reply arrives through uploadCallback.
                        iUploadPresenter.upload(imgFile, new UIProgressListener() {
                            @Override
                            public void onUIProgress(long currentBytes, long contentLength, boolean done, Object tag) {

                            }

                            @Override
                            public void onProgress(long currentBytes, long contentLength, boolean done, Object tag) {
                                super.onProgress(currentBytes, contentLength, done, tag);
                                MyLogUtil.e(""+currentBytes);
                            }

                            @Override
                            public void onFailed(Object tag) {

                            }

                            @Override
                            public void onUIStart(long currentBytes, long contentLength, boolean done) {
                                super.onUIStart(currentBytes, contentLength, done);
                                showProgress("上传中");
                            }

                            @Override
                            public void onUIFinish(long currentBytes, long contentLength, boolean done) {
                                super.onUIFinish(currentBytes, contentLength, done);
                                hideProgress();
                                MyLogUtil.e("上传完成");
                            }
                        });
                    }
                    else
                    {
                        showToast("选择图片失败");
                    }

                    break;
                case 100://返回结果

                    // Stores the teacher list sent back by the school screen; getCfgCallback
                    // replaces it whenever the teacher row is tapped.
                    teacher_data = (ModifyInfoResponse.Data) data.getParcelableExtra("teacher_data");

                    break;
            }
        }
    }

    /**
     * goToSelectPicture switches on the tapped item's position: 0 opens the album and 1 opens the
     * camera.
     */
    private void handleSelectPicture() {
        DialogHelp.getSelectDialog(this, getResources().getStringArray(R.array.choose_picture), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                goToSelectPicture(i);
            }
        }).show();
    }

    private void goToSelectPicture(int position) {
        switch (position) {
            case 0:
                // Below API 19 the generic content picker is used, and from API 19 on the media
                // store's image picker; both return under ACTION_TYPE_ALBUM.
                if (Build.VERSION.SDK_INT < 19) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                    startActivityForResult(Intent.createChooser(intent, "选择图片"), ACTION_TYPE_ALBUM);


                } else {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setType("image/*");
                    startActivityForResult(Intent.createChooser(intent, "选择图片"), ACTION_TYPE_ALBUM);
                }
                break;
            case 1:
                Uri uri;
                String savePath = "";
                // 判断是否挂载了SD卡
                String storageState = Environment.getExternalStorageState();
                // The photo needs a directory on mounted external storage. Otherwise savePath
                // stays empty and this case stops with a toast.
                if (storageState.equals(Environment.MEDIA_MOUNTED)) {
                    savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/xzmusicp/Camera/";
                    File savedir = new File(savePath);
                    if (!savedir.exists()) {
                        savedir.mkdirs();
                    }
                }

                // 没有挂载SD卡，无法保存文件
                if (StringUtils.isEmpty(savePath)) {
                    UIHelper.showToast(this, "无法保存照片，请检查SD卡是否挂载");
                    return;
                }

                // The file name is built from a timestamp with second resolution (music_, 14
                // digits, .jpg), so photos taken in different seconds get different names.
                String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
                String fileName = "music_" + timeStamp + ".jpg";// 照片命名
                File out = new File(savePath, fileName);

                if (Build.VERSION.SDK_INT < 24) {
                    uri = Uri.fromFile(out);
                } else {
                    /**
                     * 7.0 调用系统相机拍照不再允许使用Uri方式，应该替换为FileProvider
                     */
                    uri = FileProvider.getUriForFile(DetailActivity.this, "com.alvolio.musicp.fileprovider", out);
                }

                // Set before launching, since the ACTION_TYPE_PHOTO branch of onActivityResult
                // reads the path from here and not from the result intent.
                theLarge = savePath + fileName;// 该照片的绝对路径
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(intent, ACTION_TYPE_PHOTO);
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera may outlive this instance; the restored one still needs the photo's path.
        outState.putString("theLarge", theLarge);
    }

    /**
     * Android calls this only when a saved state exists, so savedInstanceState is not null here.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        theLarge = savedInstanceState.getString("theLarge");
    }

    /**
     * A new school clears everything bound to the old one: student number, teacher and classroom
     * are reset and the result is saved. initRed then shows their markers on the next resume.
     */
    @Subscribe
    public void subscribeSchool(ModifySchoolEvent schoolEvent) {
        mLoginInfo.school_name = schoolEvent.currSchool.name;
        tv_school.setText(schoolEvent.currSchool.name);
        mLoginInfo.school_id = String.valueOf(schoolEvent.currSchool.id);
        
        // Either "0" or an empty value counts as unbound in initRed and in the checks in click.
        mLoginInfo.student_no = "0";
        tv_stu_number.setText("");
        tv_teacher.setText("");
        tv_classroom.setText("");
        mLoginInfo.teacher_name = "";
        mLoginInfo.admin_id = "0";
        mLoginInfo.room_id = "0";
        mLoginInfo.room_name = "";
        AppContext.getInstance().updateLoginInfo(mLoginInfo);
        // Re-enables tv_name, which subscribeStudentNo disables.
        tv_name.setEnabled(true);

    }

    /**
     * Shows the data that came with a new student number; only the views change here, and
     * mLoginInfo is left untouched.
     */
    @Subscribe
    public void subscribeStudentNo(ModifyStudentNoEvent modifyStudentNoEvent){
        tv_stu_number.setText(modifyStudentNoEvent.student_no);
        tv_classroom.setText(modifyStudentNoEvent.room_name);
        tv_teacher.setText(modifyStudentNoEvent.teacher_name);
        tv_name.setText(modifyStudentNoEvent.name);
        tv_name.setEnabled(false);
        isModifyStuNo = true;
    }

    @Subscribe
    public void subscribeName(ModifyNameEvent modifyNameEvent){
        tv_name.setText(modifyNameEvent.name);
    }

    /**
     * Runs for every modify request, and the branch is chosen by the shared type field.
     * hideProgress runs first because the sex request opens a progress dialog.
     */
    @Override
    public void modifyCallback(ModifyInfoResponse response) {

        hideProgress();

        // For sex and photo changes only code 0 counts as success; any other code leaves the
        // screen unchanged and shows no message.
        if (response.code == 0 && type == ModifyInfoConstants.MODIFY_SEX)
        {
            // index still holds the dialog choice, so the accepted code is shown, stored and
            // broadcast. The avatar is redrawn because displayBySex takes the sex as well as the
            // image path.
            tv_sex.setText(arrayOfString[index]);
            mLoginInfo.sex = String.valueOf(index);
            AppContext.getInstance().updateLoginInfo(mLoginInfo);
            ImageLoaderUtils.displayBySex(this, photo, mLoginInfo.head_img, mLoginInfo.sex);

            sendEvent(new SexChangeEvent(index));
        }
        else if (response.code == 0 && type == ModifyInfoConstants.MODIFY_HEAD)//修改头像成功
        {
            showToast("修改头像成功");
        }
        else if (type == ModifyInfoConstants.MODIFY_TERM_SEMESTER)//修改年级
        {
            // A server message is shown if present. Grade and term are saved locally and broadcast
            // only when the server returns code 0.
            if (!TextUtils.isEmpty(response.msg))
                showToast(response.msg);
            if (response.code != 0) {
                // Puts the row back to the stored grade and term, replacing the text the picker
                // set before the request.
                tv_grade_term.setText(StringUtils.getGradeStr(mLoginInfo.grade)+StringUtils.getTermStr(mLoginInfo.semester));
                return;
            }
            mLoginInfo.grade = currentGrade;
            mLoginInfo.semester = currentSemester;
            AppContext.getInstance().updateLoginInfo(mLoginInfo);

            sendEvent(new ModifyGradeSemesterEvent(currentGrade,currentSemester));
        }

        // Checked outside the chain above, so it runs for any response code. A code above 0 clears
        // the name the picker showed; any other code stores the new teacher and hides its marker.
        if (type == ModifyInfoConstants.MODIFY_TEACHER) {//修改教师
            if (response.code > 0) {
                tv_teacher.setText("");
            } else {
                mLoginInfo.admin_id = selectedTeacherId;
                mLoginInfo.teacher_name = tv_teacher.getText().toString();
                AppContext.getInstance().updateLoginInfo(mLoginInfo);
                tv_teacher_red.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Called once the upload finishes. The path is shown through the handler, stored locally and
     * broadcast, then sent as a MODIFY_HEAD request whose answer shows the success toast in
     * modifyCallback.
     */
    @Override
    public void uploadCallback(UploadPhotoResponse response) {

        // Set before the modify call below so that modifyCallback takes the MODIFY_HEAD branch.
        type = ModifyInfoConstants.MODIFY_HEAD;
        Message msg = Message.obtain();
        msg.obj = response.img_path;
        msg.what = 1;
        handler.sendMessage(msg);

        mLoginInfo.head_img = response.img_path;
        AppContext.getInstance().updateLoginInfo(mLoginInfo);

        /*修改头像*/
        sendEvent(new ModifyPhotoEvent(response.img_path));
        iModifyInfoPresenter.modify(new ModifyInfo(Integer.parseInt(mLoginInfo.uid),type,response.img_path));

    }

    @Override
    public void uploadWithTagCallback(UploadPhotoResponse response, Object tag) {

    }

    @Override
    public void uploadWithTagCallbackError(Object tag) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the bitmap's pixel memory, but only when one was set.
        if (bitmapPhoto != null)
            bitmapPhoto.recycle();
    }

    /**
     * Copies the school's teacher map into teacher_data and opens the picker. showSelectTeacher
     * uses the map's keys as teacher ids and its values as names.
     */
    @Override
    public void getCfgCallback(GetCfgResponse getCfgResponse) {

        teacher_data = new ModifyInfoResponse.Data();
        teacher_data.teacher_data = getCfgResponse.data.teacher_arr;
        showSelectTeacher(tv_teacher);
    }

    /**
     * For a student-info change, the rows are refreshed from mLoginInfo, which must already hold
     * the new values; an empty name falls back to the mobile number.
     */
    @Subscribe
    public void subscribeUDPEvent(UDPEvent udpEvent){

        if (udpEvent.udpMessage.code == UDPMessage.CODE_MODIFY_SUTDENT_INFO)//返回设置昵称
        {
            String name = mLoginInfo.name;
            if (StringUtils.isEmpty(name))
            {
                tv_name.setText(mLoginInfo.mobile);
            }
            else
                tv_name.setText(name);
            tv_stu_number.setText(mLoginInfo.student_no);
            tv_classroom.setText(mLoginInfo.room_name);
        }
    }
}
