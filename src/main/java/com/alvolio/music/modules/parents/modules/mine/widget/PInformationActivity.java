/*
 * Parent profile screen. It shows the logged-in user's name, mobile number, sex and avatar from
 * mLoginInfo, lists the bound children, and lets the user change sex, name or avatar. A sex change
 * goes through a single-choice dialog and then the update presenter. An avatar change runs through
 * several steps: a permission request, an album-or-camera choice, cropping in ImageCropActivity,
 * an upload, and finally uploadCallback passing the returned path to the same update presenter.
 * Both updates come back through getParentUpdateUserInfoCallback, which tells them apart by the
 * inherited type field, so type must be set before each request. Names are edited in
 * PModifyNameActivity and arrive back here as a ModifyNameEvent.
 */
package com.alvolio.music.modules.parents.modules.mine.widget;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import cn.edu.zafu.coreprogress.listener.impl.UIProgressListener;

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.easyrecyclerview.MyRecycleView;
import com.easyrecyclerview.decoration.SpaceItemDecoration;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.squareup.otto.Subscribe;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.ParentBaseActivity;
import com.alvolio.music.common.net.upload.UploadPresenterImpl;
import com.alvolio.music.common.views.CircleImageView;
import com.alvolio.music.event.ModifyNameEvent;
import com.alvolio.music.event.ModifyPhotoEvent;
import com.alvolio.music.event.SexChangeEvent;
import com.alvolio.music.interfaces.IUploadPresenter;
import com.alvolio.music.interfaces.IUploadView;
import com.alvolio.music.modules.login.beans.LoginInfo;
import com.alvolio.music.modules.parents.bean.ChildBean;
import com.alvolio.music.modules.parents.modules.mine.adapter.BoundedStudentsAdapter;
import com.alvolio.music.modules.parents.modules.mine.presenter.IParentUpdateUserInfoPresenter;
import com.alvolio.music.modules.parents.modules.mine.presenter.impl.ParentUpdateUserInfoPresenterImpl;
import com.alvolio.music.modules.parents.modules.mine.request.UpdateHead;
import com.alvolio.music.modules.parents.modules.mine.request.UpdateSex;
import com.alvolio.music.modules.parents.modules.mine.response.ParentUpdateUserInfoResponse;
import com.alvolio.music.modules.parents.modules.mine.view.IParentUpdateUserInfoView;
import com.alvolio.music.modules.parents.presenter.GetBoundedStudents;
import com.alvolio.music.modules.personal.vo.response.UploadPhotoResponse;
import com.alvolio.music.utils.DialogHelp;
import com.alvolio.music.utils.DisplayUtil;
import com.alvolio.music.utils.ImageLoaderUtils;
import com.alvolio.music.utils.ImageUtils;
import com.alvolio.music.utils.StringUtils;
import com.alvolio.music.utils.UIHelper;
import com.yongchun.library.view.ImageCropActivity;
import com.zdj.utils.MyLogUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Serves as the view for both presenters and as the single click listener for the three rows.
 * Presenter results arrive through the interface methods below.
 */
