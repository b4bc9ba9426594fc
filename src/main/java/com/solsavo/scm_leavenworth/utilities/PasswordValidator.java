package com.solsavo.scm_leavenworth.utilities;

/**
 * Password rules: 8 to 16 characters with at least one capital letter, one digit and one of the
 * allowed special characters; no other characters.
 */
public class PasswordValidator {

    static final String SPECIAL = "!@#$%^&*_.?-";

    public boolean validate(String password) {
        // Example: "Abcdef1!" passes, while "abcdef1!" fails for lack of a capital. Pattern.quote
        // keeps ^ and - literal inside the character class.
        return password != null
                && password.length() >= 8 && password.length() <= 16
                && password.matches(".*[A-Z].*")
                && password.matches(".*[0-9].*")
                && password.matches(".*[" + java.util.regex.Pattern.quote(SPECIAL) + "].*")
                && !isUnknownSpecialCharExists(password);
    }

    /** True when the password holds a character other than letters, digits and the allowed specials. */
    public boolean isUnknownSpecialCharExists(String password) {
        // Spaces and accented letters count as unknown. A null password throws here, though
        // validate checks for null first.
        for (char c : password.toCharArray()) {
            if (!(isAsciiLetterOrDigit(c) || SPECIAL.indexOf(c) >= 0)) return true;
        }
        return false;
    }

    /**
     * ASCII only, unlike Character.isLetterOrDigit.
     */
    static boolean isAsciiLetterOrDigit(char c) {
        return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9');
    }
}
