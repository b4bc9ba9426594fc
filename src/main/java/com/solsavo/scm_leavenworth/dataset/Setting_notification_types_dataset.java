/*
 * Holds one notification-type record for an account in five public string fields. Each field has a
 * getter and a setter that read or replace it directly. Every field starts as an empty string, so
 * a getter called before its setter returns "" rather than null, and no value is checked or
 * converted.
 */
package com.solsavo.scm_leavenworth.dataset;

public class Setting_notification_types_dataset {
	/**
	 * IsNotify and EmailORPhone are kept as plain text; this class does not parse either into a
	 * flag or a contact value, so callers interpret them.
	 */
	public String AccountNotificationType="",AccountNotificationTypeID="",AccountNumber="",IsNotify="",EmailORPhone="";

	public String getAccountNotificationType() {
		return AccountNotificationType;
	}

	public void setAccountNotificationType(String accountNotificationType) {
		AccountNotificationType = accountNotificationType;
	}

	public String getAccountNotificationTypeID() {
		return AccountNotificationTypeID;
	}

	public void setAccountNotificationTypeID(String accountNotificationTypeID) {
		AccountNotificationTypeID = accountNotificationTypeID;
	}

	public String getAccountNumber() {
		return AccountNumber;
	}

	public void setAccountNumber(String accountNumber) {
		AccountNumber = accountNumber;
	}

	public String getIsNotify() {
		return IsNotify;
	}

	public void setIsNotify(String isNotify) {
		IsNotify = isNotify;
	}

	public String getEmailORPhone() {
		return EmailORPhone;
	}

	public void setEmailORPhone(String emailORPhone) {
		EmailORPhone = emailORPhone;
	}

}
