/*
 * Shows the signed-in student's profile from the inherited mLoginInfo and lets the user open edit
 * screens, pick a grade and semester, and check for and install an app update. initView fills the
 * views once, and Otto @Subscribe handlers for photo, sex, name, school, student number, package
 * purchase and UDP events keep them current, while onResume refreshes the two red markers. The
 * grade picker stores its choice in currentGrade and currentSemester and sets the inherited type
 * before calling the presenter, and modifyCallback reads those same fields to commit the change.
 * The update path loads the config, checks the version, may ask for confirmation on non-Wi-Fi
 * networks, requests storage permission, downloads with progress, checks the signature and starts
 * the installer.
 */
package com.alvolio.music.modules.personal.widget;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.edu.zafu.coreprogress.listener.impl.UIProgressListener;

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.squareup.otto.Subscribe;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.Config;
import com.alvolio.music.common.UDPMessage;
import com.alvolio.music.common.constants.ModifyInfoConstants;
import com.alvolio.music.common.constants.G;
import com.alvolio.music.common.net.download.DownloadManager;
import com.alvolio.music.common.net.download.DownloadPresenterImpl;
import com.alvolio.music.common.task.InitConfigAsync;
import com.alvolio.music.common.views.CircleImageView;
import com.alvolio.music.common.views.DialogFragmentWithConfirm;
import com.alvolio.music.common.views.DialogProgressFragment;
import com.alvolio.music.common.views.SelectPopupWindow1;
import com.alvolio.music.event.BuyPackageEvent;
import com.alvolio.music.event.ModifyGradeSemesterEvent;
import com.alvolio.music.event.ModifyNameEvent;
import com.alvolio.music.event.ModifyPhotoEvent;
import com.alvolio.music.event.ModifySchoolEvent;
import com.alvolio.music.event.ModifyStudentNoEvent;
import com.alvolio.music.event.SexChangeEvent;
import com.alvolio.music.event.UDPEvent;
import com.alvolio.music.interfaces.IDownloadPersenter;
import com.alvolio.music.interfaces.IDownloadView;
import com.alvolio.music.interfaces.InitListen;
import com.alvolio.music.interfaces.OnClickCancleListener;
import com.alvolio.music.interfaces.OnClickOkListener;
import com.alvolio.music.modules.login.beans.LoginInfo;
import com.alvolio.music.modules.main.vo.response.UpdateInfo;
import com.alvolio.music.modules.personal.presenter.IModifyInfoPresenter;
import com.alvolio.music.modules.personal.presenter.ModifyInfoPresenterImpl;
import com.alvolio.music.modules.personal.view.IModifyInfoView;
import com.alvolio.music.modules.personal.vo.request.ModifyInfo;
import com.alvolio.music.modules.personal.vo.response.ModifyInfoResponse;
import com.alvolio.music.utils.CheckUpdateUtil;
import com.alvolio.music.utils.DialogHelp;
import com.alvolio.music.utils.ImageLoaderUtils;
import com.alvolio.music.utils.NetUtils;
import com.alvolio.music.utils.SdCardUtil;
import com.alvolio.music.utils.StringUtils;
import com.alvolio.music.utils.UIHelper;
import com.zdj.utils.MyLogUtil;

import java.io.File;
import java.util.Arrays;

/**
 * Serves as the view for both presenters built in initPresenter, and as the OK and cancel listener
 * for the non-Wi-Fi confirmation dialog created in checkUpdate.
 */
