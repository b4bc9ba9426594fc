/*
 * Callback that receives one geocoding outcome: success flag, address, coordinates, postal code.
 */
package com.solsavo.scm_leavenworth.webservices;

public interface GetLocationListener{

	public void getLatitudeLongitudeGoogleAPI(boolean isSuccess, String formattedAddress, String latitude, String longitude, String postalCode);
}
