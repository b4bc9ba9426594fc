/*
 * Shows footprints as map markers and lets the user filter them by location type, search a city or
 * zip, refresh the list and change the map type. onCreateView loads the arguments into
 * footprintdata and footprintdataTemp, builds the filter topics, wires the buttons and asks the
 * SupportMapFragment for its map; once the map is ready, showMarkers draws footprintdata filtered
 * by selectedNameArrayList. A marker click looks up its index in extraMarkerInfo and passes the
 * matching shownfootprints entry to the host activity. The filter result returns through
 * setUIArguments, and a search replaces footprintdata through searchFootprinttask.
 */
package com.solsavo.scm_leavenworth.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_leavenworth.Handler.Footprint_Search_Parser;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.activity.Footprint_Screen;
import com.solsavo.scm_leavenworth.dataset.Dropdowntopic_dataset;
import com.solsavo.scm_leavenworth.dataset.Footprintdataset;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;
import com.solsavo.scm_leavenworth.webservices.WebServicesPost;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The footprint map of Footprint_Screen: one marker per footprint ("footprintdata" argument) of the
 * location types chosen in the filter (Footprint_dropdown_details_Fragment, handed back through
 * setUIArguments). A marker opens that footprint's details; the header's search icon opens a
 * city/zip search whose results replace the markers.
 */
public class Footprint_googlemap_Fragment extends Fragment implements GoogleMap.OnMarkerClickListener, SearchView.OnQueryTextListener {

    /**
     * The host activity implements this; onAttach casts the activity to it and throws when the
     * activity does not.
     */
    public interface Footprint_fragment_Listener {
        /**
         * Called with the clicked footprint, its index in shownfootprints and true for
         * imagePosition.
         */
        public void onFootprint_listview_selected(Footprintdataset Footprintdetail, int position, Boolean imagePosition);

        /**
         * Called by the filter button with the current topics, the selected names and the tag
         * "footprintGoogleMap" naming this caller.
         */
        public void onfootprint_footprint_dropdown_detail_selected(ArrayList<Dropdowntopic_dataset> selectedarrayListName, ArrayList<String> arrayListName, String footprint_listview);
    }

    public LinearLayout ll_search;
    /** Footprint_Screen's voice commands click these. */
    public TextView iv_refresh, iv_map_type;
    /** Read by Footprint_Screen's voice commands; this map never shows a list, so it stays false. */
    public boolean Islistview = false;
    SearchView sv_search_cityZip;
    TextView iv_filter, tv_editmode;
    /** Map types iv_map_type steps through. */
    private static final int[] MAP_TYPES = {GoogleMap.MAP_TYPE_NORMAL, GoogleMap.MAP_TYPE_SATELLITE,
            GoogleMap.MAP_TYPE_HYBRID, GoogleMap.MAP_TYPE_TERRAIN};
    /**
     * Index into MAP_TYPES; it starts at 0 (normal) and wraps with modulo, so after the fourth
     * click (3 + 1) % 4 = 0 returns to normal.
     */
    private int mapTypeIndex = 0;
    Footprint_fragment_Listener mCallback;
    GlobalAccess globalvariables;
    SharedprefStorage sharedpref;
    DBHelper DBNew = null;
    String languageCode;
    private SupportMapFragment fragment;
    private GoogleMap googleMap;
    /**
     * The footprints the markers come from: the argument list at first, then a search result after
     * a search.
     */
    ArrayList<Footprintdataset> footprintdata = new ArrayList<Footprintdataset>();
    /**
     * The argument list kept for refresh; at load it is the same list object as footprintdata, not
     * a copy, and refresh points footprintdata back at it.
     */
    ArrayList<Footprintdataset> footprintdataTemp = new ArrayList<Footprintdataset>();
    ArrayList<Footprintdataset> dropdownfootprintdata = new ArrayList<Footprintdataset>();
    /** The footprints that have markers now; marker ids index into it. */
    ArrayList<Footprintdataset> shownfootprints = new ArrayList<Footprintdataset>();
    ArrayList<Dropdowntopic_dataset> Dropdowntopicarray = new ArrayList<Dropdowntopic_dataset>();
    ArrayList<String> selectedNameArrayList = new ArrayList<String>();
    /**
     * Maps a marker id to that footprint's index in shownfootprints; showMarkers clears it and
     * refills it together with that list.
     */
    HashMap<String, Integer> extraMarkerInfo = new HashMap<String, Integer>();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Casting in onAttach fails early, with a message naming the activity, rather than at
            // the first click.
            mCallback = (Footprint_fragment_Listener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement Footprint_fragment_Listener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_footprint_googlemap, container, false);
        try {
            globalvariables = (GlobalAccess) getActivity().getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(getActivity());
            DBNew = DBHelper.getInstance(getActivity());
            languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
            tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);

