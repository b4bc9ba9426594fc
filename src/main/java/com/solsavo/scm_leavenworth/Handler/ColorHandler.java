/*
 * Loads chart colour settings from a web service into a single shared list and tells a listener
 * when the load is done. getChartColorAsync stores the listener and starts a background task that
 * shows a progress dialog and fetches the colour codes through WebServicesPost. The task parses
 * each entry into a ChartColorDataset and, if any were found, replaces the list held by the
 * singleton. The result is read through getArrayChartColorDataSet after colorTaskDone is called,
 * since the task's own return value is null.
 */
package com.solsavo.scm_leavenworth.Handler;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.solsavo.scm_leavenworth.dataset.ChartColorDataset;
import com.solsavo.scm_leavenworth.utilities.ColorTaskListener;
import com.solsavo.scm_leavenworth.webservices.WebServicesPost;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class ColorHandler {
	private ArrayList<ChartColorDataset> arrayChartColorDataSet=new ArrayList<ChartColorDataset>();
	/**
	 * A single slot shared by all calls to the singleton. A second load started before the first
	 * ends replaces it, and both tasks then call the newer listener.
	 */
	private ColorTaskListener mListener;

	public static ColorHandler getInstance() {
		return ourInstance;
	}

	private static ColorHandler ourInstance= new ColorHandler();

	private ColorHandler() {
	}

	public ArrayList<ChartColorDataset> getArrayChartColorDataSet() {
		return arrayChartColorDataSet;
	}

	private void setArrayChartColorDataSet(ArrayList<ChartColorDataset> arrayChartColorDataSet) {
		this.arrayChartColorDataSet = arrayChartColorDataSet;
	}

	/**
	 * The context is used for the progress dialog shown while the load runs.
	 */
	public void getChartColorAsync(Context context,ColorTaskListener listener){
		mListener=listener;
		new ChartColorAsynctask(context).execute();

	}

	private class ChartColorAsynctask extends AsyncTask<Void,Void,ArrayList<ChartColorDataset>>{
		protected Context applicationContext;
		private ProgressDialog progressdialog;

		ChartColorAsynctask(Context context){
			this.applicationContext=context;
		}
		@Override
		protected void onPreExecute() {
			try {
				progressdialog =ProgressDialog.show(applicationContext, "Loading", "Please wait", true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected ArrayList<ChartColorDataset> doInBackground(Void... params)
		{
			ArrayList<ChartColorDataset> chartcolorist=new ArrayList<ChartColorDataset>();
			// Starts as "" so that a failed fetch leaves text that fails JSON parsing below. The
			// error is printed and the current list stays unchanged.
			String colorcodecontent = "";
			try {
				colorcodecontent=WebServicesPost.getColorCodes();
			} catch (Exception e) {
				e.printStackTrace();
			}
			if(!colorcodecontent.equalsIgnoreCase("null"))
			{
				JSONArray chartcolorarray;
				try {
					chartcolorarray = new JSONArray(colorcodecontent);

					if(chartcolorarray!=null)
					{
						if(chartcolorarray.length()>0 && chartcolorarray!=null )
						{

							for(int i=0;i<chartcolorarray.length();i++)
							{
								ChartColorDataset classchartcolorobj = new ChartColorDataset();

								// optString yields "" for a missing key, so absent fields keep the
								// dataset's defaults rather than being set to empty text.
								if(!chartcolorarray.getJSONObject(i).optString("ConfigOption").toString().equals(""))
								{
									classchartcolorobj.setConfigOption(chartcolorarray.getJSONObject(i).optString("ConfigOption"));

								}
								if(!chartcolorarray.getJSONObject(i).optString("ModuleName").toString().equals(""))
								{
									classchartcolorobj.setModuleName(chartcolorarray.getJSONObject(i).optString("ModuleName"));

								}
								if(!chartcolorarray.getJSONObject(i).optString("ConfigValue").toString().equals(""))
								{
									classchartcolorobj.setConfigValue(chartcolorarray.getJSONObject(i).optString("ConfigValue"));

								}
								chartcolorist.add(classchartcolorobj);
							}
							// Set only when at least one entry was parsed, so an empty reply keeps
							// the previous colours.
							setArrayChartColorDataSet(chartcolorist);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			// Always null; callers read the colours from the singleton's list instead.
			return null;
		}

		@Override
		protected void onPostExecute(ArrayList<ChartColorDataset> ArrayChartColorDataset) {
			super.onPostExecute(ArrayChartColorDataset);
			try {
				progressdialog.cancel();
				if(mListener!=null)
					mListener.colorTaskDone();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}


	/**
	 * Returns false for a null or empty list and true otherwise; for example, a list of one
	 * element gives true.
	 */
	public Boolean validateArrayList(ArrayList arrayList){
		if(arrayList==null || arrayList.isEmpty())
			return false;
		else
			return true;

	}
}
