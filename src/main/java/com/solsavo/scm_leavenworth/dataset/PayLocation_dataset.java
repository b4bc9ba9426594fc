/*
 * Holds one payment location as text: id and name, two address lines, city id and name, zip code,
 * email, contact number, a day range and a time range, latitude, longitude, website, and a Postion
 * value. Every field is public and starts as an empty string. The accessors store values
 * unchanged, so no coordinate, day or time is parsed or validated here.
 */
package com.solsavo.scm_leavenworth.dataset;

public class PayLocation_dataset {
	public String PayLocationId="";
	public String LocationName="";
	public String Address1="";
	public String Address2="";
	public String Emailid="";
	public String ContactNo="";
	public String CityId="";
	public String Cityname="";
	public String ZipCode="";
	/**
	 * Days and times come as from and to pairs in four separate strings, and nothing checks that
	 * each from value comes before its to value.
	 */
	public String PaymentFromDay="";
	public String PaymentToDay="";
	public String PayTimeFrom="";
	public String PayTimeTo="";
	/**
	 * Latitude and longitude are kept as strings, so any numeric use needs a conversion by the
	 * caller.
	 */
	public String PaymentLatitude="";
	public String PaymentLongitude="";
	public String PaymentLocWebsite="";
	/**
	 * Postion is spelled this way in the field and both accessors, so a rename must change all
	 * three together.
	 */
	public String Postion="";

	public String getPostion() {
		return Postion;
	}

	public void setPostion(String postion) {
		Postion = postion;
	}



	public String getPayLocationId() {
		return PayLocationId;
	}

	public void setPayLocationId(String payLocationId) {
		PayLocationId = payLocationId;
	}

	public String getLocationName() {
		return LocationName;
	}

	public void setLocationName(String locationName) {
		LocationName = locationName;
	}

	public String getAddress1() {
		return Address1;
	}

	public void setAddress1(String address1) {
		Address1 = address1;
	}

	public String getAddress2() {
		return Address2;
	}

	public void setAddress2(String address2) {
		Address2 = address2;
	}

	public String getEmailid() {
		return Emailid;
	}

	public void setEmailid(String emailid) {
		Emailid = emailid;
	}

	public String getContactNo() {
		return ContactNo;
	}

	public void setContactNo(String contactNo) {
		ContactNo = contactNo;
	}

	public String getCityId() {
		return CityId;
	}

	public void setCityId(String cityId) {
		CityId = cityId;
	}

	public String getCityname() {
		return Cityname;
	}

	public void setCityname(String cityname) {
		Cityname = cityname;
	}

	public String getZipCode() {
		return ZipCode;
	}

	public void setZipCode(String zipCode) {
		ZipCode = zipCode;
	}

	public String getPaymentFromDay() {
		return PaymentFromDay;
	}

	public void setPaymentFromDay(String paymentFromDay) {
		PaymentFromDay = paymentFromDay;
	}

	public String getPaymentToDay() {
		return PaymentToDay;
	}

	public void setPaymentToDay(String paymentToDay) {
		PaymentToDay = paymentToDay;
	}

	public String getPayTimeFrom() {
		return PayTimeFrom;
	}

	public void setPayTimeFrom(String payTimeFrom) {
		PayTimeFrom = payTimeFrom;
	}

	public String getPayTimeTo() {
		return PayTimeTo;
	}

	public void setPayTimeTo(String payTimeTo) {
		PayTimeTo = payTimeTo;
	}

	public String getPaymentLatitude() {
		return PaymentLatitude;
	}

	public void setPaymentLatitude(String paymentLatitude) {
		PaymentLatitude = paymentLatitude;
	}

	public String getPaymentLongitude() {
		return PaymentLongitude;
	}

	public void setPaymentLongitude(String paymentLongitude) {
		PaymentLongitude = paymentLongitude;
	}

	public String getPaymentLocWebsite() {
		return PaymentLocWebsite;
	}

	public void setPaymentLocWebsite(String paymentLocWebsite) {
		PaymentLocWebsite = paymentLocWebsite;
	}
}