            Bundle bundle = getArguments();
            // The view is built again when the list toggle pops back to the map; the search results
            // and filter of the last view are kept then.
            if (bundle != null && footprintdataTemp.isEmpty()) {
                footprintdata = bundle.getParcelableArrayList("footprintdata");
                footprintdataTemp = footprintdata;
                dropdownfootprintdata = bundle.getParcelableArrayList("dropdownfootprintdata");
                // Topics are built after dropdownfootprintdata is read, because setTopics makes
                // one topic per entry of it.
                setTopics();
            }

            ll_search = (LinearLayout) view.findViewById(R.id.ll_search);
            sv_search_cityZip = (SearchView) view.findViewById(R.id.sv_search_cityZip);
            iv_filter = (TextView) view.findViewById(R.id.iv_filter);
            iv_refresh = (TextView) view.findViewById(R.id.iv_refresh);
            iv_map_type = (TextView) view.findViewById(R.id.iv_map_type);
            // Filter and refresh show only when their feature is on; the map type button is always
            // shown.
            iv_filter.setVisibility(DBNew.getFeatureShowStatus("FootPrint.Type") ? View.VISIBLE : View.GONE);
            iv_refresh.setVisibility(DBNew.getFeatureShowStatus("FootPrint.Refresh") ? View.VISIBLE : View.GONE);

            // The search field stays expanded with a submit button, and the submit reaches this
            // fragment through onQueryTextSubmit.
            sv_search_cityZip.setIconifiedByDefault(false);
            sv_search_cityZip.setSubmitButtonEnabled(true);
            sv_search_cityZip.setOnQueryTextListener(this);
            sv_search_cityZip.setQueryHint(DBNew.getLabelText(getString(R.string.Footprint_SearchZipCity), languageCode));

