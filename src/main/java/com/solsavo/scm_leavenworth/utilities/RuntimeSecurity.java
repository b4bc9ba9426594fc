/*
 * Activity base class that runs Android runtime permission requests and reports their outcome
 * through RuntimeSecurityComplete. A caller first calls checkRuntimePermissions, which returns
 * true when nothing needs asking; otherwise it stores the PermissionBO and callback and asks the
 * system for the missing permissions. The answer arrives in onRequestPermissionsResult. That
 * handler calls _allow when the request type's permissions are granted; otherwise it shows a
 * dialog that either asks again or opens the app's settings page, and its close button calls
 * _cancel. onCreate must run before any check, since the permission queries use the activity
 * reference it stores.
 */
package com.solsavo.scm_leavenworth.utilities;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RuntimeSecurity extends AppCompatActivity {

    //Defines the types of Permissions.
    public enum PERMISSION_REQ_TYPE {
        MAP_TYPE,
        IMAGE_TYPE,
        /**
         * This is the only type that checkGrantedPermission treats differently; with every other
         * type, all answered permissions must be granted.
         */
        SPLASH_TYPE,
        CALL_TYPE,
        PIC_IMAGE,
        TYPE_FILE_READ_WRITE,
    }

    Activity ctx;
    PermissionBO permissionBO;

    //Error Message
    public String sec_msg = "You need to allow this permissions.";

    //Request codes for permission and settings results
    public static final int SECURITY_RESULT = 101;
    public static final int REQUEST_APP_SETTINGS = 1005;

    /**
     * Together with permissionBO, this is replaced by each checkRuntimePermissions call on Android
     * 6.0 or later, so a result is reported with the most recently stored request.
     */
    RuntimeSecurityComplete _callback;


    //Keeps a reference to this activity for permission calls
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // addPermission and checkGrantedPermission query this field, not the Activity passed to
        // checkRuntimePermissions.
        ctx = this;
    }

    //Add Runtime permission
    private boolean addPermission(List<String> permissionList, String permission) {
        // Returns false only for a permission that is not granted and has no rationale to show;
        // every missing permission is added to the list either way.
        if (ActivityCompat.checkSelfPermission(ctx, permission) != PackageManager.PERMISSION_GRANTED) {
            // Check for Rationale Option
            permissionList.add(permission);
            if (!ActivityCompat.shouldShowRequestPermissionRationale(RuntimeSecurity.this, permission))
                return false;
        }
        return true;
    }

    //Cheks that system version is above M
    public boolean checkRuntimePermissions(Activity ctx, String[] permissionArr, RuntimeSecurityComplete callback,
                                           String security_msg, PermissionBO permissionBO) {
        // Before Android 6.0, permissions are granted at install, so this returns true without
        // storing the request or the callback, and no callback follows.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return true;
        this.permissionBO = permissionBO;
        _callback = callback;
        List<String> permissionsNeeded = new ArrayList<String>();
        List<String> permissionsList = new ArrayList<String>();
        for (String temp : permissionArr) {
            if (!addPermission(permissionsList, temp))
                permissionsNeeded.add(temp);
        }
        // Both branches make the same system request and return false; the caller then waits for
        // onRequestPermissionsResult with SECURITY_RESULT instead of going ahead.
        if (permissionsList.size() > 0) {
            if (permissionsNeeded.size() > 0) {
                // Need Rationale
                String message = "You need to grant access to " + permissionsNeeded.get(0);
                for (int i = 1; i < permissionsNeeded.size(); i++)
                    message = message + ", " + permissionsNeeded.get(i);
                ActivityCompat.requestPermissions(ctx, permissionsList.toArray(new String[permissionsList.size()]),
                        SECURITY_RESULT);
                return false;
            }
            ActivityCompat.requestPermissions(ctx, permissionsList.toArray(new String[permissionsList.size()]),
                    SECURITY_RESULT);
            return false;
        } else {
            // Everything is already granted, so the caller may go ahead, and no callback is
            // invoked for this request.
            return true;
        }
    }

    //Show permission Dialog
    public void showSecurityDialog(String msg, DialogInterface.OnClickListener success,
                                   DialogInterface.OnClickListener failure, Context ctx, String sucBtn, String failBtn, boolean cancel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setMessage(msg);
        builder.setPositiveButton(sucBtn, success);
        // With cancel false, the dialog has only the positive button.
        if (cancel)
            builder.setNegativeButton(failBtn, failure);
        builder.show();
    }

    //Handle the reaction be after permission status
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull final String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case SECURITY_RESULT:
                // Results are keyed by permission name, but checkGrantedPermission queries each
                // permission's live state again rather than reading these stored codes. An empty
                // permissions array gives an empty map, which counts as granted and leads to
                // _allow.
                Map<String, Integer> perms = new HashMap<String, Integer>();
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);
                // permissionBO and _callback come from checkRuntimePermissions, so this handler
                // needs that call to have run on this same instance.
                if (checkGrantedPermission(perms, permissionBO.getType())) {
                    _callback._allow(permissionBO);
                } else {
                    // Check for Rationale Option
                    if (checkRationablePermission(perms)) {
                        showSecurityDialog("You need to allow some permissions.", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                ActivityCompat.requestPermissions(ctx, permissions,
                                        SECURITY_RESULT);
                            }
                        }, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                _callback._cancel(permissionBO);
                            }
                        }, ctx, "allow", "close", true);

                    } else {
                        // Reached when no answered permission may show a rationale, so instead of
                        // asking again, the dialog offers this app's details page in Settings.
                        showSecurityDialog("You need to allow permission. Open Setting Page", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    // The package: URI built from getPackageName points at this
                                    // app's own entry.
                                    Intent appSettingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                                            , Uri.parse("package:".concat(getPackageName())));
                                    appSettingsIntent.addCategory(Intent.CATEGORY_DEFAULT);
                                    appSettingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivityForResult(appSettingsIntent, REQUEST_APP_SETTINGS);
                                } catch (ActivityNotFoundException e) {
                                    Toast.makeText(ctx, "Activity Not Found Exception", Toast.LENGTH_LONG).show();
                                }
                            }
                        }, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                _callback._cancel(permissionBO);
                            }
                        }, ctx, "Open Settings", "Close", true);
                    }
                }
                break;
            default:
                // Request codes other than SECURITY_RESULT get the default handling.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    //Determine the  type of permission status
    public boolean checkGrantedPermission(Map<String, Integer> perms, PERMISSION_REQ_TYPE type) {
        // For SPLASH_TYPE, only fine location and external storage write must be granted; any
        // other answered permission, such as a denied camera, is ignored.
        if (type == PERMISSION_REQ_TYPE.SPLASH_TYPE) {
            for (Map.Entry<String, Integer> e : perms.entrySet()) {
                if (e.getKey().equals(Manifest.permission.ACCESS_FINE_LOCATION)
                        || e.getKey().equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    if (ActivityCompat.checkSelfPermission(ctx, e.getKey()) == PackageManager.PERMISSION_GRANTED) {
                        continue;
                    } else {
                        return false;
                    }
                }
            }
            return true;

        } else {
            for (Map.Entry<String, Integer> e : perms.entrySet()) {
                if (ActivityCompat.checkSelfPermission(ctx, e.getKey()) == PackageManager.PERMISSION_GRANTED) {
                    continue;
                }
                return false;
            }
        }
        return true;
    }

    //Determine the denied permission status
    public boolean checkRationablePermission(Map<String, Integer> perms) {
        // Returns true as soon as one permission may show a rationale, so a mix of denials with
        // and without a rationale leads to the ask-again dialog.
        for (Map.Entry<String, Integer> e : perms.entrySet()) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(RuntimeSecurity.this, e.getKey()))
                return true;
        }
        return false;
    }

}
