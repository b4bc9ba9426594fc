/*
 * Groups two callback interfaces: one reports a list item moving between positions and being
 * dropped, the other hands back a view with its position.
 */
package com.solsavo.scm_leavenworth.utilities;

import android.view.View;

public  class Interfaces {
	// item changed listener interface
	public interface SetItemSwapped {

		public void positionChanged(int from, int to);

		public void onDrop();
	}
	public static interface GetViewAndPosition {
		public void getValues(View View, int pos);
	}

}