            iv_filter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opening the filter hands over the topic list with its checked states; the
                    // choice comes back through setUIArguments.
                    mCallback.onfootprint_footprint_dropdown_detail_selected(Dropdowntopicarray, selectedNameArrayList, "footprintGoogleMap");
                }
            });
            iv_map_type.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Before the map is ready, the click does nothing and mapTypeIndex does not
                    // advance.
                    if (googleMap != null) {
                        mapTypeIndex = (mapTypeIndex + 1) % MAP_TYPES.length;
                        googleMap.setMapType(MAP_TYPES[mapTypeIndex]);
                    }
                }
            });
            iv_refresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Back to every footprint first loaded, with every type selected.
                        sv_search_cityZip.setQuery("", false);
                        ll_search.setVisibility(View.GONE);
                        footprintdata = footprintdataTemp;
                        // setTopics marks every topic as checked and empties
                        // selectedNameArrayList, which showMarkers treats as show all.
                        setTopics();
                        ((Footprint_Screen) getActivity()).selectedNameArrayList.clear();
                        // showMarkers runs after both selection lists are cleared, so every
                        // footprint of footprintdataTemp with a usable position gets a marker.
                        showMarkers();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Claims the header search icon, which belongs to Footprint_Screen; this is done again
            // in setUIArguments and whenever the fragment is shown.
            setSearchIcon();

            // The map fragment is created once per fragment instance; a rebuilt view reuses it
            // rather than adding a second one.
            if (fragment == null) {
                fragment = SupportMapFragment.newInstance(new GoogleMapOptions());
                getChildFragmentManager().beginTransaction().add(R.id.map, fragment).commit();
            }
            // getMapAsync runs each time the view is built, so markers are redrawn from the
            // current footprintdata and selection after a rebuild.
            fragment.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap map) {
                    googleMap = map;
                    googleMap.setOnMarkerClickListener(Footprint_googlemap_Fragment.this);
                    // showMarkers returns early while googleMap is null, so this call is what
                    // draws the first markers.
                    showMarkers();
                }
            });
            globalvariables.findAlltexts((ViewGroup) view);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /** The filter's topics: "All" first, then each location type, all selected. */
    private void setTopics() {
        // A new list rather than one cleared in place, so a list handed to the filter earlier is
        // not changed.
        Dropdowntopicarray = new ArrayList<Dropdowntopic_dataset>();
        // No selected names means show all, which matches the all-checked topics.
        selectedNameArrayList.clear();
        Dropdowntopic_dataset topicname = new Dropdowntopic_dataset();
        topicname.setTopicName("All");
        topicname.setChecked(true);
        Dropdowntopicarray.add(topicname);
        // dropdownfootprintdata is null when the argument is missing; then only "All" is offered.
        if (dropdownfootprintdata != null) {
            for (int i = 0; i < dropdownfootprintdata.size(); i++) {
                topicname = new Dropdowntopic_dataset();
                topicname.setTopicName(dropdownfootprintdata.get(i).getLocationtype());
                topicname.setChecked(true);
                Dropdowntopicarray.add(topicname);
            }
        }
    }

    /** The search icon in the header toggles this map's search bar. */
    private void setSearchIcon() {
        // A new listener replaces any earlier one on the shared icon, which is why this is redone
        // whenever this fragment becomes visible.
        TextView iv_searchicon = ((Footprint_Screen) getActivity()).iv_searchicon;
        iv_searchicon.setVisibility(DBNew.getFeatureShowStatus("FootPrint.Search") ? View.VISIBLE : View.GONE);
        // The edit mode label is hidden while this map is showing.
        tv_editmode.setVisibility(View.GONE);
        iv_searchicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ll_search.getVisibility() == View.VISIBLE) {
                    ll_search.setVisibility(View.GONE);
                    Constant.keyboardhide(getActivity());
                } else {
                    ll_search.setVisibility(View.VISIBLE);
                    sv_search_cityZip.requestFocus();
                }
            }
        });
    }

    /**
     * Puts a marker on each footprint whose type is selected (all of them while "All" is selected
     * or nothing is) and centres the map on the first one.
     */
    private void showMarkers() {
        // Called from the map callback, refresh, filter and search; before the map is ready it
        // draws nothing.
        if (googleMap == null || footprintdata == null)
            return;
        googleMap.clear();
        extraMarkerInfo.clear();
        // A new list rather than clear(), because onMarkerClick hands the previous list to
        // globalvariables.arrayfootprints, and clearing it would empty it there too.
        shownfootprints = new ArrayList<Footprintdataset>();
        for (int i = 0; i < footprintdata.size(); i++) {
            Footprintdataset footprint = footprintdata.get(i);
            // An empty selection, or one that contains All, shows every footprint; otherwise the
            // footprint's location type must be among the selected names, so with {"Park"}
            // selected only footprints of type "Park" show.
            if (selectedNameArrayList.isEmpty() || selectedNameArrayList.contains("All")
                    || selectedNameArrayList.contains(footprint.getLocationtype())) {
                try {
                    // Latitude and longitude are strings; a null or non-numeric one throws here,
                    // and that footprint is skipped without being added to shownfootprints.
                    LatLng position = new LatLng(Double.parseDouble(footprint.getLatitude()), Double.parseDouble(footprint.getLongitude()));
                    Marker marker = googleMap.addMarker(new MarkerOptions()
                            .icon(BitmapDescriptorFactory.fromResource(footprint.getImage()))
                            .position(position));
                    // The stored index is the footprint's place in shownfootprints, taken before
                    // it is added, so marker ids and list indexes stay in step: the first marker
                    // gets 0.
                    extraMarkerInfo.put(marker.getId(), shownfootprints.size());
                    if (shownfootprints.isEmpty()) {
                        // Zoom level 12, on the first footprint that gets a marker.
                        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 12));
                    }
                    shownfootprints.add(footprint);
                } catch (Exception e) {
                    // A footprint without a usable position gets no marker.
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        try {
            Integer position = extraMarkerInfo.get(marker.getId());
            // A marker that is not in extraMarkerInfo returns false, leaving the map to apply its
            // default click behaviour.
            if (position != null) {
                // Footprint_listdetail_googlemap_Fragment reads the footprint at this position
                // from the shared list.
                globalvariables.arrayfootprints = shownfootprints;
                // Returning true consumes the click, so the map neither centres on the marker nor
                // opens an info window.
                mCallback.onFootprint_listview_selected(shownfootprints.get(position), position, true);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The filter's choice: "selectedarrayListName" holds the topics with their checked state.
     */
    public void setUIArguments(Bundle arguments) {
        try {
            setSearchIcon();
            // A Bundle without the topic list is ignored, apart from reclaiming the search icon.
            if (arguments != null && arguments.getParcelableArrayList("selectedarrayListName") != null) {
                Dropdowntopicarray = arguments.getParcelableArrayList("selectedarrayListName");
                selectedNameArrayList.clear();
                for (int i = 0; i < Dropdowntopicarray.size(); i++) {
                    // Only checked topic names are collected, "All" included, so a checked All
                    // shows every footprint in showMarkers.
                    if (Dropdowntopicarray.get(i).isChecked()) {
                        selectedNameArrayList.add(Dropdowntopicarray.get(i).getTopicName());
                    }
                }
                showMarkers();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reclaims the header search icon each time this fragment becomes visible again.
        if (!hidden) {
            try {
                setSearchIcon();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // A blank or space-only query gives an alert instead of a search.
        if (!query.trim().equalsIgnoreCase("")) {
            if (globalvariables.haveNetworkConnection(getActivity())) {
                searchFootprinttask task = new searchFootprinttask();
                // The task needs the activity as its Context for the progress dialog.
                task.applicationContext = getActivity();
                task.execute(query);
            } else {
                globalvariables.Networkalertmessage(getActivity());
            }
        } else {
            GlobalAccess.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode), DBNew.getLabelText(getString(R.string.Footprint_ValidCityNameZip), languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
        }
        // The keyboard is hidden in every case, and returning true tells the SearchView the submit
        // is handled.
        Constant.keyboardhide(getActivity());
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Typing alone does nothing; only a submit starts a search.
        return true;
    }

    /** Footprints near the city or zip code typed; they replace the markers. */
    private class searchFootprinttask extends AsyncTask<String, Void, String> {
        protected Context applicationContext;
        private ProgressDialog progressdialog;

        @Override
        protected void onPreExecute() {
            try {
                progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            // Starts as "", so a failed call reaches onPostExecute as an empty result, which the
            // check there treats as no footprints.
            String result = "";
            try {
                result = WebServicesPost.searchmyfootprintdata(params[0], sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER), sharedpref.loadPreferences("logintoken"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                progressdialog.cancel();
                // Stays null when the result is empty, "null" or a status message, and that leads
                // to the not-found alert.
                ArrayList<Footprintdataset> found = null;
                // A reply whose first row carries "Status" is a message, not footprints.
                if (result != null && !result.equalsIgnoreCase("") && !result.equalsIgnoreCase("null")
                        && !new JSONArray(result).getJSONObject(0).has("Status")) {
                    Footprint_Search_Parser parser = new Footprint_Search_Parser();
                    parser.setParserObjIntoObj(result);
                    found = parser.fetchfootprintdetailList();
                }
                // Only a non-empty result replaces footprintdata; footprintdataTemp keeps the
                // first list so refresh can return to it, and the current type selection still
                // filters the new markers.
                if (found != null && !found.isEmpty()) {
                    footprintdata = found;
                    ll_search.setVisibility(View.GONE);
                    showMarkers();
                } else {
                    GlobalAccess.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode), DBNew.getLabelText(getString(R.string.Footprint_NoChargingStationFound), languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
