package com.solsavo.scm_leavenworth.utilities;

/**
 * User id rule: letters, digits and the characters . _ - @ only (no spaces).
 */
public class UserIdValidator {

    private static final String ALLOWED = "._-@";

    /** True when the user id holds a character other than letters, digits and . _ - @. */
    public boolean isUnknownSpecialCharExists(String userId) {
        // An empty id has no bad characters, so this returns false. A null id throws.
        for (char c : userId.toCharArray()) {
            if (!(PasswordValidator.isAsciiLetterOrDigit(c) || ALLOWED.indexOf(c) >= 0)) return true;
        }
        return false;
    }
}