public class PInformationActivity extends ParentBaseActivity implements IParentUpdateUserInfoView,
        IUploadView, View.OnClickListener {
    @Bind(R.id.photo)
    CircleImageView photo;
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.tv_sex)
    TextView tv_sex;
    @Bind(R.id.tv_account)
    TextView tv_account;
    @Bind(R.id.recyclerView)
    MyRecycleView recyclerView;
    @Bind(R.id.rl_name)
    RelativeLayout rl_name;
    @Bind(R.id.rl_sex)
    RelativeLayout rl_sex;
    @Bind(R.id.rl_photo)
    RelativeLayout rl_photo;

    /**
     * Children bound to the current user id, loaded once in initData and handed to the adapter.
     */
    private List<ChildBean> mChildBeanList;
    private IParentUpdateUserInfoPresenter mIParentUpdateUserInfoPresenter;
    private IUploadPresenter iUploadPresenter;
    private BoundedStudentsAdapter mBoundedStudentsAdapter;
    /**
     * Selected sex as an index into sexNames: 0 is female, 1 is male. It is set from the login
     * info in initData and overwritten by each tap in the sex dialog. It is used both for the
     * request and, on success, for the label and stored sex.
     */
    private int index = 1;
    private final String[] sexNames = {"女", "男"};
    /**
     * Full path of the file the camera is asked to write. It is saved and restored with the
     * instance state so the camera result can still find it.
     */
    private String theLarge;
    private String theThumbnail;
    /**
     * Image path returned by the upload. It is held until the update request succeeds, then copied
     * into mLoginInfo.
     */
    private String head_img;

    @Override
    protected void initEvent() {
        // All three rows route to onClick and from there to modifyInfo.
        rl_name.setOnClickListener(this);
        rl_sex.setOnClickListener(this);
        rl_photo.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // The user id is turned into a string by concatenation before being passed to the lookup.
        mChildBeanList = new GetBoundedStudents(this).getChildren(this, "" + AppContext.getUserId());
        mBoundedStudentsAdapter = new BoundedStudentsAdapter(this);
        mBoundedStudentsAdapter.addAll(mChildBeanList);
        // Only a parsed value of exactly 1 selects index 1; every other result selects 0.
        index = StringUtils.parseInt(mLoginInfo.sex) == 1 ? 1 : 0;
    }

    @Override
    protected void initView() {
        super.initView();
        LoginInfo mLoginInfo = this.mLoginInfo;
        tv_name.setText(mLoginInfo.name);
        tv_account.setText(mLoginInfo.mobile);
        // A parsed sex of 0 shows the female string; every other value shows the male string.
        tv_sex.setText(StringUtils.parseInt(mLoginInfo.sex) == 0 ? getResources().getString(R.string.female) : getResources().getString(R.string.male));
        ImageLoaderUtils.displayPhotoByGlide(this, mLoginInfo.head_img, mLoginInfo.sex, photo);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Leaves 1 dp, converted to pixels for this display, between child rows.
        SpaceItemDecoration dividerItemDecoration = new SpaceItemDecoration(DisplayUtil.dp2px(this, 1));
        recyclerView.addItemDecoration(dividerItemDecoration);
        // The adapter was created and filled in initData, so initData must already have run when
        // this line executes.
        recyclerView.setAdapter(mBoundedStudentsAdapter);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_pinformation);
    }

    @Override
    public void initPresenter() {
        // Both presenters take this activity as their view and report back through the callbacks
        // below.
        mIParentUpdateUserInfoPresenter = new ParentUpdateUserInfoPresenterImpl(this);
        iUploadPresenter = new UploadPresenterImpl(this);
    }

    @OnClick({R.id.tv_name, R.id.tv_sex, R.id.tv_account})
    public void click(View view) {
        modifyInfo(view);
    }


    @Override
    public void getParentUpdateUserInfoCallback(ParentUpdateUserInfoResponse parentUpdateUserInfoResponse) {
        hideProgress();
        // Only code 0 counts as success. Any other code just hides the progress, leaving the
        // labels and stored login info unchanged.
        if (parentUpdateUserInfoResponse.code == 0) {
            // type was set just before the request: 2 by the sex dialog, 3 by uploadCallback.
            // Whichever value was written last decides which branch handles this result.
            switch (type) {
                case 2:
                    // index still holds the choice that was sent, so the label, the stored sex and
                    // the event all agree with the request. The photo is redrawn because the
                    // loader also takes the sex.
                    tv_sex.setText(sexNames[index]);
                    mLoginInfo.sex = String.valueOf(index);
                    AppContext.getInstance().updateLoginInfo(mLoginInfo);
                    ImageLoaderUtils.displayPhotoByGlide(this, mLoginInfo.head_img, mLoginInfo.sex, photo);
                    sendEvent(new SexChangeEvent(index));
                    break;
                case 3:
                    // head_img was set by uploadCallback when the upload returned its path.
                    mLoginInfo.head_img = head_img;
                    AppContext.getInstance().updateLoginInfo(mLoginInfo);
                    sendEvent(new ModifyPhotoEvent(head_img));
                    ImageLoaderUtils.displayPhotoByGlide(this, head_img, mLoginInfo.sex, photo);
                    showToast("修改头像成功");
                    break;
            }
        }
    }

    @Override
    public void getParentUpdateUserInfoErrorCallback(int responseCode) {

    }

    /**
     * 读取本地图片
     */
    private void readLocationImage() {
        // Asks for storage read and camera permissions in one request. The picker dialog opens
        // only from onGranted, and both callbacks act only while isPaused is false.
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        }, new PermissionsResultAction() {
            @Override
            public void onGranted() {
                if (!isPaused) {
                    handleSelectPicture();
                }
            }

            @Override
            public void onDenied(String permission) {
                if (!isPaused) {
                    Toast.makeText(PInformationActivity.this, "没有读取文件权限,请到设置->应用管理 添加本应用的相关权限", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Anything other than RESULT_OK, such as a cancelled picker, camera or crop, is ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Crop finished: the cropped file's path comes back in the outputPath extra, and
                // that file is uploaded.
                case ImageCropActivity.REQUEST_CROP:
                    String outputPath = data.getStringExtra("outputPath");
                    imgFile = new File(outputPath);
                    if (imgFile != null) {
                        // Only start and finish touch the UI: start shows the progress dialog and
                        // finish hides it. The server's answer is handled in uploadCallback.
                        iUploadPresenter.upload(imgFile, new UIProgressListener() {
                            @Override
                            public void onUIProgress(long currentBytes, long contentLength, boolean done, Object tag) {

                            }

                            @Override
                            public void onProgress(long bytesWrite, long contentLength, boolean done, Object tag) {
                                super.onProgress(bytesWrite, contentLength, done, tag);
                                MyLogUtil.e(bytesWrite + "");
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
                    } else {
                        showToast("选择图片失败");
                    }
                    break;
                // Both picture sources end by giving the cropper a file path. The crop result then
                // comes back here under REQUEST_CROP.
                case ACTION_TYPE_ALBUM:
                case ACTION_TYPE_PHOTO:
                    String originalPath = "";
                    // The album returns a content URI, which ImageUtils turns into a file path; if
                    // no URI comes back, an empty path goes to the cropper. The camera wrote to
                    // theLarge through EXTRA_OUTPUT, so its result intent is not read.
                    if (requestCode == ACTION_TYPE_ALBUM) {
                        Uri uri = data.getData();
                        if (uri != null) {
                            originalPath = ImageUtils.getImagePath(uri, this);
                        }
                    } else if (requestCode == ACTION_TYPE_PHOTO) {
                        originalPath = theLarge;
                    }
                    ImageCropActivity.startCrop(this, originalPath);
                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Passes the results to the grant library so the action registered in readLocationImage
        // gets called.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    private void handleSelectPicture() {
        // The tapped position is passed unchanged to goToSelectPicture, where case 0 opens the
        // album and case 1 the camera.
        DialogHelp.getSelectDialog(this, getResources().getStringArray(R.array.choose_picture), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                goToSelectPicture(i);
            }
        }).show();
    }

    /**
     * 去选择照片
     *
     * @param position
     */
    private void goToSelectPicture(int position) {
        switch (position) {
            case 0:// 相册
                // Below API 19 a GET_CONTENT chooser is used; otherwise ACTION_PICK over external
                // images is used. Both report back under ACTION_TYPE_ALBUM.
                if (Build.VERSION.SDK_INT < 19) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                    startActivityForResult(Intent.createChooser(intent, "选择图片"), ACTION_TYPE_ALBUM);
                } else {
                    Intent intent = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    // 如果朋友们要限制上传到服务器的图片类型时可以直接写如："image/jpeg 、 image/png等的类型"
                    intent.setType("image/*");
                    startActivityForResult(Intent.createChooser(intent, "选择图片"), ACTION_TYPE_ALBUM);
                }
                break;
            case 1:// 拍照
                // SD卡存在且可用
                String savePath = "";
                // A photo needs mounted external storage, and the Camera folder under it is
                // created if absent. If storage is not mounted, savePath stays empty and the
                // method stops with a toast.
                if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
                    savePath = Environment.getExternalStorageDirectory()
                            .getAbsolutePath() + "/xzmusicp/Camera/";
                    File savedir = new File(savePath);
                    if (!savedir.exists()) {
                        savedir.mkdirs();
                    }
                }// 对SD卡进行判断
                if (StringUtils.isEmpty(savePath)) {
                    UIHelper.showToast(this, "无法保存照片，请检查SD卡是否挂载");
                    return;
                }
                // The file is named music_ plus a 14-digit year-to-second stamp plus .jpg.
                String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss")
                        .format(new Date());
                // 照片命名
                String picName = "music_" + timeStamp + ".jpg";
                File out = new File(savePath, picName);
                Uri uri;
                // From API 24 a file URI may not be passed to another app, so a FileProvider
                // content URI is used. Its authority must match the provider the app declares.
                if (Build.VERSION.SDK_INT < 24) {
                    uri = Uri.fromFile(out);
                } else {
                    uri = FileProvider.getUriForFile(this, "com.alvolio.musicp.fileprovider", out);
                }
                // The path is kept here because the camera result does not return it;
                // onActivityResult reads theLarge.
                theLarge = savePath + picName;

                // 启动相机程序
                Intent intent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);// 指定图片输出地址
                startActivityForResult(intent,
                        ACTION_TYPE_PHOTO);
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera may outlive this instance; the restored one still needs the photo's path.
        outState.putString("theLarge", theLarge);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Android calls this only when there is saved state, so the bundle is non-null here.
        theLarge = savedInstanceState.getString("theLarge");
    }

    /**
     * Cropped file most recently sent for upload.
     */
    private File imgFile;

    @Override
    public void uploadCallback(UploadPhotoResponse uploadPhotoResponse) {
        // type 3 marks the next update result as an avatar change, while head_img keeps the path
        // until that update succeeds.
        type = 3;
        Message msg = Message.obtain();
        msg.obj = uploadPhotoResponse.img_path;
        msg.what = 1;
        head_img = uploadPhotoResponse.img_path;
        // Integer.parseInt throws NumberFormatException if uid is not a plain integer.
        mIParentUpdateUserInfoPresenter.parentUpdateUserInfo(new UpdateHead(Integer.parseInt(mLoginInfo.uid), 3, uploadPhotoResponse.img_path));
    }

    @Override
    public void uploadWithTagCallback(UploadPhotoResponse uploadPhotoResponse, Object tag) {

    }

    @Override
    public void uploadWithTagCallbackError(Object tag) {

    }

    /**
     * Request codes for the two pickers. They must differ from each other and from
     * ImageCropActivity.REQUEST_CROP so the switch in onActivityResult can tell results apart.
     */
    public static final int ACTION_TYPE_ALBUM = 0;
    public static final int ACTION_TYPE_PHOTO = 1;
    @Override
    public void onClick(View v) {
        modifyInfo(v);
    }

    /**
     * Dispatches by view id: the photo row starts the permission and picker flow, the name row
     * opens PModifyNameActivity, and the sex row opens a choice dialog.
     */
    private void modifyInfo(View v) {
        switch (v.getId()) {
            case R.id.rl_photo:
                readLocationImage();
                break;
            case R.id.rl_name:
                toActivity(PModifyNameActivity.class);
                break;
            case R.id.rl_sex:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("请选择性别");
                // The dialog starts on the current index, and each tap writes index immediately,
                // before any button is pressed.
                builder.setSingleChoiceItems(sexNames, index, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        index = which;
                    }
                });
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // type 2 is both the update kind sent with the request and the branch
                        // selector in the callback.
                        type = 2;
                        showProgress("正在修改...请稍后");
                        mIParentUpdateUserInfoPresenter.parentUpdateUserInfo(new UpdateSex(Integer.parseInt(mLoginInfo.uid), type, String.valueOf(index)));
                    }
                });
                // Cancel only closes the dialog.
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.show();
                break;
        }
    }

    /**
     * Event posted by PModifyNameActivity after a successful rename. Only the label changes here,
     * because that activity has already stored the name through AppContext.
     */
    @Subscribe
    public void subscribeName(ModifyNameEvent event) {
        tv_name.setText(event.name);
    }
}
