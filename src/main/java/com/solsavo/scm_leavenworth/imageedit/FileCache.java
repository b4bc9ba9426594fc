package com.solsavo.scm_leavenworth.imageedit;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The app's store of edited pictures and recorded videos, kept by name in the app's cache
 * folder: saveMyPic / saveMyVideo copy a file in, getFile / getVideoFile give it back.
 */
public class FileCache {

    private final File cacheDir;

    public FileCache(Context context) {
        // A fixed subfolder of the cache directory, created here; the system may delete cache
        // files when space runs low.
        cacheDir = new File(context.getCacheDir(), "SCM_BASE");
        cacheDir.mkdirs();
    }

    /** The stored picture of that name. */
    public File getFile(Context context, String name) {
        // ".jpg" is appended: "bill" gives SCM_BASE/bill.jpg. The file may not exist yet.
        return new File(cacheDir, name + ".jpg");
    }

    /** The stored video of that name. */
    public File getVideoFile(Context context, String name) {
        return new File(cacheDir, name + ".mp4");
    }

    /** Stores a copy of the picture at path under the name. */
    public void saveMyPic(Context context, String path, String name) throws IOException {
        copy(new File(path), getFile(context, name));
    }

    /** Stores a copy of the video at path under the name. */
    public void saveMyVideo(Context context, String path, String name) throws IOException {
        copy(new File(path), getVideoFile(context, name));
    }

    private static void copy(File from, File to) throws IOException {
        // Opening the target for writing would empty it before it is read, so copying a file onto
        // itself is skipped.
        if (from.getCanonicalPath().equals(to.getCanonicalPath())) return;
        InputStream in = new FileInputStream(from);
        try {
            OutputStream out = new FileOutputStream(to);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }
}
