/*
 * Creates and releases MediaPlayer instances and starts the system camera. The create overloads
 * that take an old player release it first, so callers can swap sounds through one field.
 * startCamera returns the target path immediately because the camera only reports back through
 * onActivityResult.
 */
package com.alvolio.music.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.MediaStore;

import com.alvolio.music.common.constants.G;

import java.io.File;

/**
 * 播放器与相机
 */
public class MediaUtils {

    // ChatDemoActivity 以请求码 0 处理相机返回
    public static final int REQUEST_CAMERA = 0;

    /**
     * 播放 raw 资源的播放器(未开始播放)
     */
    public static MediaPlayer create(Context context, int resId) {
        return MediaPlayer.create(context, resId);
    }

    /**
     * 先释放旧播放器, 再建新的
     */
    public static MediaPlayer create(Context context, int resId, MediaPlayer old) {
        release(old);
        // MediaPlayer.create returns a player that is already prepared, or null when the source
        // cannot be played, so callers must check for null.
        return MediaPlayer.create(context, resId);
    }

    public static MediaPlayer create(Context context, Uri uri, MediaPlayer old) {
        release(old);
        return MediaPlayer.create(context, uri);
    }

    public static void release(MediaPlayer mediaPlayer) {
        if (mediaPlayer == null) {
            return;
        }
        try {
            // isPlaying can throw IllegalStateException in some player states, and the catch lets
            // release still run.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
        } catch (IllegalStateException e) {
            // 已在错误状态, 直接释放
        }
        mediaPlayer.release();
    }

    /**
     * 打开相机拍照, 返回照片将写入的路径
     */
    public static String startCamera(Activity activity) {
        File dir = new File(G.STORAGEPATH + "Camera/");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The path is returned before any photo exists; the file appears only if the camera
        // activity succeeds.
        File file = new File(dir, "camera_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        activity.startActivityForResult(intent, REQUEST_CAMERA);
        return file.getAbsolutePath();
    }
}
