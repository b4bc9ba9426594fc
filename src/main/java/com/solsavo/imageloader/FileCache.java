package com.solsavo.imageloader;

import android.content.Context;

import java.io.File;

/**
 * Disk cache of downloaded images: one file per URL in the app's cache folder.
 */
public class FileCache {

    private final File cacheDir;

    public FileCache(Context context) {
        cacheDir = new File(context.getCacheDir(), "imageloader");
        cacheDir.mkdirs();
    }

    /** The cache file for an image URL. */
    public File getFile(String url) {
        // The name is the URL's String.hashCode, e.g. "-1234567"; the same URL always maps to the
        // same file.
        return new File(cacheDir, String.valueOf(url.hashCode()));
    }

    public void clear() {
        File[] files = cacheDir.listFiles();
        // listFiles gives null if the folder is missing or unreadable.
        if (files == null) return;
        for (File f : files) f.delete();
    }
}
