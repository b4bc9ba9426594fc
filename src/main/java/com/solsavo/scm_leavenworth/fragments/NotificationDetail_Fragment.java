/*
 * Shows one notification folder's messages in a swipeable, searchable list that is loaded page by
 * page from a web service, and sends read, save, trash, delete and put-back changes back to it.
 * The folder index comes from the "submodule" argument and is kept in the static
 * inboxmoduleopened. InboxGridTask maps that index to a folder name, fetches a page into the
 * static inboxdataarray, and its onPostExecute builds a fresh RecyclerViewAdapter over that list.
 * Row taps, swipe buttons and the edit-mode bottom bar each start an UpdateInboxDetailTask with
 * six positional parameters. When the response reports success, that task requests the list again
 * with the current pageCount. Iseditmode, Isallmarked, updatetype and selectedCount are shared by
 * all these callbacks, so whichever action last set updatetype decides how the next update
 * response is handled.
 */
package com.solsavo.scm_leavenworth.fragments;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources.NotFoundException;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.OnScrollListener;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.SearchView.OnQueryTextListener;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.SwipeLayout.ShowMode;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.daimajia.swipe.interfaces.SwipeItemMangerInterface;
import com.daimajia.swipe.util.Attributes;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.activity.ConnectMe_Screen;
import com.solsavo.scm_leavenworth.activity.Notification_Screen;
import com.solsavo.scm_leavenworth.dataset.Inboxgriddataset;
import com.solsavo.scm_leavenworth.utilities.BidirectionalMap;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;
import com.solsavo.scm_leavenworth.webservices.WebServicesPost;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotificationDetail_Fragment extends Fragment implements OnClickListener, OnQueryTextListener {

	/**
	 * Static running count of checked rows, shown in the title as "Selected N". The checkbox
	 * listener raises and lowers it, and every reload, refresh and update response sets it back to
	 * 0. Several branches of onClick declare a local of the same name that hides this field.
	 */
	private static int selectedCount = 0;
	private NotificationDetailFragmentListener mCallback;
	private RecyclerView mRecyclerView;
	private Button btnLoadMore;
	private SwipeRefreshLayout swipeRefreshLayout;
	private TextView iv_sliding_menu_toggle, tv_back, tv_notificationname,
			tv_compose, tv_markall, tv_nomail,iv_editmode;
	private TextView iv_favourite;
	private TextView iv_putback;
	private TextView iv_trash;
	private LinearLayout li_favourite, li_putback;
	/**
	 * Folder index 0 to 9, in the order that InboxGridTask maps to folder names. 7 (Saved) and 8
	 * (Trash) also change which buttons onResume and onBindViewHolder show.
	 */
	public static int inboxmoduleopened;
	/**
	 * Shared list of loaded messages. InboxGridTask assigns a new list to this field rather than
	 * changing the old one. An adapter keeps the list reference it was given in setupAdapter, so a
	 * new list only reaches the screen after setupAdapter runs again.
	 */
	public static ArrayList<Inboxgriddataset> inboxdataarray = new ArrayList<Inboxgriddataset>();
	/**
	 * Maps each folder index to its localized title. getTitleFromDataBase fills it and the title
	 * bar reads it.
	 */
	public static BidirectionalMap<Integer, String> bimapinboxmodule = new BidirectionalMap<Integer, String>();
	private SearchView sv_message;
	/**
	 * True while rows show checkboxes. onBindViewHolder reads it to pick checkbox or arrow, and
	 * the row's click handlers do nothing while it is set.
	 */
	private boolean Iseditmode = false;
	/**
	 * Tracks whether the Mark All control currently means "un-mark". The checkbox listener,
	 * onClick and both task completions update it together with the tv_markall label.
	 */
	private boolean Isallmarked = false;
	private RelativeLayout rel_editbottomlayout;
	/**
	 * Names the pending update: "read", "save", "trash", "delete", "trashputback" or
	 * "savedputback". It is set before an UpdateInboxDetailTask starts, and that task's
	 * onPostExecute reads it to pick the follow-up.
	 */
	private String updatetype = "";
	/**
	 * Holds the single page most recently returned by the service, before it is merged into
	 * inboxdataarray.
	 */
	private ArrayList<Inboxgriddataset> moduleDataArrayTemp;
	private RecyclerViewAdapter adapter;
	/**
	 * Position of the row last tapped or swiped. It is public and static so other screens can read
	 * it.
	 */
	public static int SelectedPosition = 0;
	private DBHelper DBNew = null;
	private LinearLayout ll_searchlayout;
	private TextView iv_search_icon;
	private SharedprefStorage sharedpref;
	/**
	 * One-based page number sent to the service. A new view and pull-to-refresh set it back to 1,
	 * and Load More adds 1 before each request.
	 */
	private int pageCount = 1;
	private GlobalAccess globalvariables;
	private String languageCode;

	/**
	 * Implemented by the host activity, which receives the numeric message id whenever a message
	 * should be opened.
	 */
	public interface NotificationDetailFragmentListener {
		public void onNotificationDetailSelected(int msgid);
	}

	/**
	 * A host that does not implement the listener fails at attach time with a clearer message,
	 * rather than at the first row tap.
	 */
	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		try {
			mCallback = (NotificationDetailFragmentListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement NotificationDetailFragmentListener");
		}
	}

	/**
	 * Resolves the application-wide helpers and the saved language code. If one of them throws,
	 * the error is only printed and the fields it would have set stay null. The folder titles then
	 * start loading on a background thread.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			globalvariables = (GlobalAccess) getActivity()
					.getApplicationContext();
			sharedpref = SharedprefStorage.getInstance(getActivity());
			DBNew = DBHelper.getInstance(getActivity());
			languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		getTitleFromDataBase();
	}

	/**
	 * Inflates the layout, localizes its texts, wires every control and starts the first load. The
	 * load is requested once directly here and once more from a runnable posted to the refresh
	 * layout. Any exception during setup is printed, and the rest of the wiring after the failing
	 * step is skipped.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(
				R.layout.fragment_notificationdetail_fragment, container,
				false);
		globalvariables.findAlltexts((ViewGroup) rootView);
		// An adapter left over from an earlier view means the fragment is building its view again.
		// The shared list is emptied before the reload so stale rows are not merged into page 1.
		if (adapter != null) {
			inboxdataarray = new ArrayList<Inboxgriddataset>();
			adapter.notifyDataSetChanged();
		}
		// A new view reloads the list from the first page.
		pageCount = 1;
		callDataTask();
		try {
			initViews(rootView);
			swipeRefreshLayout.setColorSchemeResources(R.color.Orange,
					R.color.green, R.color.blue, R.color.red);
			swipeRefreshLayout.setRefreshing(true);
			swipeRefreshLayout.setEnabled(true);
			// A missing "submodule" key gives 0, which selects the Inbox folder. With no argument
			// bundle at all, the call throws and the outer catch skips the remaining setup.
			inboxmoduleopened = getArguments().getInt("submodule");
			// Hides the keyboard and then opens ConnectMe_Screen. This control is hidden while
			// edit mode is on.
			iv_editmode.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						keyboardhide();
						Intent in = new Intent(getActivity(),
								ConnectMe_Screen.class);
						startActivity(in);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			// Toggles edit mode. Edit mode is entered only when there is at least one message; it
			// disables pull-to-refresh, hides Load More and turns the button into a close icon.
			// notifyDataSetChanged makes onBindViewHolder redraw each row with a checkbox. Leaving
			// edit mode restores the folder title and icons and clears every checked flag in the
			// shared list, so no hidden selection survives into the next action.
			tv_compose.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						if (!Iseditmode) {
							tv_notificationname.setText("Selected 0");
							selectedCount = 0;
							if (inboxdataarray.size() > 0) {
								Iseditmode = true;
								tv_notificationname.setText("Selected 0");
								selectedCount = 0;
								swipeRefreshLayout.setEnabled(false);
								tv_compose.setText(getResources().getString(
										R.string.scm_cross_icon_circle));
								btnLoadMore.setVisibility(View.GONE);
								iv_editmode.setVisibility(View.GONE);
								adapter.notifyDataSetChanged();
								rel_editbottomlayout.setVisibility(View.VISIBLE);
							}
						} else {
							tv_notificationname.setText(bimapinboxmodule
									.get(inboxmoduleopened));
							Iseditmode = false;
							tv_notificationname.setText(bimapinboxmodule
									.get(inboxmoduleopened));
							tv_compose.setText(getResources().getString(
									R.string.scm_edit_icon));
							// Uses the same threshold of 10 as InboxGridTask.onPostExecute, so
							// Load More appears only when at least 10 messages are loaded. For
							// example, 9 messages hide it and 10 show it.
							if (inboxdataarray.size() < 10) {
								btnLoadMore.setVisibility(View.GONE);
							} else {
								btnLoadMore.setVisibility(View.VISIBLE);
							}
							swipeRefreshLayout.setEnabled(true);
							iv_editmode.setVisibility(View.VISIBLE);
							Isallmarked = false;
							tv_markall.setText(DBNew.getLabelText(
									getString(R.string.Notification_Mark_All),
									languageCode));
							for (int i = 0; i < inboxdataarray.size(); i++) {
								inboxdataarray.get(i).setChecked(false);
							}
							adapter.notifyDataSetChanged();
							rel_editbottomlayout.setVisibility(View.GONE);
						}
					} catch (NotFoundException e) {
						e.printStackTrace();
					}
				}
			});
			sv_message = (SearchView) rootView.findViewById(R.id.sv_message);
			iv_sliding_menu_toggle = (TextView) rootView
					.findViewById(R.id.iv_sliding_menu_toggle);
			tv_notificationname.setText(bimapinboxmodule.get(inboxmoduleopened));
			// Shows or hides the search bar. bringToFront keeps the bar drawn above the views that
			// share its parent.
			iv_search_icon.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						if (ll_searchlayout.isShown()) {
							ll_searchlayout.setVisibility(View.GONE);
						} else {
							ll_searchlayout.setVisibility(View.VISIBLE);
							ll_searchlayout.bringToFront();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			// These controls all share the fragment's onClick, which tells them apart by view id.
			tv_back.setOnClickListener(NotificationDetail_Fragment.this);
			iv_sliding_menu_toggle
					.setOnClickListener(NotificationDetail_Fragment.this);
			tv_markall.setOnClickListener(NotificationDetail_Fragment.this);
			iv_favourite.setOnClickListener(NotificationDetail_Fragment.this);
			iv_trash.setOnClickListener(NotificationDetail_Fragment.this);
			iv_putback.setOnClickListener(NotificationDetail_Fragment.this);
			mRecyclerView.setLayoutManager(new LinearLayoutManager(
					getActivity()));
			// Paging comes from the Load More button, not from scrolling; this listener only
			// passes each event to the base class.
			mRecyclerView.addOnScrollListener(new OnScrollListener() {
				@Override
				public void onScrollStateChanged(RecyclerView recyclerView,
						int newState) {
					super.onScrollStateChanged(recyclerView, newState);
				}

				@Override
				public void onScrolled(RecyclerView recyclerView, int dx,
						int dy) {
					super.onScrolled(recyclerView, dx, dy);
				}

			});
			// Runs once the refresh layout has been laid out, so the spinner shows reliably. It
			// clears the selection count and requests the list again.
			swipeRefreshLayout.post(new Runnable() {
				@Override
				public void run() {
					try {
						selectedCount = 0;
						swipeRefreshLayout.setRefreshing(true);
						callDataTask();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			// Pull-to-refresh goes back to page 1 and reloads from scratch. The zero-delay post
			// queues the reload behind the current refresh callback instead of running it inside
			// that callback.
			swipeRefreshLayout
					.setOnRefreshListener(new OnRefreshListener() {
						@Override
						public void onRefresh() {
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									try {
										selectedCount = 0;
										pageCount = 1;
										swipeRefreshLayout
												.setRefreshing(true);
										callDataTask();
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}, 0);
						}
					});
			setupSearchView();
			// pageCount is raised before the task starts, so doInBackground fetches the next page
			// and merges it with the list. onPreExecute disables the button until onPostExecute
			// restores both the button and its label, which stops a second tap from skipping a
			// page.
			btnLoadMore.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						btnLoadMore.setText(DBNew.getLabelText(
								getString(R.string.Common_Loading),
								languageCode));
						pageCount++;
						callDataTask();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rootView;
	}

	/**
	 * Fills every view field used by the listeners. It must run before any of them is wired, or
	 * the listener setup fails on a null field.
	 */
	private void initViews(View rootView) {
		rel_editbottomlayout = (RelativeLayout) rootView
				.findViewById(R.id.rel_editbottomlayout);
		tv_markall = (TextView) rootView.findViewById(R.id.tv_markall);
		tv_nomail = (TextView) rootView.findViewById(R.id.tv_nomail);
		btnLoadMore = (Button) rootView.findViewById(R.id.btn_load_more);
		li_favourite = (LinearLayout) rootView.findViewById(R.id.li_favourite);
		li_putback = (LinearLayout) rootView.findViewById(R.id.li_putback);
		iv_putback = (TextView) rootView.findViewById(R.id.iv_putback);
		iv_favourite = (TextView) rootView.findViewById(R.id.iv_favourite);
		iv_trash = (TextView) rootView.findViewById(R.id.iv_trash);
		iv_search_icon = (TextView) rootView.findViewById(R.id.iv_search_icon);
		ll_searchlayout = (LinearLayout) rootView
				.findViewById(R.id.ll_searchlayout);
		tv_notificationname = (TextView) rootView
				.findViewById(R.id.tv_notificationname);
		tv_back = (TextView) rootView.findViewById(R.id.tv_back);
		tv_compose = (TextView) rootView.findViewById(R.id.tv_compose);
		iv_editmode = (TextView) rootView.findViewById(R.id.iv_editmode);
		sv_message = (SearchView) rootView.findViewById(R.id.sv_message);
		iv_sliding_menu_toggle = (TextView) rootView
				.findViewById(R.id.iv_sliding_menu_toggle);
		mRecyclerView = (RecyclerView) rootView
				.findViewById(R.id.my_recycler_view);
		swipeRefreshLayout = (SwipeRefreshLayout) rootView
				.findViewById(R.id.swipe_refresh_layout);
	}

	/**
	 * Picks the bottom-bar buttons for the folder each time the fragment resumes. Saved (7) and
	 * Trash (8) hide Favourite and show Put Back, each with its own icon. Every other folder shows
	 * Favourite and hides Put Back.
	 */
	@Override
	public void onResume() {
		try {
			super.onResume();
			if (inboxmoduleopened == 7) {
				li_favourite.setVisibility(View.GONE);
				iv_favourite.setVisibility(View.GONE);
				li_putback.setVisibility(View.VISIBLE);
				iv_putback.setVisibility(View.VISIBLE);
				iv_putback.setText(getResources().getString(
						R.string.scm_notification_saved_dark));
			} else if (inboxmoduleopened == 8) {
				li_favourite.setVisibility(View.GONE);
				iv_favourite.setVisibility(View.GONE);
				li_putback.setVisibility(View.VISIBLE);
				iv_putback.setVisibility(View.VISIBLE);
				iv_putback.setText(getResources().getString(
						R.string.scm_notification_put_back));
			} else {
				li_favourite.setVisibility(View.VISIBLE);
				iv_favourite.setVisibility(View.VISIBLE);
				li_putback.setVisibility(View.GONE);
				iv_putback.setVisibility(View.GONE);
			}
		} catch (NotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Keeps the search field always expanded and without a submit button, with a localized hint.
	 * clearFocus stops the keyboard from opening on entry. Filtering itself happens in
	 * onQueryTextChange.
	 */
	private void setupSearchView() {
		try {
			sv_message.setIconifiedByDefault(false);
			sv_message.setOnQueryTextListener(this);
			sv_message.setSubmitButtonEnabled(false);
			sv_message.setQueryHint(DBNew.getLabelText(
					getString(R.string.Notification_Search), languageCode));
			sv_message.clearFocus();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Starts a list load only when a network connection is available; otherwise it shows the
	 * shared network alert and loads nothing.
	 */
	private void callDataTask() {
		try {
			if (globalvariables.haveNetworkConnection(getActivity())) {
				InboxGridTask task = new InboxGridTask();
				task.applicationContext = getActivity();
				task.execute();
			} else {
				globalvariables.Networkalertmessage(getActivity());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Filters only when there is data to filter. An empty query matches every row, because any
	 * string contains "". Returning true marks the change as handled.
	 */
	@Override
	public boolean onQueryTextChange(String query) {
		if (adapter != null && inboxdataarray != null
				&& inboxdataarray.size() > 0) {
			adapter.getFilter().filter(query);
		}
		return true;
	}

	/**
	 * Loads one page for the open folder on a worker thread and redraws the list on the main
	 * thread. It reads and writes pageCount, inboxdataarray and the fragment's views.
	 */
	private class InboxGridTask extends AsyncTask<String, Void, String> {
		protected Context applicationContext;
		private ProgressDialog progressdialog;

		/**
		 * Shows the spinner and disables Load More for as long as the request runs.
		 */
		@Override
		protected void onPreExecute() {
			try {
				swipeRefreshLayout.setRefreshing(true);
				btnLoadMore.setEnabled(false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected String doInBackground(String... arg0) {
			try {
				String selpriModel = "";
				// Turns the folder index into the folder name the service expects. An index
				// outside 0 to 9 leaves the name empty.
				if (inboxmoduleopened == 0) {
					selpriModel = "Inbox";
				}
				if (inboxmoduleopened == 1) {
					selpriModel = "Outage";
				}
				if (inboxmoduleopened == 2) {
					selpriModel = "Billing";
				}
				if (inboxmoduleopened == 3) {
					selpriModel = "Services";
				}
				if (inboxmoduleopened == 4) {
					selpriModel = "Connect Me";
				}
				if (inboxmoduleopened == 5) {
					selpriModel = "All Mail";
				}
				if (inboxmoduleopened == 6) {
					selpriModel = "Sent";
				}
				if (inboxmoduleopened == 7) {
					selpriModel = "Saved";
				}
				if (inboxmoduleopened == 8) {
					selpriModel = "Trash";
				}
				if (inboxmoduleopened == 9) {
					selpriModel = "Leak Alert";
				}
				String accountNumber = sharedpref
						.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
				String logintoken = sharedpref.loadPreferences("logintoken");
				// Builds the device's UTC offset in minutes with a sign. The "Z" pattern formats
				// in the formatter's default zone, giving for example "+0530". That splits into
				// "+", "05" and "30", so 5*60+30 = 330 and the value sent is "+330"; "-0800"
				// becomes "-480". A non-empty "offset" preference replaces the computed value.
				Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault());
				Date todayDate = calendar.getTime();

				DateFormat formatter5 = new SimpleDateFormat("Z");
				String name5 = formatter5.format(todayDate);
				String symbol = name5.substring(0, 1);
				String hour = name5.substring(1, 3);
				String minute = name5.substring(3, 5);
				int minutes = (Integer.parseInt(hour))*60+(Integer.parseInt(minute));
				String offset5 = symbol + Integer.toString(minutes);
				if (!sharedpref.loadPreferences("offset").equalsIgnoreCase("")) {
					offset5 = sharedpref.loadPreferences("offset");
				}
				moduleDataArrayTemp = new ArrayList<Inboxgriddataset>();
				moduleDataArrayTemp = WebServicesPost.loadinboxdata(
						accountNumber, selpriModel, logintoken, pageCount,offset5);
				int size = moduleDataArrayTemp.size();
				// Page 1 replaces the shared list. A later page is appended to a copy of the
				// current list, and every entry still marked checked is then removed. For example,
				// 10 loaded rows with 2 checked plus a 10-row page give 20, minus 2, which leaves
				// 18.
				if (pageCount == 1) {
					inboxdataarray = moduleDataArrayTemp;
				} else {
					ArrayList<Inboxgriddataset> merged = new ArrayList<Inboxgriddataset>(inboxdataarray);
					merged.addAll(moduleDataArrayTemp);
					Iterator itr = merged.iterator();
					while (itr.hasNext()) {
						Inboxgriddataset inboxgriddataset = (Inboxgriddataset) itr
								.next();
						boolean checked = inboxgriddataset.isChecked();
						if (checked) {
							itr.remove();
						}
					}
					inboxdataarray = merged;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return "";
		}

		/**
		 * Resets the selection count, restores Load More and stops the spinner. With messages
		 * present, it leaves edit mode, restores the title and Mark All label and builds a new
		 * adapter. It then re-applies any text still in the search field, so a reload keeps the
		 * user's filter. With no messages, it hides the edit controls and Load More, shows the
		 * empty-folder text and sets an adapter over the empty list.
		 */
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				selectedCount = 0;
				btnLoadMore.setEnabled(true);
				btnLoadMore.setText(DBNew.getLabelText(
						getString(R.string.Notification_Load_More),
						languageCode));
				swipeRefreshLayout.setRefreshing(false);
				if (inboxdataarray.size() < 10) {
					btnLoadMore.setVisibility(View.GONE);
				} else {
					btnLoadMore.setVisibility(View.VISIBLE);
				}
				if (inboxdataarray.size() > 0) {
					tv_nomail.setVisibility(View.GONE);
					iv_editmode.setVisibility(View.VISIBLE);
					tv_compose.setVisibility(View.VISIBLE);
					Iseditmode = false;
					tv_notificationname.setText(bimapinboxmodule
							.get(inboxmoduleopened));
					tv_compose.setText(getResources().getString(
							R.string.scm_edit_icon));
					swipeRefreshLayout.setEnabled(true);
					iv_editmode.setVisibility(View.VISIBLE);
					Isallmarked = false;
					rel_editbottomlayout.setVisibility(View.GONE);
					tv_markall.setText(DBNew.getLabelText(
							getString(R.string.Notification_Mark_All),
							languageCode));
					if (sv_message.getQuery().toString().equalsIgnoreCase("")) {
						setupAdapter();
					} else {
						String searchtext = sv_message.getQuery().toString();
						setupAdapter();
						if (adapter != null && inboxdataarray != null
								&& inboxdataarray.size() > 0) {
							adapter.getFilter().filter(searchtext);
						}
					}
				} else {
					iv_editmode.setVisibility(View.GONE);
					tv_compose.setVisibility(View.GONE);
					btnLoadMore.setVisibility(View.GONE);
					tv_nomail.setVisibility(View.VISIBLE);
					// Empties the shared list in place before the adapter is built over it, so the
					// RecyclerView shows no rows.
					inboxdataarray.clear();
					setupAdapter();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Turns Load More off, setting it both disabled and not clickable.
	 */
	private void setEnable() {
		btnLoadMore.setEnabled(false);
		btnLoadMore.setClickable(false);
	}

	/**
	 * Turns Load More back on, setting it both enabled and clickable.
	 */
	private void setDisable() {
		btnLoadMore.setEnabled(true);
		btnLoadMore.setClickable(true);
	}

	/**
	 * Builds an adapter over whatever list inboxdataarray refers to right now. Single mode lets
	 * only one row be swiped open at a time.
	 */
	public void setupAdapter() {
		adapter = new RecyclerViewAdapter(getActivity(), inboxdataarray);
		adapter.setMode(Attributes.Mode.Single);
		mRecyclerView.setAdapter(adapter);
	}

	/**
	 * Binds message rows that can be swiped open to reveal save and delete, and filters them by
	 * text. originaldata is the full list and filtereddata is the list shown. Both start as the
	 * same list object, so changing a checked flag on a shown row also changes the shared item.
	 */
	private class RecyclerViewAdapter extends
			RecyclerSwipeAdapter<RecyclerViewAdapter.SimpleViewHolder>
			implements Filterable, SwipeItemMangerInterface {
		private Context context;
		/**
		 * The full list that each filter pass starts from, so narrowing a query never filters an
		 * already filtered result.
		 */
		private ArrayList<Inboxgriddataset> originaldata = null;
		/**
		 * The rows currently shown. getItemCount and onBindViewHolder index into this list, so
		 * positions are positions in the filtered list.
		 */
		private ArrayList<Inboxgriddataset> filtereddata = null;
		private ItemFilter mFilter = new ItemFilter();

		public RecyclerViewAdapter(Context context,
				ArrayList<Inboxgriddataset> list) {

			this.context = context;
			this.originaldata = list;
			this.filtereddata = list;
		}

		/**
		 * Holds one row's views, looked up once when the row is inflated and reused each time the
		 * row is bound again.
		 */
		public class SimpleViewHolder extends RecyclerView.ViewHolder {
			CheckBox cb_message;
			TextView tv_datetime;
			TextView tv_notificationsfrom;
			TextView tv_subject;
			TextView tv_notificationsname;
			TextView tv_messagesdetails;
			Button iv_notificationread;
			TextView tv_mailcount;
			SwipeLayout swipeLayout;
			TextView iv_arrow;
			TextView tv_save;
			TextView tv_delete;
			TextView iv_attachment;

			public SimpleViewHolder(View itemView) {
				super(itemView);
				swipeLayout = (SwipeLayout) itemView
						.findViewById(R.id.swipe);
				cb_message = (CheckBox) itemView
						.findViewById(R.id.cb_message);
				iv_arrow = (TextView) itemView
						.findViewById(R.id.iv_arrow);
				iv_attachment = (TextView) itemView
						.findViewById(R.id.iv_attachment);
				tv_mailcount = (TextView) itemView
						.findViewById(R.id.tv_mailcount);
				tv_datetime = (TextView) itemView
						.findViewById(R.id.tv_datetime);
				tv_notificationsname = (TextView) itemView
						.findViewById(R.id.tv_notificationsname);
				tv_notificationsfrom = (TextView) itemView
						.findViewById(R.id.tv_notificationsfrom);

				iv_notificationread = (Button) itemView
						.findViewById(R.id.iv_notificationread);
				tv_subject = (TextView) itemView
						.findViewById(R.id.tv_subject);
				tv_messagesdetails = (TextView) itemView
						.findViewById(R.id.tv_messagesdetails);
				tv_save = (TextView) itemView.findViewById(R.id.tvSave);
				tv_delete = (TextView) itemView.findViewById(R.id.tvDelete);
			}
		}

		@Override
		public SimpleViewHolder onCreateViewHolder(ViewGroup parent,
				int viewType) {
			View v = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.listview_notification_detail_row, parent, false);
			return new SimpleViewHolder(v);
		}

		/**
		 * Fills a row from filtereddata at the given position and sets up its swipe, checkbox and
		 * click handlers. The handlers capture that position, so they act on whatever item is at
		 * that position in filtereddata when they fire. A non-numeric message count or message id
		 * throws NumberFormatException, which is caught here and skips the rest of this row's
		 * binding.
		 */
		@SuppressLint("DefaultLocale")
		@Override
		public void onBindViewHolder(final SimpleViewHolder holder,
				final int position) {
			try {
				holder.tv_datetime.setText(notificationdate(filtereddata
						.get(position).getCreatedDate()));
				holder.tv_notificationsname
						.setText(filtereddata.get(position).getPlaceHolderName()
								+ " -");
				holder.tv_notificationsfrom.setText(filtereddata.get(position)
						.getMailFrom());
				String htmlAsString = filtereddata.get(position).getMessageBody();
				// Converts the HTML message body to plain text for the one-line preview.
				Spanned htmlAsSpanned = Html.fromHtml(htmlAsString);
				String s = htmlAsSpanned.toString();
				holder.tv_messagesdetails.setText(s);
				// PullOut mode slides the hidden "back" view in from the right edge. Tapping an
				// open row closes it.
				holder.swipeLayout.setShowMode(ShowMode.PullOut);
				holder.swipeLayout.setClickToClose(true);
				holder.swipeLayout.addDrag(SwipeLayout.DragEdge.Right,
						holder.swipeLayout.findViewById(R.id.back));
				// Saving is not offered in Saved (7) or Trash (8).
				if (inboxmoduleopened == 7 || inboxmoduleopened == 8) {
					holder.tv_save.setVisibility(View.GONE);
				}
				// Stores the position in the checkbox tag so the shared change listener can tell
				// which row changed.
				holder.cb_message.setTag(position);
				// Outside edit mode the row shows an arrow. In edit mode it shows a checkbox whose
				// state is restored from the item's checked flag, so scrolling keeps the
				// selection.
				if (!Iseditmode) {
					holder.cb_message.setVisibility(View.GONE);
					holder.iv_arrow.setVisibility(View.VISIBLE);
				} else {
					holder.cb_message.setVisibility(View.VISIBLE);
					holder.iv_arrow.setVisibility(View.GONE);
					int getPosition = (Integer) holder.cb_message.getTag();
					if (filtereddata.get(getPosition).isChecked()) {
						holder.cb_message.setChecked(true);
					} else {
						holder.cb_message.setChecked(false);
					}
				}
				// A read flag of "true", in any case, draws the row in normal weight and hides the
				// unread marker. Any other value draws it bold and shows the marker.
				if (filtereddata.get(position).getIsRead()
						.equalsIgnoreCase("true")) {
					holder.tv_subject.setTypeface(null, Typeface.NORMAL);
					holder.tv_notificationsname.setTypeface(null,
							Typeface.NORMAL);
					holder.tv_notificationsfrom.setTypeface(null,
							Typeface.NORMAL);
					holder.tv_datetime.setTypeface(null, Typeface.NORMAL);
					holder.iv_notificationread.setVisibility(View.GONE);
				} else {
					holder.tv_subject.setTypeface(null, Typeface.BOLD);
					holder.tv_notificationsname
							.setTypeface(null, Typeface.BOLD);
					holder.tv_notificationsfrom.setTypeface(null,
							Typeface.BOLD);
					holder.tv_datetime.setTypeface(null, Typeface.BOLD);
					holder.iv_notificationread.setVisibility(View.VISIBLE);
				}
				// Appends the message count in parentheses when it is above zero. For example,
				// subject "Bill" with count "3" shows "Bill(3)". An empty count leaves the subject
				// text as it was.
				if (!filtereddata.get(position).getMessageCount()
						.equalsIgnoreCase("")) {
					if (Integer.parseInt(filtereddata.get(position)
							.getMessageCount()) > 0) {
						holder.tv_subject.setText(filtereddata.get(position)
								.getSubject()
								+ "(" + filtereddata.get(position).getMessageCount() + ")");
					} else {
						holder.tv_subject.setText(filtereddata.get(position)
								.getSubject());
					}
				}
				holder.tv_datetime.setText(
						filtereddata.get(position).getCreatedDate());
				holder.tv_notificationsname
						.setText(filtereddata.get(position).getPlaceHolderName()
								+ " -");
				// The attachment flag "1" shows the paperclip icon; any other value hides it.
				if (filtereddata.get(position).getAttachment()
						.equalsIgnoreCase("1")) {
					holder.iv_attachment.setVisibility(View.VISIBLE);
				} else {
					holder.iv_attachment.setVisibility(View.GONE);
				}
				// Opens a message on tap. It does nothing in edit mode or when the message id is
				// empty. An unread message is first marked read on the server, and
				// UpdateInboxDetailTask then opens it through the callback. An already read
				// message opens directly.
				holder.swipeLayout.getSurfaceView().setOnClickListener(
						new OnClickListener() {
							@Override
							public void onClick(View arg0) {
								SelectedPosition = position;
								Constant.keyboardhide(getActivity());
								if (!filtereddata.get(position).getMessageId()
										.equalsIgnoreCase("")) {
									if (!Iseditmode) {
										int messageid = Integer
												.parseInt(filtereddata.get(
														position)
														.getMessageId());
										if (filtereddata
												.get(position)
												.getIsRead()
												.equalsIgnoreCase(
														"false")) {
											updatetype = "read";
											if (globalvariables
													.haveNetworkConnection(getActivity())) {
												UpdateInboxDetailTask task = new UpdateInboxDetailTask();
												task.applicationContext = getActivity();
												// Parameters are, in order: message id(s), status,
												// delete, status2, favourite, storage delete.
												// Marking a message read sends "true" as status2.
												task.execute(
														messageid + "","","", "true","", "");
											} else {
												globalvariables
														.Networkalertmessage(getActivity());
											}
										} else {
											mCallback.onNotificationDetailSelected(messageid);
										}
									}
								}
							}
						});
				// Toggles the saved state: "true" sends "false" and anything else sends "true", in
				// the favourite slot. It does nothing in edit mode.
				holder.tv_save.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						if (!Iseditmode) {
							SelectedPosition = position;
							updatetype = "save";
							String messageId = filtereddata.get(position)
									.getMessageId();
							String status = filtereddata.get(position)
									.getIsSaved().equalsIgnoreCase("true") ? "false"
									: "true";
							if (globalvariables
									.haveNetworkConnection(getActivity())) {
								UpdateInboxDetailTask task = new UpdateInboxDetailTask();
								task.applicationContext = context;
								task.execute(messageId, "","","",status,
										"");
							} else {
								globalvariables
										.Networkalertmessage(getActivity());
							}
						}
					}
				});
				// Asks for confirmation before removing a message. In Trash (8) the removal is a
				// permanent delete; in other folders the message is moved to Trash. The move
				// message has the literal text " \nContinue?" (a backslash and n, not a line
				// break) removed from it.
				holder.tv_delete.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						if (!Iseditmode) {
							SelectedPosition = position;
							String errMsg = "";
							if (inboxmoduleopened == 8) {
								updatetype = "delete";
								errMsg = DBNew
										.getErrorMessageText(
												getString(R.string.Notification_Inbox_Delete_Msg),
												languageCode);
							} else {
								updatetype = "trash";
								errMsg = DBNew
										.getLabelText(
												getString(R.string.Notification_Move_All_Items),
												languageCode)
										.replace(" \\nContinue?", "");
							}

							AlertDialog.Builder builder = new AlertDialog.Builder(
									context);
							builder.setTitle(DBNew.getLabelText(
									getString(R.string.Common_Message),
									languageCode));
							builder.setMessage(errMsg)
									.setCancelable(false)
									.setPositiveButton(
											DBNew.getLabelText(
													getString(R.string.Common_OK),
													languageCode),
											new DialogInterface.OnClickListener() {
												// Sends the removal chosen above. A move to Trash
												// sends "true" for delete, and a permanent delete
												// sends "true" for storage delete; both send "false"
												// for favourite. The branch is chosen by updatetype
												// as it stands when OK is pressed.
												public void onClick(
														DialogInterface dialog,
														int id) {
													dialog.cancel();
													String messagid = filtereddata
															.get(position)
															.getMessageId();
													if (globalvariables
															.haveNetworkConnection(getActivity())) {
														UpdateInboxDetailTask task = new UpdateInboxDetailTask();
														task.applicationContext = context;
														if (updatetype
																.equalsIgnoreCase("trash")) {
															task.execute(
																	messagid,"",
																	"true", "", "false",
																	"");
														} else if (updatetype
																.equalsIgnoreCase("delete")) {
															task.execute(
																	messagid, "","","","false",
																	"true");
														}
													} else {
														globalvariables
																.Networkalertmessage(getActivity());
													}
												}
											})
									.setNegativeButton(
											DBNew.getLabelText(
													getString(R.string.Common_Cancel),
													languageCode),
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int id) {
													dialog.cancel();
												}
											});
							AlertDialog alert11 = builder.create();
							alert11.show();
						}
					}
				});
				// Sets or clears the checked flag of the tagged row and moves selectedCount up or
				// down by one. It then counts the checked rows in filtereddata to set the Mark All
				// label and the title. For example, with 3 rows and 2 checked the title reads
				// "Selected 2". Checking the third turns the label into Un-Mark All and the title
				// into "Selected 3".
				holder.cb_message.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						int getPosition = (Integer) buttonView.getTag();
						if (isChecked) {
							for (int i = 0; i < filtereddata.size(); i++) {
								if (i == getPosition) {
									filtereddata.get(i).setChecked(true);
									selectedCount++;
									tv_notificationname
											.setText("Selected "
													+ String.valueOf(selectedCount));
								}
							}
						} else {
							for (int i = 0; i < filtereddata.size(); i++) {
								if (i == getPosition) {
									filtereddata.get(i).setChecked(false);
									selectedCount--;
									tv_notificationname
											.setText("Selected "
													+ String.valueOf(selectedCount));
								}
							}
						}
						boolean isAllCHecked = true;
						int checkedFreq = 0;
						for (int i = 0; i < filtereddata.size(); i++) {
							if (filtereddata.get(i).isChecked() == false) {
								isAllCHecked = false;
							} else {
								checkedFreq++;
							}
						}
						if (isAllCHecked) {
							tv_markall
									.setText(DBNew
											.getLabelText(
													getString(R.string.Notification_Un_Mark_All),
													languageCode));
							Isallmarked = true;
							tv_notificationname.setText("Selected "
									+ String.valueOf(filtereddata.size()));
							int size = filtereddata.size();
						} else {
							tv_markall.setText(DBNew
									.getLabelText(
											getString(R.string.Notification_Mark_All),
											languageCode));
							Isallmarked = false;
							tv_notificationname.setText("Selected "
									+ String.valueOf(checkedFreq));
						}

					}
				});
				// Lets the swipe manager track the open or closed state for this position, which
				// Single mode needs in order to close other rows.
				mItemManger.bindView(holder.itemView, position);
			} catch (NotFoundException e) {
				e.printStackTrace();
			}catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}

		/**
		 * Counts only the rows that pass the current filter.
		 */
		@Override
		public int getItemCount() {
			return filtereddata.size();
		}

		@Override
		public Filter getFilter() {
			return mFilter;
		}

		/**
		 * Tells the swipe manager which view id in a row is the SwipeLayout.
		 */
		@Override
		public int getSwipeLayoutResourceId(int position) {
			return R.id.swipe;
		}

		/**
		 * Keeps every message whose subject or plain-text body contains the query as a
		 * case-insensitive substring. It always starts from originaldata, so each query is matched
		 * against the full list.
		 */
		private class ItemFilter extends Filter {
			@SuppressLint("DefaultLocale")
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				String filterString = constraint.toString().toLowerCase();
				FilterResults results = new FilterResults();
				final ArrayList<Inboxgriddataset> list = originaldata;
				int count = list.size();
				final ArrayList<Inboxgriddataset> nlist = new ArrayList<Inboxgriddataset>(
						count);

				for (Inboxgriddataset filterableString : list) {
					Spanned span = Html.fromHtml(filterableString
							.getMessageBody());
					if (filterableString.getSubject().toLowerCase()
							.contains(filterString)
							|| span.toString().toLowerCase()
									.contains(filterString)) {
						nlist.add(filterableString);
					}
				}
				results.values = nlist;
				results.count = nlist.size();
				return results;
			}

			/**
			 * Shows the filtered rows. When nothing matches, it also hides the edit and compose
			 * controls, since there is nothing to select.
			 */
			@Override
			protected void publishResults(CharSequence constraint,
					FilterResults results) {
				try {
					filtereddata = (ArrayList<Inboxgriddataset>) results.values;
					if (filtereddata.size() > 0) {
						iv_editmode.setVisibility(View.VISIBLE);
						tv_compose.setVisibility(View.VISIBLE);
					} else {
						iv_editmode.setVisibility(View.GONE);
						tv_compose.setVisibility(View.GONE);
					}
					notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}
	}

	/**
	 * Returning false leaves submit to the SearchView's default handling; filtering already
	 * follows each text change.
	 */
	@Override
	public boolean onQueryTextSubmit(String arg0) {
		return false;
	}

	/**
	 * Turns a server timestamp into a short label. The text is parsed as UTC in "yyyy-MM-dd
	 * hh:mm:ss" form and round-tripped through the default-zone "MM/dd/yyyy hh:mm:ss" form, which
	 * keeps the same instant. Its UTC calendar day is then compared with today's. The same day
	 * gives a time such as "09:15 AM"; another day gives a month abbreviation and day of month. An
	 * empty input, or input that fails to parse, returns "".
	 */
	public String notificationdate(String str) {
		String convrtdate = "";
		if (!str.equalsIgnoreCase("") || !str.isEmpty()) {
			SimpleDateFormat epoch = new SimpleDateFormat(
					"yyyy-MM-dd hh:mm:ss", Locale.ENGLISH);
			SimpleDateFormat reqformatter = new SimpleDateFormat(
					"MM/dd/yyyy hh:mm:ss", Locale.ENGLISH);
			SimpleDateFormat reqformatter2 = new SimpleDateFormat(
					"MM/dd/yyyy hh:mm:ss a", Locale.ENGLISH);
			SimpleDateFormat getformatter2 = new SimpleDateFormat(
					"MM/dd/yyyy", Locale.ENGLISH);
			SimpleDateFormat Newformat2 = new SimpleDateFormat("MMM dd",
					Locale.ENGLISH);
			SimpleDateFormat time = new SimpleDateFormat("hh:mm a",
					Locale.ENGLISH);
			System.out.println("date from server: " + str);

			try {
				epoch.setTimeZone(TimeZone.getTimeZone("UTC"));
				getformatter2.setTimeZone(TimeZone.getTimeZone("UTC"));
				Newformat2.setTimeZone(TimeZone.getTimeZone("UTC"));
				time.setTimeZone(TimeZone.getTimeZone("UTC"));
				reqformatter2.setTimeZone(TimeZone.getTimeZone("UTC"));
				String newdate = reqformatter.format(epoch.parse(str));
				System.out.println("date converted to local: " + newdate);
				Date dt = reqformatter.parse(newdate);

				String cd = getformatter2.format(dt);

				String pd = getformatter2.format(new Date());
				if (cd.equalsIgnoreCase(pd)) {
					convrtdate = "" + time.format(dt);
				} else {
					convrtdate = "" + Newformat2.format(dt);
				}
				System.out.println("final date converted to local: "
						+ convrtdate);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return convrtdate;
	}

	/**
	 * Handles the controls wired to the fragment by view id: the side-menu toggle, back, Mark All
	 * and the Favourite, Put Back and Trash buttons of edit mode.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_sliding_menu_toggle:
			try {
				((Notification_Screen) getActivity())
						.openFragmentSlidingMenu();
				((Notification_Screen) getActivity())
						.toggleSlidingMenuNotification();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		case R.id.tv_back:
			try {
				((Notification_Screen) getActivity()).onBackPressed();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.tv_markall:
			try {

				// Mark All checks every row currently shown, so with a filter active only matching
				// rows are checked. Un-Mark All clears every row in the shared list. Calling
				// notifyDataSetChanged before the loop still works, because the RecyclerView
				// rebinds on its next layout pass, after the flags are set.
				if (!Isallmarked) {
					tv_markall.setText(DBNew.getLabelText(
							getString(R.string.Notification_Un_Mark_All),
							languageCode));
					adapter.notifyDataSetChanged();
					// Mark-all changes only the filtered rows shown.
					for (int i = 0; i < adapter.filtereddata.size(); i++) {
						adapter.filtereddata.get(i).setChecked(true);
					}
					Isallmarked = true;
				} else {
					tv_markall.setText(DBNew.getLabelText(
							getString(R.string.Notification_Mark_All),
							languageCode));
					adapter.notifyDataSetChanged();
					for (int i = 0; i < inboxdataarray.size(); i++) {
						inboxdataarray.get(i).setChecked(false);
					}
					Isallmarked = false;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		// Sends all checked messages in the shared list, including rows hidden by the filter, as
		// one comma-separated id list. For example, ids 12 and 40 build "12,40," and the trailing
		// comma is cut to give "12,40". Connect Me (4) sends "false" for favourite and other
		// folders send "true". With nothing checked, an alert is shown instead.
		case R.id.iv_favourite:
			try {
				updatetype = "save";
				ArrayList<Inboxgriddataset> inboxdataarray2 = inboxdataarray;
				StringBuilder builder = new StringBuilder();
				int selectedCount = 0;
				for (int i = 0; i < inboxdataarray2.size(); i++) {
					if (inboxdataarray2.get(i).isChecked()) {
						selectedCount++;
						builder.append(inboxdataarray2.get(i).getMessageId()
								+ ",");
					}
				}
				if (selectedCount > 0) {
					String messagids = builder.toString().substring(0,
							builder.toString().length() - 1);
					if (inboxmoduleopened == 4) {
						if (globalvariables.haveNetworkConnection(getActivity())) {
							UpdateInboxDetailTask task = new UpdateInboxDetailTask();
							task.applicationContext = getActivity();
							task.execute(messagids, "","", "", "false", "");
						} else {
							globalvariables
									.Networkalertmessage(getActivity());
						}
					} else {
						if (globalvariables.haveNetworkConnection(getActivity())) {
							UpdateInboxDetailTask task = new UpdateInboxDetailTask();
							task.applicationContext = getActivity();
							task.execute(messagids, "", "","","true", "");
						} else {
							globalvariables
									.Networkalertmessage(getActivity());
						}

					}
				} else {
					Constant.showAlert(
							getActivity(),
							DBNew.getLabelText(
									getString(R.string.Common_Message),
									languageCode),
							DBNew.getLabelText(
									getString(R.string.Notification_Error_Messages),
									languageCode), 1, DBNew.getLabelText(
									getString(R.string.Common_OK),
									languageCode), "");

				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		// Put Back is shown only in Trash and Saved, per onResume. Saved sends "false" for
		// favourite at once, without a dialog. Trash asks for confirmation first and then sends
		// "false" for delete.
		case R.id.iv_putback:
			try {
				ArrayList<Inboxgriddataset> inboxdataarray2 = inboxdataarray;
				String message = "";
				if (inboxmoduleopened == 8) {
					updatetype = "trashputback";
					message = DBNew
							.getLabelText(
									getString(R.string.Notification_Move_Selected_Item),
									languageCode);
				} else if (inboxmoduleopened == 7) {
					updatetype = "savedputback";
					StringBuilder builder = new StringBuilder();
					int selectedCount = 0;
					for (int i = 0; i < inboxdataarray2.size(); i++) {
						if (inboxdataarray2.get(i).isChecked()) {
							selectedCount++;
							builder.append(inboxdataarray2.get(i)
									.getMessageId() + ",");

						}
					}
					if (selectedCount > 0) {
						String messagids = builder.toString().substring(0,
								builder.toString().length() - 1);
						if (globalvariables.haveNetworkConnection(getActivity())) {
							UpdateInboxDetailTask task = new UpdateInboxDetailTask();
							task.applicationContext = getActivity();
							task.execute(messagids, "","","", "false", "");
						} else {
							globalvariables
									.Networkalertmessage(getActivity());
						}
					}
					// Leaves the switch so that the confirmation code below runs only for folders
					// other than Saved.
					break;
				}
				StringBuilder sb_putback = new StringBuilder();
				int selectedCount = 0;
				for (int i = 0; i < inboxdataarray2.size(); i++) {
					if (inboxdataarray2.get(i).isChecked()) {
						selectedCount++;
						sb_putback.append(inboxdataarray2.get(i)
								.getMessageId() + ",");

					}
				}
				if (selectedCount > 0) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							getActivity());
					builder.setTitle(DBNew.getLabelText(
							getString(R.string.Common_Message),
							languageCode));
					builder.setMessage(message)
							.setCancelable(false)
							.setPositiveButton(
									DBNew.getLabelText(
											getString(R.string.Common_Yes),
											languageCode),
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int id) {
											dialog.cancel();
											// The id list is trimmed of its trailing comma only
											// after the user confirms. The list is never empty
											// here, because the dialog is shown only when
											// selectedCount is above zero.
											String messageIdsTrash = sb_putback
													.toString()
													.substring(
															0,
															sb_putback
																	.toString()
																	.length() - 1);

											if (globalvariables
													.haveNetworkConnection(getActivity())) {
												UpdateInboxDetailTask task = new UpdateInboxDetailTask();
												task.applicationContext = getActivity();
												if (updatetype
														.equalsIgnoreCase("trashputback")) {
													task.execute(
															messageIdsTrash,"",
															"false", "","","");
												} else if (updatetype
														.equalsIgnoreCase("savedputback")) {
													task.execute(
															messageIdsTrash,"","","","false", "");
												}
											} else {
												globalvariables
														.Networkalertmessage(getActivity());
											}

										}
									})
							.setNegativeButton(
									DBNew.getLabelText(
											getString(R.string.Common_No),
											languageCode),
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int id) {
											dialog.cancel();

										}
									});
					AlertDialog alert11 = builder.create();
					alert11.show();

				} else {
					Constant.showAlert(
							getActivity(),
							DBNew.getLabelText(
									getString(R.string.Common_Message),
									languageCode),
							DBNew.getLabelText(
									getString(R.string.Notification_Error_Messages),
									languageCode), 1, DBNew.getLabelText(
									getString(R.string.Common_OK),
									languageCode), "");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		// In Trash (8) the checked messages are deleted permanently; in other folders they are
		// moved to Trash. Either way the user must confirm first, and with nothing checked an
		// alert is shown instead.
		case R.id.iv_trash:
			try {
				String message = "";
				ArrayList<Inboxgriddataset> inboxdataarray2 = inboxdataarray;
				if (inboxmoduleopened == 8) {
					updatetype = "delete";
					message = DBNew
							.getLabelText(
									getString(R.string.Notification_ErrMsg_Delete),
									languageCode);

				} else {
					updatetype = "trash";
					message = DBNew
							.getErrorMessageText(
									getString(R.string.Notification_Inbox_Delete_Msg),
									languageCode);
				}
				StringBuilder sb_trash = new StringBuilder();
				int selectedCount = 0;
				for (int i = 0; i < inboxdataarray2.size(); i++) {
					if (inboxdataarray2.get(i).isChecked()) {
						selectedCount++;
						sb_trash.append(inboxdataarray2.get(i).getMessageId()
								+ ",");

					}
				}
				if (selectedCount > 0) {
					System.out.println("msg ids to be deleted :"
							+ sb_trash.toString());
					String messageIdsTrash = sb_trash.toString().substring(0,
							sb_trash.toString().length() - 1);

					AlertDialog.Builder builder = new AlertDialog.Builder(
							getActivity());
					builder.setTitle(DBNew.getLabelText(
							getString(R.string.Common_Message), languageCode));
					builder.setMessage(message)
							.setCancelable(false)
							.setPositiveButton(
									DBNew.getLabelText(
											getString(R.string.Common_OK),
											languageCode),
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.cancel();
											String messageIdsTrash = sb_trash
													.toString()
													.substring(0,
															sb_trash.toString()
																	.length() - 1);
											if (globalvariables
													.haveNetworkConnection(getActivity())) {
												UpdateInboxDetailTask task = new UpdateInboxDetailTask();
												task.applicationContext = getActivity();
												if (updatetype
														.equalsIgnoreCase("trash")) {
													task.execute(
															messageIdsTrash,"",
															"true", "","false","");
												} else if (updatetype
														.equalsIgnoreCase("delete")) {
													task.execute(
															messageIdsTrash,"","","",
															"false", "true");
												}
											} else {
												globalvariables
														.Networkalertmessage(getActivity());
											}
										}
									})
							.setNegativeButton(
									DBNew.getLabelText(
											getString(R.string.Common_Cancel),
											languageCode),
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.cancel();
										}
									});
					AlertDialog alert11 = builder.create();
					alert11.show();
				} else {
					Constant.showAlert(
							getActivity(),
							DBNew.getLabelText(
									getString(R.string.Common_Message),
									languageCode),
							DBNew.getLabelText(
									getString(R.string.Notification_Error_Messages),
									languageCode), 1, DBNew.getLabelText(
									getString(R.string.Common_OK),
									languageCode), "");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Sends one update for one or more comma-separated message ids, shows a modal wait dialog
	 * while it runs, and reloads the list on success. Callers must set applicationContext before
	 * calling execute, because onPreExecute builds the dialog from it.
	 */
	class UpdateInboxDetailTask extends AsyncTask<String, Void, String> {
		protected Context applicationContext;
		private ProgressDialog progressdialog;
		String result = "";
		String messageid = "";

		@Override
		protected void onPreExecute() {
			try {
				progressdialog = ProgressDialog.show(
						applicationContext,
						null,
						DBNew.getLabelText(
								getString(R.string.Common_Please_Wait),
								languageCode));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Reads the six positional parameters in the order the callers pass them and posts them
		 * with the account, login token and session code. If the call throws, result stays "".
		 */
		@Override
		protected String doInBackground(String... param) {
			try {
				messageid = param[0];
				String status = param[1];
				String delete = param[2];
				String status2 = param[3];
				String favourite = param[4];
				String storage_delete = param[5];
				String custmerid = sharedpref.loadPreferences(Constant.CUSTID);
				String addressid = sharedpref.loadPreferences(Constant.DEFAULTADDRESSID);
				String accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
				String authentication = sharedpref.loadPreferences("logintoken");
				result = WebServicesPost.updateinboxmsgdetails(accountnumber,
						messageid, status, delete, status2, favourite,
						storage_delete, sharedpref.loadPreferences("logintoken"),sharedpref.loadPreferences("sessioncode"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		/**
		 * Closes the wait dialog first, so it also closes when the response cannot be parsed. The
		 * response must be a JSON array whose first object's "Updated" value is "1" for success.
		 * An empty or malformed result throws, and the catch ends handling there. After an update
		 * the selection count and title are reset to "Selected 0". Success runs the follow-up
		 * named by updatetype and then reloads with the current pageCount; any other code shows a
		 * service-unavailable alert.
		 */
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				progressdialog.cancel();
				JSONArray jarrayresponse = new JSONArray(result);
				JSONObject jobjresponse = jarrayresponse.optJSONObject(0);
				String responsecode = jobjresponse.optString("Updated");
				selectedCount = 0;
				tv_notificationname.setText("Selected "
						+ String.valueOf(selectedCount));
				if (responsecode.equalsIgnoreCase("1")) {
					// A read update carries a single id, so it parses cleanly, and the message
					// opens only after the server has recorded it as read.
					if (updatetype.equalsIgnoreCase("read")) {
						if (!messageid.equalsIgnoreCase("")) {
							mCallback.onNotificationDetailSelected(Integer
									.parseInt(messageid));
						}
					} else if (updatetype.equalsIgnoreCase("save")) {
					} else if (updatetype.equalsIgnoreCase("trash")) {
						Toast.makeText(
								getActivity(),
								DBNew.getLabelText(
										getString(R.string.Notification_ErrMsg_MessagesDel),
										languageCode), Toast.LENGTH_SHORT)
								.show();
					} else if (updatetype.equalsIgnoreCase("delete")) {
						Toast.makeText(
								getActivity(),
								DBNew.getLabelText(
										getString(R.string.Notification_ErrMsg_MessagesDel),
										languageCode), Toast.LENGTH_SHORT)
								.show();
					} else if (updatetype.equalsIgnoreCase("trashputback")) {
						Toast.makeText(
								getActivity(),
								DBNew.getLabelText(
										getString(R.string.Notification_ErrMsg_Folder),
										languageCode), Toast.LENGTH_SHORT)
								.show();
					} else if (updatetype.equalsIgnoreCase("savedputback")) {
					}
					Isallmarked = false;
					tv_markall.setText(DBNew.getLabelText(
							getString(R.string.Notification_Mark_All),
							languageCode));
					// Reloads the folder so removed or moved messages disappear. The reload leaves
					// pageCount as it is, so a page above 1 is merged with the current list as
					// InboxGridTask does.
					if (globalvariables.haveNetworkConnection(getActivity())) {
						InboxGridTask task = new InboxGridTask();
						task.applicationContext = getActivity();
						task.execute();
					} else {
						globalvariables.Networkalertmessage(getActivity());
					}
				} else {
					Constant.showAlert(getActivity(), DBNew.getLabelText(
							getString(R.string.Common_Service_Unavailable),
							languageCode));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Hides the soft keyboard through the window token of the activity's decor view. This needs
	 * the fragment to be attached to an activity.
	 */
	public void keyboardhide() {
		InputMethodManager inputManager = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(getActivity().getWindow()
				.getDecorView().getWindowToken(), 0);
	}

	/**
	 * Fills the folder titles from the label database on a new thread, using keys 0 to 9 that
	 * match the folder indexes in InboxGridTask. Index 2 takes the prepay label when PAYMENTCONFIG
	 * is 0, and the billing label otherwise.
	 */
	private void getTitleFromDataBase() {
		Thread t = new Thread(new Runnable() {
			public void run() {
				try {
					bimapinboxmodule.put(0, DBNew.getLabelText(
							getString(R.string.Notification_Cell_Label_Inbox),
							languageCode));
					bimapinboxmodule.put(1, DBNew.getLabelText(
							getString(R.string.Notification_Cell_Label_Outage),
							languageCode));
					if (globalvariables.PAYMENTCONFIG == 0) {
						bimapinboxmodule.put(
								2,
								DBNew.getLabelText(
										getString(R.string.Notification_PrePay),
										languageCode));
					} else {
						bimapinboxmodule.put(
								2,
								DBNew.getLabelText(
										getString(R.string.Notification_Billing),
										languageCode));
					}
					bimapinboxmodule.put(3, DBNew.getLabelText(
							getString(R.string.Notification_Cell_Label_Service),
							languageCode));
					bimapinboxmodule
							.put(4,
									DBNew.getLabelText(
											getString(R.string.Notification_Cell_Label_ConnectMe),
											languageCode));
					bimapinboxmodule.put(5, DBNew.getLabelText(
							getString(R.string.Notification_AllMail),
							languageCode));
					bimapinboxmodule.put(6, DBNew.getLabelText(
							getString(R.string.Notification_Cell_Label_Sent),
							languageCode));
					bimapinboxmodule.put(7, DBNew.getLabelText(
							getString(R.string.Notification_Cell_Label_Saved),
							languageCode));
					bimapinboxmodule.put(8, DBNew.getLabelText(
							getString(R.string.Notification_Cell_Label_Trash),
							languageCode));
					bimapinboxmodule.put(9, DBNew.getLabelText(
							getString(R.string.Notification_Span_LeakAlert),
							languageCode));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		t.start();

	}
	
	
}
