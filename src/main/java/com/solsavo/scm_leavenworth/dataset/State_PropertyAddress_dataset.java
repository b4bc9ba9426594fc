/*
 * Pairs a state id with a state name through plain getters and setters; neither field is
 * initialized, so both getters return null until set.
 */
package com.solsavo.scm_leavenworth.dataset;

public class State_PropertyAddress_dataset {
	public String StateId, StateName;

	public String getStateId() {
		return StateId;
	}

	public void setStateId(String stateId) {
		StateId = stateId;
	}

	public String getStateName() {
		return StateName;
	}

	public void setStateName(String stateName) {
		StateName = stateName;
	}

}
