/*
 * Holds one attribute key and value plus a list of nested entries of the same type, forming a tree
 * of key/value records.
 */
package com.solsavo.scm_leavenworth.dataset;

import java.util.ArrayList;

public class Ecobee_Getdevicedetaildataset {
	public String AttributeKey="";
	public String AttributeValue="";
	/**
	 * Starts as an empty list, so getRevisionList returns non-null unless the setter was given
	 * null; the setter stores the given list itself.
	 */
	public ArrayList<Ecobee_Getdevicedetaildataset> RevisionList=new ArrayList<Ecobee_Getdevicedetaildataset>();
	public String getAttributeValue() {
		return AttributeValue;
	}
	public void setAttributeValue(String attributeValue) {
		AttributeValue = attributeValue;
	}
	public ArrayList<Ecobee_Getdevicedetaildataset> getRevisionList() {
		return RevisionList;
	}
	public void setRevisionList(ArrayList<Ecobee_Getdevicedetaildataset> revisionList) {
		RevisionList = revisionList;
	}
	public String getAttributeKey() {
		return AttributeKey;
	}
	public void setAttributeKey(String attributeKey) {
		AttributeKey = attributeKey;
	}
	
	
}
