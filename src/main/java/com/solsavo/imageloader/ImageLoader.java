/*
 * Loads an image into an ImageView. The URL's whitespace is first encoded, and the request is then
 * handed to Constant.loadImageWithPicasso with the stored context.
 */
package com.solsavo.imageloader;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;

import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.utilities.Constant;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;

public class ImageLoader {

	FileCache fileCache;
	private Map<ImageView, String> imageViews = Collections
			.synchronizedMap(new WeakHashMap<ImageView, String>());
	ExecutorService executorService;
	Handler handler = new Handler();
	MemoryCache memoryCache = new MemoryCache();
	private Context context;

	public ImageLoader(Context context) {

		// Kept for the load call in DisplayImage.
		this.context = context;

	}

	final int stub_id = R.drawable.no_image;

	/**
	 * A null url throws NullPointerException at replaceAll before anything is loaded.
	 */
	public void DisplayImage(String url, ImageView imageView) {

		// Encode whitespace so the URL is valid
		url = url.replaceAll("\\s", "%20");
		// Every whitespace character, including tabs and newlines, becomes %20, so "my img.png" is
		// logged and loaded as "my%20img.png".
		Log.e("Image URL 2 = ", "= " + url);

		Constant.loadImageWithPicasso( context , url, imageView);


	}

}
