package com.solsavo.scm_crashhandler;

import android.app.Activity;
import android.content.Intent;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Uncaught-exception handler: opens CrashActivity with the stack trace (extra "STACKTRACE") so
 * the user can send a report, then ends the crashed process.
 */
public class ExceptionHandler implements Thread.UncaughtExceptionHandler {

    private final Activity myContext;

    public ExceptionHandler(Activity context) {
        myContext = context;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable exception) {
        StringWriter stackTrace = new StringWriter();
        exception.printStackTrace(new PrintWriter(stackTrace));
        String report = "************ CAUSE OF ERROR ************\n\n" + stackTrace + "\n";

        Intent intent = new Intent(myContext, CrashActivity.class);
        intent.putExtra("STACKTRACE", report);
        // CLEAR_TASK works only together with NEW_TASK; it drops the crashed activities so Back
        // cannot return to them.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        myContext.startActivity(intent);

        // Killed right after the start request so the default crash dialog never shows;
        // CrashActivity then starts in a new process.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
