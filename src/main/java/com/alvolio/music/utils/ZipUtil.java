/*
 * Extracts every entry of a zip archive into a target directory, streaming each file through one
 * shared 4 KB buffer. Each entry's canonical path must start with the target's canonical path plus
 * a separator, or extraction stops with an IOException. Files already written before that entry
 * stay on disk.
 */
package com.alvolio.music.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 解压 zip
 */
public class ZipUtil {

    /**
     * 把 zipFileString 解压到 outPathString 目录下; 越出目标目录的条目被拒绝
     */
    public static void UnZipFolder(String zipFileString, String outPathString) throws Exception {
        File outDir = new File(outPathString);
        // The separator makes the prefix check match whole path components: with a target of
        // /data/out, an entry resolving to /data/outside fails because it does not start with
        // /data/out/.
        String base = outDir.getCanonicalPath() + File.separator;
        ZipInputStream in = new ZipInputStream(new FileInputStream(zipFileString));
        try {
            ZipEntry entry;
            byte[] buffer = new byte[4096];
            while ((entry = in.getNextEntry()) != null) {
                File target = new File(outDir, entry.getName());
                if (!target.getCanonicalPath().startsWith(base)) {
                    throw new IOException("bad zip entry: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // Parent directories are created here, because a file entry may come before its
                // directory entry or have none in the archive.
                target.getParentFile().mkdirs();
                FileOutputStream out = new FileOutputStream(target);
                try {
                    int len;
                    // On a ZipInputStream, read returns -1 at the end of the current entry, not of
                    // the whole archive, so each file gets only its own bytes.
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                } finally {
                    out.close();
                }
            }
        } finally {
            in.close();
        }
    }
}
