/*
 * Compresses a bitmap to JPEG within a size limit, writes it to a file, and then notifies a
 * handler. Quality is lowered in steps until the output fits or reaches the lowest setting. Parent
 * folders are created as needed, and the handler receives COMPRESS_IMAGE_DONE only after the file
 * is written and closed.
 */
package com.alvolio.music.utils;

import android.graphics.Bitmap;
import android.os.Handler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 按大小压缩图片
 */
public class ImageFactory {

    /** 压缩完成后发给 handler 的消息(ChatService.COMPRESS_IMAGE_DONE) */
    public static final int COMPRESS_IMAGE_DONE = 0X7D4;

    /**
     * 逐步降低 JPEG 质量直到不超过 maxSize KB, 写入 outPath 后通知 handler
     */
    public static void compressAndGenImage(Bitmap image, String outPath, int maxSize, Handler handler)
            throws IOException {
        if (image == null) {
            throw new IOException("bitmap is null");
        }
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        int options = 100;
        image.compress(Bitmap.CompressFormat.JPEG, options, os);
        // Quality drops by 10 from 100 and stops at 10. For example, with maxSize 200, a 450 KB
        // result at 100 retries at 90, 80 and so on. If even quality 10 is too large, that version
        // is written anyway. Integer division means sizes up to maxSize plus 1023 bytes already
        // pass.
        while (os.toByteArray().length / 1024 > maxSize && options > 10) {
            os.reset();
            options -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, options, os);
        }
        File file = new File(outPath);
        // Creates any missing parent folders so that opening the output stream does not fail.
        if (file.getParentFile() != null && !file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        FileOutputStream fos = new FileOutputStream(file);
        try {
            fos.write(os.toByteArray());
            fos.flush();
        } finally {
            // The stream is closed even when the write fails, and the exception still reaches the
            // caller.
            fos.close();
        }
        // The handler is optional. When it is present, it is told only after a successful write.
        if (handler != null) {
            handler.sendEmptyMessage(COMPRESS_IMAGE_DONE);
        }
    }
}
