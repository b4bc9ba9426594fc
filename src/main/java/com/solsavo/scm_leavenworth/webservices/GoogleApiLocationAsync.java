/*
 * Looks up one address on a background thread and reports its formatted address, coordinates and
 * postal code. A progress dialog is shown, the response is read as text from the URL that Constant
 * builds for the address, and it is then parsed on the UI thread. The listener is static and
 * shared by every task, so it must be set before a task finishes, since onPostExecute always calls
 * it. Errors are only printed, and the listener still gets whatever fields were read.
 */
package com.solsavo.scm_leavenworth.webservices;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.solsavo.scm_leavenworth.utilities.Constant;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoogleApiLocationAsync extends AsyncTask<String, String, String>{

	/**
	 * Shared by every instance; the last listener set receives all results.
	 */
	public static GetLocationListener getLocationListener;
	private Context context;
	private String progressMessage, address;
	private ProgressDialog progressDialog;

	public GoogleApiLocationAsync(Context context, String progressMessage, String address){
		this.context = context;
		this.progressMessage = progressMessage;
		this.address = address;
	}

	public static void setGetLocationListener(GetLocationListener locationListener){
		getLocationListener = locationListener;
	}

	@Override
	protected void onPreExecute(){
		super.onPreExecute();
		try{
			// Skips showing a second dialog while this task's dialog is already visible.
			if(progressDialog == null || !progressDialog.isShowing())
				progressDialog = ProgressDialog.show(context, null, progressMessage);
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	protected String doInBackground(String... params){
		// Stays empty on any exception, which onPostExecute treats as no response.
		String serverResponse = "";
		try{
			String url = Constant.getGoogleLocationApiURL(address);
			URL GoogleApiUrl = new URL(url);
			HttpURLConnection httpURLConnection = (HttpURLConnection) GoogleApiUrl.openConnection();
			// Only the connect phase is limited, to 5000 ms.
			httpURLConnection.setConnectTimeout(5000);
			InputStream inputStream = httpURLConnection.getInputStream();
			InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
			// Reads one character at a time until read returns -1 at end of stream.
			int data = inputStreamReader.read();
			while(data != -1){
				char current = (char) data;
				data = inputStreamReader.read();
				serverResponse += current;
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
		return serverResponse;
	}

	@Override
	protected void onPostExecute(String googleResponse){
		super.onPostExecute(googleResponse);
		boolean isSuccess = false;
		String latitude = "", longitude = "", formattedAddress = "", postalCode = "";
		try{
			if(progressDialog != null && progressDialog.isShowing())
				progressDialog.cancel();
		}
		catch(Exception e){
			e.printStackTrace();
		}
		// An empty response skips parsing, so the listener gets false and empty strings.
		if(!googleResponse.equalsIgnoreCase("")){
			try{
				JSONObject jsonObject = new JSONObject(googleResponse);
				if(jsonObject.has("status") && jsonObject.optString("status").equalsIgnoreCase("OK")){
					// Once the status is OK the result counts as successful, even if reading the fields fails
					isSuccess = true;
					// Only the first result is used.
					jsonObject = jsonObject.optJSONArray("results").getJSONObject(0);
					JSONObject location = jsonObject.optJSONObject("geometry").getJSONObject("location");
					JSONArray addressComponent = jsonObject.optJSONArray("address_components");
					if(addressComponent.length() > 0){
						for(int i = 0; i < addressComponent.length(); i++){
							JSONObject addressComponentObj = addressComponent.optJSONObject(i);
							if(addressComponentObj.has("types")){
								JSONArray typesArray = addressComponentObj.optJSONArray("types");
								for(int j = 0; j < typesArray.length(); j++){
									// If several components carry postal_code, the last one read
									// wins.
									if(typesArray.optString(j).equalsIgnoreCase("postal_code"))
										postalCode = addressComponentObj.optString("long_name").toString();
								}
							}
						}
					}
					formattedAddress = jsonObject.optString("formatted_address");
					// Read as strings with optString, so a number such as 47.6 arrives as "47.6".
					latitude = location.optString("lat");
					longitude = location.optString("lng");
				}
			}
			catch(JSONException e){
				e.printStackTrace();
			}
		}
		// Reached on every path, whether parsing succeeded or not.
		getLocationListener.getLatitudeLongitudeGoogleAPI(isSuccess, formattedAddress, latitude, longitude, postalCode);
	}
}
