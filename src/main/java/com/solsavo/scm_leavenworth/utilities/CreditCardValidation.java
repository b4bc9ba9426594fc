package com.solsavo.scm_leavenworth.utilities;

/**
 * Card brand and checksum for CreditCardNumberTextChangeListener: brand ids 0 visa, 1 master, 2 amex,
 * 3 discover, 4 jcb, 5 dine (Diners Club), -1 none; the names are those the payment screens compare.
 */
public class CreditCardValidation {
	/**
	 * Each pattern's index is its brand id. getCardID returns the first pattern that matches, so
	 * NAMES must stay in the same order.
	 */
	private static final String[] PATTERNS = {
		"^4[0-9]*$", "^(5[1-5]|2[2-7])[0-9]*$", "^3[47][0-9]*$",
		"^6(011|5[0-9]{2})[0-9]*$", "^(2131|1800|35[0-9]{2})[0-9]*$", "^3(0[0-5]|[68][0-9])[0-9]*$"
	};
	private static final String[] NAMES = { "visa", "master", "amex", "discover", "jcb", "dine" };

	/**
	 * The patterns also match a bare prefix, so "4" already reads as visa. A null number throws.
	 */
	public static int getCardID(String number) {
		for (int i = 0; i < PATTERNS.length; i++) {
			if (number.matches(PATTERNS[i]))
				return i;
		}
		return -1;
	}

	public static String getCardName(int id) {
		return id >= 0 && id < NAMES.length ? NAMES[id] : "";
	}

	/** The Luhn checksum. */
	public static boolean validCCNumber(String number) {
		// Spaces or dashes fail this check, so strip them first.
		if (!number.matches("[0-9]{12,19}"))
			return false;
		int sum = 0;
		boolean twice = false;
		// Every second digit from the right is doubled. "4111111111111111" sums to 30, so it
		// passes.
		for (int i = number.length() - 1; i >= 0; i--) {
			int d = number.charAt(i) - '0';
			if (twice) {
				d *= 2;
				// 7 doubled is 14, which counts as 5, the sum of its digits.
				if (d > 9)
					d -= 9;
			}
			sum += d;
			twice = !twice;
		}
		return sum % 10 == 0;
	}
}