public class PersonalActivity extends StudentBaseActivity implements IModifyInfoView, OnClickOkListener,
		OnClickCancleListener, IDownloadView {

	/**
	 * These fields are assigned by PersonalActivity$$ViewBinder, which writes to them by name, so
	 * renaming a field here also breaks that binder.
	 */
	@Bind(R.id.photo)
	CircleImageView photo;
	@Bind(R.id.iv_sex)
	ImageView iv_sex;
	@Bind(R.id.tv_name)
	TextView tv_name;
	@Bind(R.id.tv_school_name)
	TextView tv_school_name;
	@Bind(R.id.tv_account)
	TextView tv_account;
	@Bind(R.id.tv_stu_number)
	TextView tv_stu_number;
	@Bind(R.id.iv_flag)
	ImageView iv_flag;
	@Bind(R.id.tv_grade_term)
	TextView tv_grade_term;
	@Bind(R.id.tv_teacher)
	TextView tv_teacher;
	@Bind(R.id.tv_stu_number_1)
	TextView tv_stu_number_1;
	@Bind(R.id.tv_school)
	TextView tv_school;
	@Bind(R.id.tv_classroom)
	TextView tv_classroom;
	/**
	 * The red markers are shown by initRed while no school, or no student number, is set.
	 */
	@Bind(R.id.tv_school_red)
	TextView tv_school_red;
	@Bind(R.id.tv_stu_no_red)
	TextView tv_stu_no_red;
	private SelectPopupWindow1 selectPopupWindow;
	/**
	 * Loaded in initData. The grade index returned by the picker indexes straight into this array.
	 */
	private String[] gradeDatas;
	private String[] termDatas;
	/**
	 * Holds the grade as a stored value, not a wheel index. StringUtils.dealGradeIndex converts it
	 * to a wheel position, and dealSelectedGrade converts a chosen position back. After a pick it
	 * holds the pending value until modifyCallback saves it.
	 */
	private int currentGrade;
	/**
	 * 1-based semester: the wheel position is currentSemester - 1, so semester 2 starts the wheel
	 * at index 1.
	 */
	private int currentSemester;
	private IModifyInfoPresenter iModifyInfoPresenter;
	private static final int NAME = 1;
	/**
	 * Sent as the "flag" extra when ModifyNameActivity is opened from the student number row.
	 */
	private static final int STUDENT_NO = 2;
	/**
	 * Set by the newversion callback, then read by the update dialog's button and by onCLickOk, so
	 * both download the same release.
	 */
	private UpdateInfo updateInfo;
	/**
	 * Created on the first non-Wi-Fi update attempt. Later attempts show the same instance again.
	 */
	DialogFragmentWithConfirm dialogFragmentWithConfirm;
	private IDownloadPersenter mIDownloadPersenter;
	private DownloadManager downloadManager;
	/**
	 * Created on the first download and reused after that.
	 */
	private DialogProgressFragment mProgressDialog;

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the markers follow login info that changed while another screen
		// was on top.
		initRed();
	}

	/**
	 * 初始化红点的显示
	 */
	private void initRed() {
		LoginInfo loginInfo = mLoginInfo;
		// An empty id and the string "0" both count as unbound. For example, school_id "0" shows
		// the school marker.
		if (StringUtils.isEmpty(loginInfo.school_id) || "0".equals(loginInfo.school_id)) {
			// 为空，未绑定
			tv_school_red.setVisibility(View.VISIBLE);

		} else {
			tv_school_red.setVisibility(View.GONE);
		}
		if (StringUtils.isEmpty(loginInfo.student_no) || "0".equals(loginInfo.student_no)) {
			tv_stu_no_red.setVisibility(View.VISIBLE);

		} else {
			tv_stu_no_red.setVisibility(View.GONE);
		}
	}

	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_personal);
	}

	@Override
	public void initPresenter() {
		// Both presenters receive this activity as their view, which is how modifyCallback is
		// reached.
		mIDownloadPersenter = new DownloadPresenterImpl(this);
		iModifyInfoPresenter = new ModifyInfoPresenterImpl(this);
	}

	@Override
	public void initEvent() {
	}

	@Override
	public void initData() {
		super.initData();
		// 获取数据
		gradeDatas = getResources().getStringArray(R.array.choose_grade_personal);
		termDatas = getResources().getStringArray(R.array.choose_term_personal);
		// When mLoginInfo is null, both fields keep their default value of 0.
		if (mLoginInfo != null) {
			currentGrade = mLoginInfo.grade;
			currentSemester = mLoginInfo.semester;
		}

	}

	@Override
	public void initView() {
		super.initView();
		// 用户信息
		dealPhoto(mLoginInfo);
		UIHelper.updatePhoto(this, photo);
		// An empty vip_id, the literal "null" or "0" counts as having no package, so the flag is
		// hidden.
		if (StringUtils.isEmpty(mLoginInfo.vip_id) || "null".equals(mLoginInfo.vip_id)
				|| "0".equals(mLoginInfo.vip_id)) {
			iv_flag.setVisibility(View.GONE);
		} else {
			iv_flag.setVisibility(View.VISIBLE);
		}

		tv_name.setText(mLoginInfo.name);
		// The account line is the mobile number after a fixed label.
		tv_account.setText("帐号：" + mLoginInfo.mobile);
		// 学校名称
		if (StringUtils.isEmpty(mLoginInfo.school_name)) {

			tv_school.setText("暂未绑定");
		} else {

			tv_school.setText(mLoginInfo.school_name);
		}

		// Uses the same unset rule as the student-number marker in initRed.
		if (StringUtils.isEmpty(mLoginInfo.student_no) || "0".equals(mLoginInfo.student_no)) {

			// 为空，未绑定
			tv_stu_number_1.setText("暂未绑定");

		} else {

			tv_stu_number_1.setText(mLoginInfo.student_no);
		}
		// The label joins the grade and term strings that StringUtils looks up from the stored
		// numbers.
		tv_grade_term.setText(StringUtils.getGradeStr(mLoginInfo.grade) + StringUtils.getTermStr(mLoginInfo.semester));
		// The teacher name is shown only when admin_id is non-empty and not "0".
		if ("0".equals(mLoginInfo.admin_id) || StringUtils.isEmpty(mLoginInfo.admin_id)) {
			tv_teacher.setText("暂无老师");
		} else {
			tv_teacher.setText(mLoginInfo.teacher_name);
		}
		// Only the string "0" counts as no classroom here. Any other room_id shows room_name.
		if ("0".equals(mLoginInfo.room_id)) {
			tv_classroom.setText("暂无班级");
		} else {
			tv_classroom.setText(mLoginInfo.room_name);
		}

	}

	/**
	 * The ids here are the same eleven the binder attaches listeners to. The teacher and classroom
	 * rows are included but do nothing in the switch below.
	 */
	@OnClick({ R.id.photo, R.id.rl_user_detail, R.id.rl_school, R.id.rl_stu_number, R.id.rl_grade_term,
			R.id.rl_teacher, R.id.rl_classroom, R.id.rl_settings, R.id.rl_check_update, R.id.rl_feedback, R.id.rl_about })
	public void click(View view) {
		// 点击头像进入详情页面
		switch (view.getId()) {
		// The photo and the user detail row both open DetailActivity.
		case R.id.photo:
		case R.id.rl_user_detail:
			toActivity(DetailActivity.class);
			break;
		// Opened with request code 100. A changed school is applied here through
		// subscribeModifySchoolEvent.
		case R.id.rl_school:
			// 绑定学校
			toActivityForResult(ModifySchoolActivity.class, 100);
			break;
		// A student number needs a bound school first. If school_id parses to 0, a toast is shown
		// and ModifyNameActivity is not opened.
		case R.id.rl_stu_number:
			// 学号
			if (StringUtils.parseInt(mLoginInfo.school_id) == 0) {
				showToast("必须先绑定学校才能设置学号");
				return;
			}
			Bundle bundle = new Bundle();
			bundle.putInt("flag", STUDENT_NO);
			toActivity(ModifyNameActivity.class, bundle);
			break;
		case R.id.rl_grade_term:
			showSelectedGrade(tv_grade_term);
			break;
		// No action for the teacher and classroom rows.
		case R.id.rl_teacher:
			break;
		case R.id.rl_classroom:
			break;
		case R.id.rl_settings:
			toActivity(SettingsActivity.class);
			break;
		case R.id.rl_check_update:
			// 检查更新
			checkUpdate();
			break;
		case R.id.rl_feedback:
			toActivity(FeedbackActivity.class);
			break;
		case R.id.rl_about:
			toActivity(AboutActivity.class);
			break;
		default:
			break;
		}
	}

	// 显示选择年级学期
	private void showSelectedGrade(final TextView view) {
		// Builds a new popup on every call and replaces the previous reference, which the OK and
		// cancel handlers below read when they dismiss it.
		selectPopupWindow = new SelectPopupWindow1(this);
		selectPopupWindow.setType("选择年级");
		// The wheels start at the current values: the grade through dealGradeIndex, and the
		// semester as currentSemester - 1.
		selectPopupWindow.addWheelView("年级", gradeDatas, StringUtils.dealGradeIndex(currentGrade));
		selectPopupWindow.addWheelView("学期", termDatas, currentSemester - 1);
		// The popup is anchored bottom-centre on the view with id main.
		selectPopupWindow.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		selectPopupWindow.setOnClickOk(new SelectPopupWindow1.OnClickOk() {

			@Override
			public void dismiss() {

				// getValues maps each wheel label to its selected index, so these keys must match
				// the labels passed to addWheelView.
				int termIndex = selectPopupWindow.getValues().get("学期");
				int gradeIndex = selectPopupWindow.getValues().get("年级");
				// The text changes before the server answers; if modifyCallback sees a failure
				// code, it restores the text from login info. A negative grade index falls back to
				// entry 0.
				view.setText(gradeDatas[gradeIndex > 0 ? gradeIndex : 0] + StringUtils.getTermStr(termIndex + 1));
				// The inherited type field is how modifyCallback knows this response belongs to
				// the grade change.
				type = ModifyInfoConstants.MODIFY_TERM_SEMESTER; // 调用接口
				// Converts the positions back to stored values: the grade through
				// dealSelectedGrade of the 1-based position, and the semester as index + 1 (term
				// index 0 becomes semester 1).
				currentGrade = StringUtils.dealSelectedGrade(gradeIndex + 1);
				currentSemester = termIndex + 1;
				// The value is sent as "grade:semester"; for example, grade 3 and semester 2 send
				// "3:2".
				iModifyInfoPresenter.modify(new ModifyInfo(StringUtils.parseInt(mLoginInfo.uid), type, currentGrade
						+ ":" + currentSemester));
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
	 * 检查更新时的初始化Alert
	 */
	private void checkUpdate() {
		// Each path below hides this progress indicator again: no new version, new version, no
		// network, or config failure.
		showProgress("正在检测...");
		final InitConfigAsync config = new InitConfigAsync(this);
		config.setInitListener(new InitListen() {
			@Override
			public void initSuccess(Config result) {
				MyLogUtil.d("初始化配置成功");
				config.cancel(false);
				if (NetUtils.isNetworkConnected(PersonalActivity.this)) {
					CheckUpdateUtil checkVersion = new CheckUpdateUtil();
					// The check URL is the config's CheckUpdataURL with the current school_id
					// appended.
					checkVersion.doCheckNetVersion(PersonalActivity.this, result.CheckUpdataURL
							+ mLoginInfo.school_id, new CheckUpdateUtil.CheckVersionCallback() {
						@Override
						public void noversion() {
							hideProgress();
							showToast("没有新版本");
							MyLogUtil.d("没有新版本");
						}

						@Override
						public void newversion(UpdateInfo latestInfo) {
							// Stored so that later dialog clicks, including onCLickOk, download
							// this same release.
							updateInfo = latestInfo;
							hideProgress();
							MyLogUtil.d("有新版本:" + updateInfo.number);
							DialogHelp
									.getConfirmDialogWithSingle(PersonalActivity.this, "系统提示",
											getString(R.string.has_new_version) + updateInfo.contents,
											getString(R.string.update), new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface dialogInterface, int i) {
													// The network is checked again when the button is
													// pressed, because it can change while the dialog is
													// open.
													if (NetUtils.isNetworkConnected(PersonalActivity.this)) {
														// Any connection type other than 1 gets the
														// non-Wi-Fi prompt, whose OK and cancel come back to
														// this activity. Type 1 downloads at once.
														if (NetUtils.getConnectedType(PersonalActivity.this) != 1) {
															// The prompt is built through DialogHelp the first
															// time; later attempts show the kept instance again
															// with the same tag.
															if (null == dialogFragmentWithConfirm) {
																dialogFragmentWithConfirm = DialogHelp
																		.showFragmentDialog("当前网络非WIFI，是否继续下载？", "下载",
																				"取消", PersonalActivity.this,
																				PersonalActivity.this, "download");

																dialogFragmentWithConfirm.setCancelable(false);
															} else {
																dialogFragmentWithConfirm.show(fragmentManager,
																		"download");
															}
														} else {
															downloadApk(updateInfo);
														}
													} else {
														showToast("请连接网络");
													}
												}
											}).show();
						}
					});
				} else {
					hideProgress();
					showToast("请连接网络");
				}
			}

			@Override
			public void initFailed(String err) {
				MyLogUtil.d("初始化配置失败");
				UIHelper.showToast(PersonalActivity.this, "初始化配置出错，请检查配置文件");
				hideProgress();
				config.cancel(false);
			}
		});
		// Loading starts only after the listener is attached, so both callbacks can reach it.
		config.execute("config.xml");
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
			@NonNull int[] grantResults) {
		// Passes the results to the Grant PermissionsManager, which calls onGranted or onDenied on
		// the action registered in downloadApk.
		PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
	}

	private void downloadApk(final UpdateInfo updateInfo) {
		// Writing the APK needs WRITE_EXTERNAL_STORAGE, so the download runs only from onGranted.
		PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this,
				new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, new PermissionsResultAction() {

					@Override
					public void onGranted() {
						// The inherited isPaused flag makes a result that arrives while paused do
						// nothing, so no download starts.
						if (!isPaused) {
							if (SdCardUtil.getSDPath() != null) {
								try {
									if (null == mProgressDialog) {
										mProgressDialog = new DialogProgressFragment();
										mProgressDialog.setCancelable(false);
										DialogHelp.showSpecifiedFragmentDialog(mProgressDialog, "download");
									} else {
										// The reused dialog is shown again only when it is neither
										// visible nor added, so the same fragment is not added
										// twice.
										if (!mProgressDialog.isVisible() && !mProgressDialog.isAdded()) {
											DialogHelp.showSpecifiedFragmentDialog(mProgressDialog, "download");
										}
									}
									// The file name given here is the name read back under
									// G.APP_MUSIC once the download is done.
									mIDownloadPersenter.download(updateInfo.url, "行知艺+.apk", new UIProgressListener() {
										@Override
										public void onUIProgress(long currentBytes, long contentLength, boolean done,
												Object tag) {
											if (done) {
												// 关闭对话框
												mProgressDialog.dismissAllowingStateLoss();
												Intent intent = new Intent();
												intent.setAction(Intent.ACTION_VIEW);
												Uri uri;
												File myCaptureFile = new File(G.APP_MUSIC + File.separator
														+ "行知艺+.apk");
												// Installation goes on only when the archive has
												// this app's package name and the same signatures as
												// the installed app.
												if (!hasSameSignature(myCaptureFile)) {
													UIHelper.showToast(PersonalActivity.this, "安装包校验失败");
													return;
												}
												if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
													intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
													uri = FileProvider.getUriForFile(PersonalActivity.this,
															getApplicationContext().getPackageName() + ".fileprovider",
															myCaptureFile);
													intent.setDataAndType(uri, "application/vnd.android.package-archive");
												} else {
													uri = Uri.fromFile(myCaptureFile);
													intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
													intent.setDataAndType(uri, "application/vnd.android.package-archive");
												}
												startActivity(intent);

											} else {
												// While not done, each byte count goes to the
												// dialog's progress display.
												mProgressDialog.onProgressChange(currentBytes, contentLength);
											}
										}

										@Override
										public void onFailed(Object tag) {
											mProgressDialog.dismissAllowingStateLoss();
											UIHelper.showToast(PersonalActivity.this, "下载失败");
										}
									});
								} catch (Exception e) {
									e.printStackTrace();
								}

								// Shown as soon as the download is requested; it does not wait for
								// any progress.
								UIHelper.showToast(PersonalActivity.this, "开始下载新版本");
							} else {
								UIHelper.showToast(PersonalActivity.this, "SD卡不存在");
							}
						}
					}

					@Override
					public void onDenied(String permission) {
						if (!isPaused) {
							Toast.makeText(PersonalActivity.this, "没有写入文件权限,请到设置->应用管理 添加本应用的相关权限",
									Toast.LENGTH_SHORT).show();
						}
					}
				});
	}

	/**
	 * Returns true only when the archive parses, has at least one signature, names this app's
	 * package, and its signature array equals the installed one element by element.
	 * NameNotFoundException yields false.
	 */
	private boolean hasSameSignature(File apk) {
		PackageManager pm = getPackageManager();
		try {
			PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null || archive.signatures.length == 0
					|| installed.signatures == null) {
				return false;
			}
			return getPackageName().equals(archive.packageName)
					&& Arrays.equals(archive.signatures, installed.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	@Override
	public void downlaodCallback() {
	}

	@Subscribe
	public void subscribeName(ModifyPhotoEvent event) {
		// Loads the new head_img into the avatar with Glide.
		ImageLoaderUtils.displayImageByGlide(this, event.head_img, photo);
	}

	@Subscribe
	public void subscribeSex(SexChangeEvent event) {
		// Index 0 shows the female icon and 1 the male icon; other values keep the current icon.
		// The avatar is reloaded in every case.
		switch (event.index) {
		case 0:
			iv_sex.setBackgroundResource(R.mipmap.female);
			break;
		case 1:
			iv_sex.setBackgroundResource(R.mipmap.male);
			break;
		}
		UIHelper.updatePhoto(this, photo);

	}

	@Subscribe
	public void subscribeBuyPackageEvent(BuyPackageEvent event) {
		// The package flag follows the purchase result, so a failed purchase hides it.
		if (event.isSuccessful) {
			iv_flag.setVisibility(View.VISIBLE);
		} else {
			iv_flag.setVisibility(View.GONE);
		}

	}

	@Subscribe
	public void subscribeName(ModifyNameEvent event) {
		tv_name.setText(event.name);

	}

	@Override
	public void modifyCallback(ModifyInfoResponse infoResponse) {
		hideProgress();
		LoginInfo mUser = mLoginInfo;
		// Only the grade and semester change is applied here. On code 0 it copies the values chosen
		// in the picker into the login info, saves it, and broadcasts them.
		if (type == ModifyInfoConstants.MODIFY_TERM_SEMESTER) { // 修改年级
			// The server's message is shown for success and failure alike.
			if (!TextUtils.isEmpty(infoResponse.msg)) {
				showToast(infoResponse.msg);
			}
			// A non-zero code leaves login info unchanged and rebuilds the label from it, undoing
			// the picker's early text change.
			if (infoResponse.code != 0) {
				tv_grade_term.setText(StringUtils.getGradeStr(mUser.grade) + StringUtils.getTermStr(mUser.semester));
				return;
			}
			mUser.grade = currentGrade;
			mUser.semester = currentSemester;
			AppContext.getInstance().updateLoginInfo(mUser);
			sendEvent(new ModifyGradeSemesterEvent(currentGrade, currentSemester));
		}
	}

	private void dealPhoto(LoginInfo mUser) {
		// Uses the string codes "0" and "1", where the sex event uses ints. Any other value leaves
		// the icon as it is.
		switch (mUser.sex) {
		case "0":
			iv_sex.setBackgroundResource(R.mipmap.female);
			break;
		case "1":
			iv_sex.setBackgroundResource(R.mipmap.male);
			break;
		}
	}

	@Subscribe
	public void subscribeUDPEvent(UDPEvent udpEvent) {
		int code = udpEvent.udpMessage.code;
		LoginInfo mUser = mLoginInfo;
		// Only CODE_MODIFY_SUTDENT_INFO is handled. It redraws the views from mLoginInfo, which
		// this handler does not change, and shows the mobile number when the name is empty.
		switch (code) {
		case UDPMessage.CODE_MODIFY_SUTDENT_INFO: // 更新
			String name = mUser.name;
			if (StringUtils.isEmpty(name))
				tv_name.setText(mUser.mobile);
			else
				tv_name.setText(name);
			tv_stu_number.setText(mUser.student_no);
			tv_classroom.setText(mUser.room_name);
			break;

		}
	}

	@Override
	public void onClickCancle(String tag) {
		// Closes the non-Wi-Fi prompt without downloading.
		dialogFragmentWithConfirm.dismiss();
		UIHelper.showToast(this, "放弃新版本下载");
	}

	@Override
	public void onCLickOk(String tag) {
		// Downloads the release stored by newversion, then closes the prompt.
		downloadApk(this.updateInfo);
		dialogFragmentWithConfirm.dismiss();
	}

	@Subscribe
	public void subscribeModifySchoolEvent(ModifySchoolEvent event) {
		LoginInfo loginInfo = mLoginInfo;
		// school_name is set before the empty check, so an empty name is saved as well.
		loginInfo.school_name = event.currSchool.name;
		if (StringUtils.isEmpty(event.currSchool.name)) {
			tv_school.setText("暂未绑定");
		} else {
			tv_school.setText(event.currSchool.name);
		}
		// Stored as a string, so the id 12 becomes "12", matching the "0" checks elsewhere.
		loginInfo.school_id = String.valueOf(event.currSchool.id);
		// 修改学校 学号置为0
		loginInfo.student_no = "0";
		tv_stu_number_1.setText("暂未绑定");
		// Clearing the teacher and room with "0" ids makes the "no teacher" and "no class" rules
		// in initView apply. The red markers update on the next onResume.
		loginInfo.teacher_name = "";
		loginInfo.admin_id = "0";
		tv_teacher.setText("暂无老师");
		loginInfo.room_id = "0";
		loginInfo.room_name = "";
		tv_classroom.setText("暂无班级");
		// Saves the cleared fields through AppContext so other screens read the new school.
		AppContext.getInstance().updateLoginInfo(loginInfo);// 更新
		// 可编辑
		tv_name.setEnabled(true);
		// The rows that now depend on a new binding are greyed.
		tv_stu_number_1.setTextColor(getResources().getColor(R.color.gray_shallow));
		tv_teacher.setTextColor(getResources().getColor(R.color.gray_shallow));
		tv_classroom.setTextColor(getResources().getColor(R.color.gray_shallow));

	}

	@Subscribe
	public void subscribeStudentNo(ModifyStudentNoEvent event) {
		// Fills the rows straight from the event without touching mLoginInfo. Disabling the name
		// reverses the setEnabled(true) in subscribeModifySchoolEvent.
		tv_stu_number_1.setText(event.student_no);
		tv_classroom.setText(event.room_name);
		tv_teacher.setText(event.teacher_name);
		tv_name.setText(event.name);
		tv_name.setEnabled(false);

	}
}
