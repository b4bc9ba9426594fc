/*
 * Saves a crash report as UTF-8 text in errorTrace.txt inside an SCM_BASE folder on external
 * storage, replacing whatever that file held before.
 */
package com.solsavo.scm_crashhandler;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * Writes the crash report to SCM_BASE/errorTrace.txt on external storage, where CrashActivity
 * uploads it from.
 */
public class Helper {

    public void saveAsFile(String report, Context context) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), "SCM_BASE");
        // If the folder still does not exist, the FileOutputStream constructor throws
        // FileNotFoundException, which reaches the caller as an IOException.
        dir.mkdirs();
        Writer writer = new OutputStreamWriter(new FileOutputStream(new File(dir, "errorTrace.txt")), "UTF-8");
        try {
            writer.write(report);
        } finally {
            writer.close();
        }
    }
}
