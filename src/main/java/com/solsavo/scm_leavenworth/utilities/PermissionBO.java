/*
 * Holds, without setters, the fragment that asked for a runtime permission and the kind of
 * request. It is handed back through RuntimeSecurityComplete so the receiver can tell which
 * request finished.
 */
package com.solsavo.scm_leavenworth.utilities;

import android.support.v4.app.Fragment;

public class PermissionBO {
    private Fragment currentFrag;
    private RuntimeSecurity.PERMISSION_REQ_TYPE Type;

    public PermissionBO(Fragment frag, RuntimeSecurity.PERMISSION_REQ_TYPE type) {
        currentFrag = frag;
        Type = type;
    }

    public Fragment getCurrentFrag() {
        return currentFrag;
    }

    public RuntimeSecurity.PERMISSION_REQ_TYPE getType() { return Type; }
}
