/*
 * Static helpers for the image editor: one shared progress dialog, file Uris under IMG_PATH for
 * camera pictures and videos, mapping files to MediaStore content Uris, copying images into
 * MediaStore, and showing an image with its name and path labels. The class has no instances. Its
 * only mutable state is the static dialog field, which every caller shares. Several helpers pass
 * base names through FileCache, and the path that is displayed or returned comes from the
 * FileCache file rather than from the input Uri.
 */
package com.solsavo.scm_leavenworth.imageedit;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public class ImageEditorUtils {

	/**
	 * Request codes 2 and 4 share their values with the matching constants in
	 * ImageEditingActivity.
	 */
	public static final int REQUEST_CODE_LOAD_VIDEO = 1;// Video gallery
	public static final int REQUEST_CODE_LOAD_PICTURE = 2; // Picture gallery
	public static final int REQUEST_CODE_TAKE_VIDEO = 3; // Video camera
	public static final int REQUEST_CODE_TAKE_PICTURE = 4; // Picture camera

	/**
	 * Only one dialog is tracked; showing a new one closes the previous one first, and dismissing
	 * affects whichever was shown last.
	 */
	private static ProgressDialog dialog;
	/**
	 * Computed once when the class loads. It ends with "/" so file names can be appended directly.
	 */
	public static String IMG_PATH = Environment.getExternalStorageDirectory()
			+ "/SCM" + "/";

	public static String getDefaultImageFileName() {
		// nextInt(100) yields 0 to 99, so names run from "Image_0.png" to "Image_99.png" and can
		// repeat.
		return "Image_" + new Random().nextInt(100) + ".png";
	}

	public static String getDefaultVideoFileName() {
		return "Video_" + new Random().nextInt(100) + ".mp4";
	}

	public static void showProgressDialog(Context context) {
		try {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			// Indeterminate and cancelable, so the user can close it with Back.
			dialog = ProgressDialog.show(context, null, "Please wait...", true,
					true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void dismissProgressDialog() {
		try {
			if (dialog != null && dialog.isShowing())
				dialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static final int EDITOR_ACTIVITY = 10101; // Arbitrary constant to handle callback

	public static final int CAMERA_IMAGE_ACTION = 11; // Camera image capture
														// action

	public static final int GALLERY_IMAGE_ACTION = 33; // Gallery image
															// selection
															// action

	public static final int CAMERA_VIDEO_ACTION = 22; // Camera video capture
														// action

	public static final int GALLERY_VIDEO_ACTION = 44; // Gallery video
															// selection
															// action

	/**
	 * This method notifies the media scanner service so that the image which was
	 * modified or created is indexed immediately.
	 */
	public static void notifyMediaScannerService(Context context,
			String newlySavedFilePath) {
		// The scan runs asynchronously. The callback only logs the path and the Uri it was given.
		MediaScannerConnection.scanFile(context, new String[] { newlySavedFilePath },
				null, new MediaScannerConnection.OnScanCompletedListener() {
					public void onScanCompleted(String path, Uri uri) {
						Log.i("ExternalStorage", "Scanned " + path + ":");
						Log.i("ExternalStorage", "-> uri=" + uri);
					}
				});
	}

	/*
	 * Convert File to Content Uri
	 */
	public static Uri getImageContentUri(Context context, File imageFile) {
		String filePath = imageFile.getAbsolutePath();
		System.out.println("Step 201 getImageContentUri : "+filePath);
		// Looks for an existing MediaStore row whose DATA column equals the file's absolute path.
		Cursor cursor = context.getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID },
				MediaStore.Images.Media.DATA + "=? ", new String[] { filePath },
				null);

		if (cursor != null && cursor.moveToFirst()) {
			int id = cursor.getInt(cursor
					.getColumnIndex(MediaStore.MediaColumns._ID));
			Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
			// A found id is appended to the external images Uri, e.g. id 42 gives
			// ".../images/media/42".
			return Uri.withAppendedPath(baseUri, "" + id);
		} else {
			if (imageFile.exists()) {
				ContentValues values = new ContentValues();
				values.put(MediaStore.Images.Media.DATA, filePath);
				// A file that exists but is not indexed gets a new row holding only its path. A
				// missing file returns null, which callers must handle.
				return context.getContentResolver().insert(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			} else {
				return null;
			}
		}
	}

	/*
	 * Method for showing toast message
	 */
	public static void showMessage(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static String firstLetterCapital(String name) {
		StringBuilder result = new StringBuilder(name.length());
		try {
			// Splits on single spaces and upper-cases each word's first character. An empty word
			// makes charAt throw, and the text built so far is returned, e.g. "a  b" yields "A ".
			String words[] = name.split("\\ ");
			for (int i = 0; i < words.length; i++) {
				if (i > 0) {
					result.append(" ");
				}
				result.append(Character.toUpperCase(words[i].charAt(0)))
						.append(words[i].substring(1));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result.toString();
	}

	/*
	 * create uri when click on image from camera
	 */
	public static Uri getUriPicFromCamera(Context context, String imageName,
			String imageType) {
		File mediaStorageDir = new File(IMG_PATH);
		// Create the storage directory if it does not exist
		if (!mediaStorageDir.exists()) {
			// mkdir creates only the last directory level, so the parent must already exist.
			mediaStorageDir.mkdir();
		}
		File f = null;
		Uri mUriImageVideo = null;
		// A null or empty name is replaced by a millisecond timestamp. imageType is appended as
		// given, so it must include the dot, e.g. "pic" and ".jpg" give IMG_PATH + "pic.jpg".
		if (imageName == null || imageName.length() == 0
				|| imageName.equals("")) {
			imageName = "" + System.currentTimeMillis();
			f = new File(IMG_PATH + imageName + imageType);
		} else {
			f = new File(IMG_PATH + imageName + imageType);
		}

		mUriImageVideo = f != null ? Uri.fromFile(f) : null;
		if (mUriImageVideo == null)
			showMessage(context, "SDCard error occured!");
		return mUriImageVideo;
	}

	/*
	 * create uri when click on image from camera
	 */
	public static Uri getUriPicFromCamera(Context context, String imageName,
			String imageType, boolean isImage) {
		File f = null;
		Uri mUriImageVideo = null;
		// Same steps as the three-argument overload, but any exception is logged and the null Uri
		// is returned instead of being thrown.
		try {
			File mediaStorageDir = new File(IMG_PATH);
			// Create the storage directory if it does not exist
			if (!mediaStorageDir.exists()) {
				mediaStorageDir.mkdir();
			}

			if (imageName == null || imageName.length() == 0
					|| imageName.equals("")) {
				imageName = "" + System.currentTimeMillis();
				f = new File(IMG_PATH + imageName + imageType);
			} else {
				f = new File(IMG_PATH + imageName + imageType);

			}

			mUriImageVideo = f != null ? Uri.fromFile(f) : null;

			if (mUriImageVideo == null)
				showMessage(context, "SDCard error occured!");

		} catch (Exception e) {
			e.printStackTrace();
		}
		return mUriImageVideo;
	}

	/*
	 * creates uri while video shoot
	 */
	public static Uri recordVideoFromCamera(Context context, String videoName,
			String videoType, boolean isvideo) {
		File f = null;
		Uri mUriImageVideo = null;
		// For video, the file is registered through FileCache.saveMyVideo, and the returned Uri
		// comes from FileCache.getVideoFile rather than from the built path.
		if (isvideo) {
			File mediaStorageDir = new File(IMG_PATH);
			// Create the storage directory if it does not exist
			if (!mediaStorageDir.exists()) {
				mediaStorageDir.mkdir();
			}

			if (videoName == null || videoName.length() == 0
					|| videoName.equals("")) {
				videoName = "" + System.currentTimeMillis();
				f = new File(IMG_PATH + videoName + videoType);
			} else {
				f = new File(IMG_PATH + videoName + videoType);
			}

			// Takes the text between the last "/" and the first "." anywhere in the absolute path,
			// e.g. ".../SCM/clip.mp4" gives "clip".
			String str = (f.getAbsolutePath().substring(f.getAbsolutePath()
					.lastIndexOf("/") + 1, f.getAbsolutePath().indexOf(".")));
			str = str.trim();
			System.out.println("File name : " + str);
			FileCache fc = new FileCache(context);

			try {
				fc.saveMyVideo(context, f.getAbsolutePath(), str);
			} catch (IOException e) {
				e.printStackTrace();
			}

			File file = fc.getVideoFile(context, str);
			System.out.println("Path new  ============ "
					+ file.getAbsolutePath().toString());

			mUriImageVideo = file != null ? Uri.fromFile(file) : null;

			if (mUriImageVideo == null)
				showMessage(context, "SDCard error occured!");

			return mUriImageVideo;
		} else {
			// The non-video branch builds the file under IMG_PATH exactly as getUriPicFromCamera
			// does, without FileCache.
			File mediaStorageDir = new File(IMG_PATH);
			// Create the storage directory if it does not exist
			if (!mediaStorageDir.exists()) {
				mediaStorageDir.mkdir();
			}

			if (videoName == null || videoName.length() == 0
					|| videoName.equals("")) {
				videoName = "" + System.currentTimeMillis();
				f = new File(IMG_PATH + videoName + videoType);
			} else {
				f = new File(IMG_PATH + videoName + videoType);
			}

			mUriImageVideo = f != null ? Uri.fromFile(f) : null;
			if (mUriImageVideo == null)
				showMessage(context, "SDCard error occured!");

			return mUriImageVideo;
		}

	}

	/*
	 * Copies the image behind the uri into the media store and returns its uri
	 */

	public static Uri getImageUrlWithAuthority(Context context, Uri uri) {
		InputStream is = null;
		// A Uri without an authority returns null without being opened.
		if (uri.getAuthority() != null) {
			try {
				is = context.getContentResolver().openInputStream(uri);
				Bitmap bmp = BitmapFactory.decodeStream(is);
				// The decoded bitmap is copied into MediaStore. The stream is closed in finally
				// after this result has been computed.
				return writeToTempImageAndGetPathUri(context, bmp);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} finally {
				try {
					if (is != null) {
						is.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	/*
	 * adds the image to media store
	 */
	public static Uri writeToTempImageAndGetPathUri(Context inContext,
			Bitmap inImage) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

		// insertImage stores the bitmap with the title "Title" and no description, and returns the
		// new entry's Uri as a string.
		String path = MediaStore.Images.Media.insertImage(
				inContext.getContentResolver(), inImage, "Title", null);
		return Uri.parse(path);
	}

	/*
	 * Sets the captured image on screen
	 */
	public static Bitmap setImageOnScreen(Context context,
			Uri selectedimgUri, TextView text_imagename,
			TextView text_imagepath, ImageView mImageView) {
		// A null or empty Uri returns null and leaves the views untouched.
		if (selectedimgUri == null || selectedimgUri.toString().length() < 1) {
			return null;
		}
		final File file1 = new File(selectedimgUri.getPath());
		System.out.println("File name =" + file1.getName());
		// The base name from the Uri's path is looked up through FileCache. The label, the path
		// shown and the decoded bitmap all come from the cached file.
		String fname = file1.getName().split("\\.", 2)[0];
		FileCache filecache = new FileCache(context);
		File f = filecache.getFile(context, fname);
		if (fname != null || !fname.equals("")) {
			text_imagename.setText("File Name : " + firstLetterCapital(fname));
		}
		text_imagepath.setText("File Path : " + f.getAbsolutePath());
		System.out.println("File  == " + f.getAbsolutePath());
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		// ARGB_8888 decodes at full 32-bit colour. decodeFile returns null for a missing or
		// undecodable file, and that null is shown and returned.
		Bitmap bitmap = BitmapFactory.decodeFile(f.getAbsolutePath(), options);
		mImageView.setImageBitmap(bitmap);
		Toast.makeText(context, "App Directory!",
				Toast.LENGTH_LONG).show();
		return bitmap;
	}

	
	/*
	 * Sets the selected gallery image on screen
	 */
	
	public static Bitmap setImageOnGallertyScreen(Context context,
			Uri selectedimgUri, TextView text_imagename,
			TextView text_imagepath, ImageView mImageView) {
		if (selectedimgUri == null || selectedimgUri.toString().length() < 1) {
			return null;
		}
		String filePathColumn = "";
		String[] filepath = { MediaStore.Images.Media.DATA };
		// Gallery Uris are resolved through the MediaStore DATA column. If the read fails, the
		// path stays "", and the name and cached file are derived from an empty file name.
		Cursor cursor = context.getContentResolver().query(selectedimgUri, filepath,
				null, null, null);
		cursor.moveToFirst();
		try {
			filePathColumn = cursor.getString(cursor
					.getColumnIndex(filepath[0]));
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.out.println("Path ---- "+filePathColumn);
		final File file1 = new File(filePathColumn);
		System.out.println("File name =" + file1.getName());
		String fname = file1.getName().split("\\.", 2)[0];
		FileCache filecache = new FileCache(context);
		File f = filecache.getFile(context, fname);
		if (fname != null || !fname.equals("")) {
			text_imagename.setText("File Name : " + firstLetterCapital(fname));
		}
		text_imagepath.setText("File Path : " + f.getAbsolutePath());
		System.out.println("File  == " + f.getAbsolutePath());
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		Bitmap bitmap = BitmapFactory.decodeFile(f.getAbsolutePath(), options);
		mImageView.setImageBitmap(bitmap);
		Toast.makeText(context, "App Directory!",
				Toast.LENGTH_LONG).show();
		return bitmap;
	}

}
