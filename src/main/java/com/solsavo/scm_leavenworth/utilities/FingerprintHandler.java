/*
 * Runs a fingerprint authentication on API 23 and later and forwards a success to the hosting
 * context, which must implement FingerPrint_Listener. Callers create it with that context and then
 * call startAuth. The error, help and failure callbacks take no action, so only a successful scan
 * has an effect.
 */
package com.solsavo.scm_leavenworth.utilities;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.support.v4.app.ActivityCompat;

@TargetApi(Build.VERSION_CODES.M)
public class FingerprintHandler extends FingerprintManager.AuthenticationCallback
{

    private CancellationSignal cancellationSignal;
    Boolean success =false;
    String redirect = "";
    String topic = "";
    String subject = "";
    private Context appContext;
    FingerPrint_Listener mCallback;

    public FingerprintHandler(Context mContext) {
        try {
            // If the context does not implement the listener the cast fails, the stack trace is
            // printed and mCallback stays null.
            mCallback = (FingerPrint_Listener) mContext;

        } catch (Exception e) {
          e.printStackTrace();
        }
   appContext = mContext;
    }

    //Implement the startAuth method, which is responsible for starting the fingerprint authentication process//

    public void startAuth(FingerprintManager manager, FingerprintManager.CryptoObject cryptoObject)    {

        cancellationSignal = new CancellationSignal();
        // Without the USE_FINGERPRINT permission the method returns before authenticating, so no
        // callback is delivered.
        if (ActivityCompat.checkSelfPermission(appContext, Manifest.permission.USE_FINGERPRINT) !=
                PackageManager.PERMISSION_GRANTED) {
            return;
        }
        manager.authenticate(cryptoObject, cancellationSignal, 0, this, null);


    }

    @Override


    public void onAuthenticationError(int errMsgId, CharSequence errString) {

    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {


    }

    @Override
    public void onAuthenticationFailed() {

    }

    @Override


    public void onAuthenticationSucceeded(
            FingerprintManager.AuthenticationResult result) {

   mCallback.onauth();

    }
    private static final   String TAG_TASK_FRAGMENT = "loginaysnc_fragment";
    public interface FingerPrint_Listener {
        public void onauth();
    }

}
