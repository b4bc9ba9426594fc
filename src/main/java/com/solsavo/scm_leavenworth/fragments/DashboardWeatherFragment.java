/*
 * Fills the dashboard weather card with today's conditions and a row of forecast cells.
 * setWeatherText takes a list whose first entry is today. It fills the location, temperature,
 * high, low and icon, writes the current date from the device calendar, then removes that entry
 * and hands the rest to WeatherForcastAdapter in a single-row grid. setImageOfWeather maps a
 * condition word to a font icon string and serves both today's reading and every forecast cell,
 * while getDay turns each forecast date into a one-letter weekday. Views are found in initalize,
 * so setWeatherText must run after onCreateView.
 */
package com.solsavo.scm_leavenworth.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solsavo.fontawesome.TextAwesome;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.dataset.CustomDashBoardorderDetail_Dataset;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class DashboardWeatherFragment extends BaseFragment {

    TextAwesome img_weathertype;
    /**
     * Captured in onCreateView and used to build the grid layout manager.
     */
    Activity activity;
    private TextView tv_location;
    private TextView tv_temprature;
    private TextView tv_hightemp_value;
    private TextView tv_lowtemp_value;
    private TextView tv_datetime_details;
    private TextView tv_hightemp;
    private TextView tv_lowtemp;
    RecyclerView rcyWeather;
    WeatherForcastAdapter adapter;
    GridLayoutManager gridManager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setLayout(inflater, container, R.layout.fragment_dashboard_weather);
        activity = getActivity();
        initalize();
        return mainView;
    }

    private void initalize() {
        tv_location = (TextView) mainView.findViewById(R.id.tv_location);
        tv_temprature = (TextView) mainView.findViewById(R.id.tv_temprature);
        tv_hightemp_value = (TextView) mainView.findViewById(R.id.tv_hightemp_value);
        tv_lowtemp_value = (TextView) mainView.findViewById(R.id.tv_lowtemp_value);
        tv_datetime_details = (TextView) mainView.findViewById(R.id.tv_datetime_details);
        tv_hightemp = (TextView) mainView.findViewById(R.id.tv_hightemp);
        tv_lowtemp = (TextView) mainView.findViewById(R.id.tv_lowtemp);
        img_weathertype = (TextAwesome) mainView.findViewById(R.id.img_weathertype);
        rcyWeather = (RecyclerView) mainView.findViewById(R.id.rcyWeather);
    }

    /**
     * A null or empty list changes nothing; otherwise the first entry is removed from the caller's
     * own list.
     */
    public void setWeatherText(ArrayList<CustomDashBoardorderDetail_Dataset> detailDatasets) {

        if (detailDatasets != null && detailDatasets.size() > 0) {
            // Each field is skipped when its text equals "null" ignoring case, which leaves the
            // view's previous text in place.
            if (!detailDatasets.get(0).getCityName().toString().equalsIgnoreCase("null")) {
                tv_location.setText(detailDatasets.get(0).getCityName().toString().toUpperCase()
                        .trim());
            }

            if (!detailDatasets.get(0).getAvg_fahrenheit().toString().equalsIgnoreCase("null")) {
                tv_temprature.setText(detailDatasets.get(0).getAvg_fahrenheit().toString());
            }

            if (!detailDatasets.get(0).getHigh_fahrenheit().toString().equalsIgnoreCase("null")) {
                tv_hightemp_value.setText(detailDatasets.get(0).getHigh_fahrenheit().toString());
            }

            if (!detailDatasets.get(0).getLow_fahrenheit().toString().equalsIgnoreCase("null")) {
                tv_lowtemp_value.setText(detailDatasets.get(0).getLow_fahrenheit().toString());
            }

            if (!detailDatasets.get(0).getIcon().toString().equalsIgnoreCase("null")) {
                setImageOfWeather(detailDatasets.get(0).getIcon(), img_weathertype);
            }
            // The date line uses the device's current time and default locale: the weekday in
            // upper case, the month name, the day of the month, a comma and the year.
            Calendar calendar = Calendar.getInstance();
            String day = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG,
                    Locale.getDefault());
            String date = Integer.toString(calendar.get(Calendar.DATE));
            String month = calendar.getDisplayName(Calendar.MONTH, Calendar.LONG,
                    Locale.getDefault());
            String year = Integer.toString(calendar.get(Calendar.YEAR));

            String line = day.toUpperCase() + " " + month + " " + date + ", " + year;
            tv_datetime_details.setText(line);

            /* Set Weather Forcast */

            gridManager = new GridLayoutManager(activity, Math.max(1, detailDatasets.size() - 1), 1, false);
            // The grid gets one column per forecast entry, which is the list size minus today,
            // with a floor of 1. Five entries give 4 columns; one entry gives 1 column and an
            // empty forecast. Orientation 1 is vertical, so the forecast cells sit side by side in
            // a single row.
            rcyWeather.setLayoutManager(gridManager);
            // The removal must come after the size is read for the column count and before the
            // adapter is built, so the adapter holds only forecast entries.
            detailDatasets.remove(0);
            adapter = new WeatherForcastAdapter(getActivity(), detailDatasets);
            rcyWeather.setAdapter(adapter);
        }
    }

    /**
     * Matching is exact and ignores case. A null, empty or unlisted type leaves the icon's text as
     * it was, which in a recycled forecast cell is the last icon bound there.
     */
    private void setImageOfWeather(String type, TextView icon) {

        if (type != null && !type.isEmpty()) {

            if (type.equalsIgnoreCase("clear")) {//clear
                icon.setText(getString(R.string.scm_clear));
            } else if (type.equalsIgnoreCase("rain")) {//rain
                icon.setText(getString(R.string.scm_rain));
            } else if (type.equalsIgnoreCase("cloudy")) {//cloudy
                icon.setText(getString(R.string.scm_cloudy));
            } else if (type.equalsIgnoreCase("sleet")) {
                icon.setText(getString(R.string.scm_sleet));
            } else if (type.equalsIgnoreCase("tstorms")) {//thunderstorm
                icon.setText(getString(R.string.scm_cloudy));
            } else if (type.equalsIgnoreCase("chance tstorms")) {//chancetstorms
                icon.setText(getString(R.string.scm_cloudy));
            } else if (type.equalsIgnoreCase("chance snow")) {//chancsnown
                icon.setText(getString(R.string.scm_chance_snow));
            } else if (type.equalsIgnoreCase("mostly cloudy")) {//cloudy
                icon.setText(getString(R.string.scm_cloudy));
            } else if (type.equalsIgnoreCase("fog")) {
                icon.setText(getString(R.string.scm_fog));
            } else if (type.equalsIgnoreCase("partly cloudy")) {//partlycloudy
                icon.setText(getString(R.string.scm_block_icon_dark));
            } else if (type.equalsIgnoreCase("chance rain")) {//chancerain
                icon.setText(getString(R.string.scm_cloudy));
            } else if (type.equalsIgnoreCase("snow")) {//snow
                icon.setText(getString(R.string.scm_cloudy));
            }

        }
    }

    /**
     * Caches the four views of one forecast cell so that binding does not search the layout again.
     */
    public class RecyclerViewHolders extends RecyclerView.ViewHolder {
        TextView txtHighTemp;
        TextView txtLowTemp;
        TextView txtFutureDay;
        TextView imgWeatherIcon;

        public RecyclerViewHolders(View itemView) {
            super(itemView);
            txtHighTemp = (TextView) itemView.findViewById(R.id.txtHighTemp);
            txtLowTemp = (TextView) itemView.findViewById(R.id.txtLowTemp);
            txtFutureDay = (TextView) itemView.findViewById(R.id.txtFutureDay);
            imgWeatherIcon = (TextView) itemView.findViewById(R.id.imgWeatherIcon);


        }
    }

    public class WeatherForcastAdapter extends RecyclerView.Adapter<RecyclerViewHolders> {

        Activity activity;
        ArrayList<CustomDashBoardorderDetail_Dataset> weatherDetails;

        public WeatherForcastAdapter(Activity activity, ArrayList<CustomDashBoardorderDetail_Dataset> weatherDetails) {
            this.weatherDetails = weatherDetails;
            this.activity = activity;

        }

        @Override
        public RecyclerViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {
            View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_weather_forcast, null);
            RecyclerViewHolders rcv = new RecyclerViewHolders(layoutView);
            return rcv;
        }

        @Override
        public void onBindViewHolder(RecyclerViewHolders holder, int position) {
            try {
                // Temperatures are set before the date is parsed, so a date that fails to parse
                // still shows the high and low but leaves the day letter and icon from the cell's
                // earlier binds.
                holder.txtHighTemp.setText(weatherDetails.get(position).getHigh_fahrenheit());
                holder.txtLowTemp.setText(weatherDetails.get(position).getLow_fahrenheit());

                Calendar calendar = Calendar.getInstance();
                // Forecast dates must be in two-digit month, two-digit day and four-digit year
                // form, separated by slashes.
                SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
                calendar.setTime(sdf.parse(weatherDetails.get(position).getWeatherDate()));
                holder.txtFutureDay.setText(getDay(calendar.get(Calendar.DAY_OF_WEEK)));
                setImageOfWeather(weatherDetails.get(position).getIcon(), holder.imgWeatherIcon);
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }

        @Override
        public int getItemCount() {
            return weatherDetails.size();
        }
    }

    /**
     * Maps a Calendar DAY_OF_WEEK value to one letter: Tuesday and Thursday both give T, Saturday
     * gives S, and Sunday or any other value falls through to S.
     */
    public String getDay(int day) {

        if (Calendar.MONDAY == day) {
            return "M";
        } else if (Calendar.TUESDAY == day) {
            return "T";
        } else if (Calendar.WEDNESDAY == day) {
            return "W";
        } else if (Calendar.THURSDAY == day) {
            return "T";
        } else if (Calendar.FRIDAY == day) {
            return "F";
        } else if (Calendar.SATURDAY == day) {
            return "S";
        }
        return "S";
    }
}
