/*
 * Edits the parent profile on the test server with parent uid 1 logged in, and checks the server
 * row and the locally stored login info after each change. The sex dialog, the photo flow (album
 * or camera, then crop, then upload) and the name editor are each driven through their real
 * screens. Activity results are handed back by hand with ShadowActivity.receiveResult, in the
 * order the screen starts the activities. One upload runs against a refused address to check that
 * the head stays empty.
 */
package com.alvolio.music.modules.parents.modules.mine.widget;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alvolio.music.AppContext;
import com.alvolio.music.AppManager;
import com.alvolio.music.R;
import com.alvolio.music.TestServer;
import com.alvolio.music.base.BaseApplication;
import com.alvolio.music.common.net.URLs;
import com.google.gson.JsonObject;
import com.yongchun.library.view.ImageCropActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The parent's profile: sex, photo (album, crop, upload, update) and name.
 */
@RunWith(RobolectricTestRunner.class)
public class PInformationActivityTest {

    @Rule
    public TestServer ts = new TestServer();

    /**
     * The assertions read this parents row again after each action, to see what the server stored.
     */
    private JsonObject parent;

    @Before
    public void setUp() {
        AppManager.getAppManager().finishAllActivity();
        BaseApplication.isLogOut = false;
        ts.login("13800000001");
        parent = ts.server.find("parents", "uid", "1");
    }

    @Test
    public void sexChosenInTheDialogIsSavedOnTheServerAndShown() {
        PInformationActivity screen = Robolectric.buildActivity(PInformationActivity.class).setup().get();
        // The sex row opens a support AlertDialog list; item 0 is chosen and then confirmed.
        screen.findViewById(R.id.rl_sex).performClick();
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(dialog.getListView()).performItemClick(0);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The wait ends when the local login info holds sex "0", which the server row and the
        // label 女 must then match.
        TestServer.await(new TestServer.Condition() {
            @Override
            public boolean holds() {
                return "0".equals(AppContext.getInstance().getLoginInfoFromDb().sex);
            }
        });
        assertEquals("0", parent.get("sex").getAsString());
        assertEquals("女", ((TextView) screen.findViewById(R.id.tv_sex)).getText().toString());
    }

    @Test
    public void photoFromTheAlbumIsCroppedUploadedAndSetAsTheHead() throws Exception {
        // Granting storage and camera up front lets the photo chooser go ahead without a runtime
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        PInformationActivity screen = Robolectric.buildActivity(PInformationActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(screen);
        screen.findViewById(R.id.rl_photo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Item 0 of the chooser opens the album.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);

        Intent album = shadow.getNextStartedActivityForResult().intent;
        // The album reply carries a file URI to a freshly written PNG, and the screen answers it
        // by starting the crop.
        shadow.receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        ImageCropActivity cropper = Robolectric.buildActivity(ImageCropActivity.class, crop).setup().get();
        // The cropper's control is found by position under its layout root: child 1 of child 1,
        // whose click sets the result handed back below.
        ViewGroup root = (ViewGroup) ((ViewGroup) cropper.findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) root.getChildAt(1)).getChildAt(1).performClick();
        // Passing the crop result to the screen starts the upload and then the head update.
        shadow.receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        TestServer.await(new TestServer.Condition() {
            @Override
            public boolean holds() {
                return "修改头像成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        String head = parent.get("head_img").getAsString();
        // The stored head is a URL under the server's /files/upload/ path, and the local login
        // info holds the same value.
        assertTrue(head.startsWith(ts.server.base() + "/files/upload/"));
        assertEquals(head, AppContext.getInstance().getLoginInfoFromDb().head_img);
    }

    @Test
    public void cameraShotGoesToTheCrop() throws Exception {
        // External storage must read as mounted for the camera shot to get its output path under
        // it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // The controller is kept so the screen can be recreated while the camera is open.
        ActivityController<PInformationActivity> controller = Robolectric.buildActivity(PInformationActivity.class).setup();
        PInformationActivity screen = controller.get();
        ShadowActivity shadow = shadowOf(screen);
        screen.findViewById(R.id.rl_photo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Item 1 of the chooser starts the camera.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);

        Intent camera = shadow.getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera's output URI names the file under xzmusicp/Camera, and the generated PNG is
        // moved there to stand as the shot.
        File shot = new File(Environment.getExternalStorageDirectory(), "xzmusicp/Camera/" + out.getLastPathSegment());
        assertTrue(picture().renameTo(shot));
        // the system recreates the screen while the camera is in front
        shadow = shadowOf(controller.recreate().get());
        // The result carries no data, so the crop path asserted below has to come from the
        // recreated screen itself.
        shadow.receiveResult(camera, Activity.RESULT_OK, null);

        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals(shot.getAbsolutePath(), crop.getStringExtra(ImageCropActivity.EXTRA_PATH));
    }

    @Test
    public void refusedUploadLeavesTheHeadAsItWas() throws Exception {
        // Port 1 on loopback refuses connections, so the upload fails.
        URLs.setUpload("http://127.0.0.1:1/upload");
        PInformationActivity screen = Robolectric.buildActivity(PInformationActivity.class).setup().get();
        String cropped = picture().getAbsolutePath();
        // startCrop records the crop request on the screen's shadow, and the reply gives the
        // picture back as outputPath.
        ImageCropActivity.startCrop(screen, cropped);
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("outputPath", cropped));

        // Any toast ends the wait; after that the head must still be empty on the server and
        // locally.
        TestServer.await(new TestServer.Condition() {
            @Override
            public boolean holds() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        assertEquals("", parent.get("head_img").getAsString());
        assertEquals("", AppContext.getInstance().getLoginInfoFromDb().head_img);
    }

    @Test
    public void nameIsCutAtSixteenAndSaved() {
        PModifyNameActivity screen = Robolectric.buildActivity(PModifyNameActivity.class).setup().get();
        EditText name = (EditText) screen.findViewById(R.id.et_modify);
        // Eighteen characters go in, six rounds of 王妈妈, and only the first 16 are kept, so the
        // counter reads 16/16.
        name.setText("王妈妈王妈妈王妈妈王妈妈王妈妈王妈妈");
        assertEquals("王妈妈王妈妈王妈妈王妈妈王妈妈王", name.getText().toString());
        assertEquals("16/16", ((TextView) screen.findViewById(R.id.tv_count)).getText().toString());
        // Replacing the text with four characters updates the counter to 4/16.
        name.setText("小明妈妈");
        assertEquals("4/16", ((TextView) screen.findViewById(R.id.tv_count)).getText().toString());
        // Confirming sends the name, and the screen finishes once the save completes.
        screen.findViewById(R.id.tv_ensure).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        awaitFinish(screen);
        assertEquals("小明妈妈", parent.get("name").getAsString());
        assertEquals("小明妈妈", AppContext.getInstance().getLoginInfoFromDb().name);
    }

    private static void awaitFinish(final Activity screen) {
        TestServer.await(new TestServer.Condition() {
            @Override
            public boolean holds() {
                return screen.isFinishing();
            }
        });
    }

    /**
     * The same cache file album.png is rewritten on each call with a 40x30 ARGB PNG at quality
     * 100.
     */
    private static File picture() throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "album.png");
        FileOutputStream out = new FileOutputStream(f);
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return f;
    }
}
