/*
 * Receives the outcome of a RuntimeSecurity permission request, together with its PermissionBO.
 */
package com.solsavo.scm_leavenworth.utilities;

public interface RuntimeSecurityComplete {

    void _allow(PermissionBO permissionBO);

    void _deny(PermissionBO permissionBO);

    void _cancel(PermissionBO permissionBO);
}
