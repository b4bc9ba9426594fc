/*
 * Mutable holder for one dashboard module's position, id, icon, name and active flag, with public
 * fields that can be set directly or through the setters.
 */
package com.solsavo.scm_leavenworth.dataset;

public class Dashboard_moduleorderdataset {

	public int moduleposition=0;
	public int moduleID=0;
	/**
	 * Modules count as active until setIsactive(false) is called; the numeric fields start at 0
	 * and the name at an empty string.
	 */
	public boolean isactive=true;
	public int moduleicon=0;
	public String modulename="";
	
	public int getModuleposition() {
		return moduleposition;
	}
	public void setModuleposition(int moduleposition) {
		this.moduleposition = moduleposition;
	}
	public boolean isIsactive() {
		return isactive;
	}
	public void setIsactive(boolean isactive) {
		this.isactive = isactive;
	}
	public int getModuleicon() {
		return moduleicon;
	}
	public void setModuleicon(int moduleicon) {
		this.moduleicon = moduleicon;
	}
	public String getModulename() {
		return modulename;
	}
	public void setModulename(String modulename) {
		this.modulename = modulename;
	}
	public int getModuleID() {
		return moduleID;
	}
	public void setModuleID(int moduleID) {
		this.moduleID = moduleID;
	}
	
}
