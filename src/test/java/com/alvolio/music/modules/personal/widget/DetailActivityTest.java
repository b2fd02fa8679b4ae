/*
 * Exercises DetailActivity as a logged-in student. The photo test feeds a crop result straight
 * into onActivityResult and waits for the server's students row and the local login record to take
 * the new head image. It then picks a sex from a dialog. The teacher test drives a wheel popup
 * filled from the school's settings. The last test recreates the screen while the camera is open,
 * to check that the photo path survives into the crop request.
 */
package com.alvolio.music.modules.personal.widget;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.TestServer;
import com.yongchun.library.view.ImageCropActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import widget.WheelView;

import static com.alvolio.music.modules.personal.widget.PersonalActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Editing the profile: the cropped photo goes to the upload and into the record, the sex is
 * saved, and the teacher is picked from the school's settings.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {

    @Rule
    public TestServer ts = new TestServer();

    @Test
    public void uploadsCroppedPhotoAndSavesSex() throws Exception {
        ts.login("13900000001");
        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class).setup().get();
        // A small file is written into the cache directory so the upload has something to send;
        // its name crop.png is what the checks look for.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "crop.png");
        FileOutputStream out = new FileOutputStream(photo);
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        out.close();
        // the crop screen answers with the cropped file
        activity.onActivityResult(69, Activity.RESULT_OK, new Intent().putExtra("outputPath", photo.getPath()));
        // The upload is done once the server's row for uid 101 has a head_img containing the file
        // name. The local login record is checked after that.
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return ts.server.find("students", "uid", "101").get("head_img").getAsString().contains("crop.png");
            }
        });
        assertTrue(AppContext.getInstance().getLoginInfoFromDb().head_img.endsWith("crop.png"));

        activity.findViewById(R.id.rl_sex).performClick();
        // The sex dialog is a single-choice list. Item 0 is picked and confirmed, which should
        // store "0" both locally and on the server and show 女 in tv_sex.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, 0, 0);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return "0".equals(AppContext.getInstance().getLoginInfoFromDb().sex);
            }
        });
        assertEquals("0", ts.server.find("students", "uid", "101").get("sex").getAsString());
        assertEquals("女", text(activity, R.id.tv_sex));
    }

    @Test
    public void picksTeacherFromSchoolSettings() {
        ts.login("13900000001");
        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class).setup().get();
        // The teacher popup appears only after the school's settings load, so it is awaited rather
        // than read at once.
        activity.findViewById(R.id.rl_teacher).performClick();
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null;
            }
        });
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The first child of ll_content holds the wheel used here. Its second item corresponds to
        // admin_id "3" and the name 张老师 in the checks below.
        LinearLayout wheels = (LinearLayout) popup.getContentView().findViewById(R.id.ll_content);
        ((WheelView) wheels.getChildAt(0).findViewById(R.id.id_wheel_view)).setCurrentItem(1);
        popup.getContentView().findViewById(R.id.tv_ensure).performClick();
        TestServer.await(new TestServer.Condition() {
            public boolean holds() {
                return "3".equals(AppContext.getInstance().getLoginInfoFromDb().admin_id);
            }
        });
        assertEquals("张老师", ts.server.find("students", "uid", "101").get("teacher_name").getAsString());
        assertEquals("张老师", text(activity, R.id.tv_teacher));
    }

    @Test
    public void cameraPathOutlivesRecreation() throws Exception {
        ts.login("13900000001");
        // Storage is reported mounted and read permission granted, so the photo dialog can start
        // the camera with an output Uri.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ActivityController<DetailActivity> controller = Robolectric.buildActivity(DetailActivity.class).setup();
        controller.get().findViewById(R.id.rl_photo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Item 1 of the photo dialog starts an activity for result whose Intent carries
        // MediaStore.EXTRA_OUTPUT.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent camera = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);

        // the system recreates the screen while the camera is in front
        DetailActivity screen = controller.recreate().get();
        // The result goes to the new instance. It can only build the crop request if the photo
        // path was kept across recreation.
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);

        Intent crop = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The expected path is external storage plus xzmusicp/Camera/ plus the Uri's last segment.
        // The crop Intent must carry exactly that absolute path under EXTRA_PATH.
        File shot = new File(Environment.getExternalStorageDirectory(), "xzmusicp/Camera/" + out.getLastPathSegment());
        assertEquals(shot.getAbsolutePath(), crop.getStringExtra(ImageCropActivity.EXTRA_PATH));
    }
}
