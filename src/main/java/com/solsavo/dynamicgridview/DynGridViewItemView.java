package com.solsavo.dynamicgridview;

import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.readystatesoftware.viewbadger.BadgeView;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.activity.Dashboard_Screen;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;

/**
 * A view that represents an item in the dynamic grid.
 */
class DynGridViewItemView extends RelativeLayout implements DragSource,
DropTarget
{

	DynGridViewItemData mitem;
	ImageView ivFavorite;
	public static final int FAVICONID = -5;

	/**
	 * Constructor.
	 * @param context
	 *            The context.
	 * @param item
	 *            The data item.
	 * @param isListMode
	 *            Set if the item is shown as a list row instead of a grid cell.
	 */
	public DynGridViewItemView(Context context, DynGridViewItemData item, boolean isListMode) {
		// The item id becomes the view id, so two items with the same id give views with the same
		// id.
		super(context);
		this.mitem = item;
		setId(item.getItemId());
		SharedprefStorage sharedpref= SharedprefStorage.getInstance(context);
		DBHelper dbHelper = DBHelper.getInstance(context);
		String labelNotifications="";
		String languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		View newview = new View(context);
		FrameLayout fl_badgelayout = null;
		LinearLayout ll_griditemcontainer = null;
		ImageView iv_gridmodule = null;
		TextView tv_gridmoduletext = null;

		// List mode and grid mode inflate different layouts with different view ids; each branch
		// must look up the ids of its own layout.
		int viewId = isListMode ? R.layout.list_item_moduleview : R.layout.cell_dashboard;
		View view = LayoutInflater.from(context).inflate(viewId, null, false);
		if(isListMode){
			iv_gridmodule = (ImageView)view.findViewById(R.id.iv_listmoduleicon_home);
			tv_gridmoduletext = (TextView)view.findViewById(R.id.tv_listmoduletext_home);
			fl_badgelayout = (FrameLayout)view.findViewById(R.id.fl_badgelayout);

		}else {
			ll_griditemcontainer = (LinearLayout)view.findViewById(R.id.ll_griditemcontainer_home);
			iv_gridmodule = (ImageView)view.findViewById(R.id.iv_gridmoduleicon_home);
			tv_gridmoduletext = (TextView)view.findViewById(R.id.tv_gridmoduletext_home);
			fl_badgelayout = (FrameLayout)view.findViewById(R.id.fl_badgelayout);
		}
		iv_gridmodule.setImageResource(item.getImageRes());
		String labelText = mitem.getLabel();
		// Show the unread count as a badge on the notifications item
		labelNotifications=dbHelper.getLabelText("ML_DASHBOARD_Lbl_Notifications", languageCode);

		// The notifications item is found by comparing its label with the localized notifications
		// label, so it depends on the language code stored in preferences.
		if(labelText.equalsIgnoreCase(Constant.Labeluppercase(labelNotifications)))
		{
			// The badge appears only for a positive unread count.
			if(Dashboard_Screen.inboxcount>0)
			{
				// This looks up the grid-mode icon id; in list mode the inflated layout holds
				// iv_listmoduleicon_home instead, so target may be null there.
				ImageView target = (ImageView) view.findViewById(R.id.iv_gridmoduleicon_home);
				BadgeView badge = new BadgeView(context,target);
				badge.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
				// The full count is shown with no upper cap.
				badge.setText(Dashboard_Screen.inboxcount+"");
				badge.show();
				badge.setVisibility(View.VISIBLE);
			}
		}
		tv_gridmoduletext.setText(labelText);

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// The inflated cell is centered inside this wrapper view.
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(view, layoutParams);

	}

	/**
	 * Get the image view that is used for an item as a favorite.
	 * @return The image view used for an item as a favorite.
	 */
	public ImageView getFavoriteView() {
		// Nothing in this class assigns ivFavorite, so this returns null unless it is set from
		// elsewhere.
		return ivFavorite;
	}

	@Override
	protected void onMeasure(int wMeasureSpec, int hMeasureSpec) {
		super.onMeasure(wMeasureSpec, hMeasureSpec);
	}

	@Override
	public void setDragController(DragController dragger) {
	}

	@Override
	public void onDropCompleted(View target, boolean success) {
	}

	
	@Override
	public void onDrop(DragSource source, int x, int y, int xOffset,
			int yOffset, DragView dragView, Object dragInfo) {
	}


	@Override
	public boolean allowDrag() {
		return mitem.getAllowDrag();
	}

	@Override
	public void onDragEnter(DragSource source, int x, int y, int xOffset,
			int yOffset, DragView dragView, Object dragInfo) {
	}

	@Override
	public void onDragOver(DragSource source, int x, int y, int xOffset,
			int yOffset, DragView dragView, Object dragInfo) {
	}

	@Override
	public void onDragExit(DragSource source, int x, int y, int xOffset,
			int yOffset, DragView dragView, Object dragInfo) {
	}

	@Override
	public boolean acceptDrop(DragSource source, int x, int y, int xOffset,
			int yOffset, DragView dragView, Object dragInfo) {
		// Every drop is accepted; the drag hooks in this view take no action.
		return true;
	}

	@Override
	public Rect estimateDropLocation(DragSource source, int x, int y,
			int xOffset, int yOffset, DragView dragView, Object dragInfo,
			Rect recycle) {
		return null;
	}

	public boolean onDown(MotionEvent e) {
		Log.e("bla", "ondown");
		return true;
	}

	public boolean onSingleTapUp(MotionEvent e) {
		Log.e("bla", "onSingleTapUp");
		return true;
	}

}
