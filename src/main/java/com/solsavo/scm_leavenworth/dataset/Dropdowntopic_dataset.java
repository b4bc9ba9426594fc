/*
 * Pairs a topic name with a checked flag and makes the pair Parcelable so it can be passed between
 * Android components.
 */
package com.solsavo.scm_leavenworth.dataset;

import android.os.Parcel;
import android.os.Parcelable;

public class Dropdowntopic_dataset implements Parcelable{

	String topicName="";
	boolean isChecked;
	
	public Dropdowntopic_dataset() {
		super();
	}
	
	/**
	 * Reads fields in the exact order writeToParcel writes them, name first and then the flag
	 * byte; changing one side without the other corrupts the read.
	 */
	public Dropdowntopic_dataset(Parcel in) {
		super();
		this.topicName = in.readString();
		this.isChecked = in.readByte() != 0;
	}

	public String getTopicName() {
		return topicName;
	}
	public void setTopicName(String topicName) {
		this.topicName = topicName;
	}
	public boolean isChecked() {
		return isChecked;
	}
	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public static Parcelable.Creator<Dropdowntopic_dataset> getCREATOR() {
		return CREATOR;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.topicName);
		// The boolean is written as a byte, 1 or 0, and any non-zero byte reads back as true.
		dest.writeByte((byte) (this.isChecked ? 1 : 0));
	}
	/**
	 * Android looks up this static CREATOR field to rebuild single objects and arrays from a
	 * Parcel.
	 */
	public static final Parcelable.Creator<Dropdowntopic_dataset> CREATOR = new Creator<Dropdowntopic_dataset>() {
		@Override
		public Dropdowntopic_dataset[] newArray(int size) {
			return new Dropdowntopic_dataset[size];
		}

		@Override
		public Dropdowntopic_dataset createFromParcel(Parcel in) {
			return new Dropdowntopic_dataset(in);
		}
	};
}
