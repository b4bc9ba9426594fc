package com.solsavo.scm_leavenworth.dataset;

/**
 * Holder for the second step of the pre-login bill payment. All values start as empty strings, so
 * unset fields read as "" rather than null.
 */
public class Dataset_prelogin_paybill_step2 {
	
	/**
	 * The field and accessor names are spelled accountNunber; callers must use that spelling.
	 */
	private String accountNunber = "";
	private String loginToken = "";
	private String PaymentToken = "";
	private String billingID = "";
	private String defaultPayID = "";
	private String paymentID = "";
	/**
	 * Amounts are held as strings with no numeric parsing or rounding here.
	 */
	private String totalPowerPaymentAmount = "";
	private String waterBill = "";;
	private String othersbill = "";
	private String gasBills = "";
	private String sessionCode = "";
	
	public String getPaymentToken() {
		return PaymentToken;
	}
	public void setPaymentToken(String paymentToken) {
		PaymentToken = paymentToken;
	}
	public String getSessionCode() {
		return sessionCode;
	}
	public void setSessionCode(String sessionCode) {
		this.sessionCode = sessionCode;
	}
	/**
	 * @return the accountNunber
	 */
	public String getAccountNunber() {
		return accountNunber;
	}
	/**
	 * @param accountNunber the accountNunber to set
	 */
	public void setAccountNunber(String accountNunber) {
		this.accountNunber = accountNunber;
	}
	/**
	 * @return the loginToken
	 */
	public String getLoginToken() {
		return loginToken;
	}
	/**
	 * @param loginToken the loginToken to set
	 */
	public void setLoginToken(String loginToken) {
		this.loginToken = loginToken;
	}
	/**
	 * @return the billingID
	 */
	public String getBillingID() {
		return billingID;
	}
	/**
	 * @param billingID the billingID to set
	 */
	public void setBillingID(String billingID) {
		this.billingID = billingID;
	}
	/**
	 * @return the defaultPayID
	 */
	public String getDefaultPayID() {
		return defaultPayID;
	}
	/**
	 * @param defaultPayID the defaultPayID to set
	 */
	public void setDefaultPayID(String defaultPayID) {
		this.defaultPayID = defaultPayID;
	}
	/**
	 * @return the paymentID
	 */
	public String getPaymentID() {
		return paymentID;
	}
	/**
	 * @param paymentID the paymentID to set
	 */
	public void setPaymentID(String paymentID) {
		this.paymentID = paymentID;
	}
	/**
	 * @return the totalPowerPaymentAmount
	 */
	public String getTotalPowerPaymentAmount() {
		return totalPowerPaymentAmount;
	}
	/**
	 * @param totalPowerPaymentAmount the totalPowerPaymentAmount to set
	 */
	public void setTotalPowerPaymentAmount(String totalPowerPaymentAmount) {
		this.totalPowerPaymentAmount = totalPowerPaymentAmount;
	}
	/**
	 * @return the waterBill
	 */
	public String getWaterBill() {
		return waterBill;
	}
	/**
	 * @param waterBill the waterBill to set
	 */
	public void setWaterBill(String waterBill) {
		this.waterBill = waterBill;
	}
	/**
	 * @return the othersbill
	 */
	public String getOthersbill() {
		return othersbill;
	}
	/**
	 * @param othersbill the othersbill to set
	 */
	public void setOthersbill(String othersbill) {
		this.othersbill = othersbill;
	}
	/**
	 * @return the gasBills
	 */
	public String getGasBills() {
		return gasBills;
	}
	/**
	 * @param gasBills the gasBills to set
	 */
	public void setGasBills(String gasBills) {
		this.gasBills = gasBills;
	}
	
	

}
