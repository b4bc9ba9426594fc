/*
 * Maps string keys to lists of Zipcodelatlong_dataset entries. setLatlongdata adds or replaces one
 * key's list, and the getter returns the live map itself.
 */
package com.solsavo.scm_leavenworth.dataset;

import java.util.ArrayList;
import java.util.HashMap;

public class OutageMapdataset {
	HashMap<String, ArrayList<Zipcodelatlong_dataset>> latlongdata =new HashMap<String, ArrayList<Zipcodelatlong_dataset>>();

	public HashMap<String, ArrayList<Zipcodelatlong_dataset>> getLatlongdata() {
		return latlongdata;
	}

	public void setLatlongdata(	String locstring,ArrayList<Zipcodelatlong_dataset> latlongdata) {
		this.latlongdata.put(locstring, latlongdata);
	}
	

	
}
