package com.solsavo.scm_leavenworth.audit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Receives AuditService's answer (action com.mamlambo.intent.action.MESSAGE_PROCESSED) and logs it.
 */
public class ResponseReceiver extends BroadcastReceiver {

    public static final String ACTION_RESP = "com.mamlambo.intent.action.MESSAGE_PROCESSED";
    public static final String PARAM_OUT_MSG = "omsg";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("AuditService", "audit answer: " + intent.getStringExtra(PARAM_OUT_MSG));
    }
}
