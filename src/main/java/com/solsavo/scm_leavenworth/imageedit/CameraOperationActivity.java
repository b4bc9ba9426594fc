package com.solsavo.scm_leavenworth.imageedit;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.GetImageDetails;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;
import com.solsavo.scm_leavenworth.webservices.WebServicesPost;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Takes a photo or a video with the camera, or picks one from the gallery, and hands the file back
 * to the caller. The "action" extra chooses: "camera", "video", "gallery_photo" or
 * "gallery_video"; "imagename" / "videoname" name a camera file (empty: the current time). A
 * photo, taken or picked, is opened in ImageEditingActivity before it is returned. The result carries
 * "filePath", "filename", "lattitude" and "longitude" (from the photo's EXIF, else empty), and for
 * a camera video the thumbnail bitmap "video_thumb_bm", for a gallery video the thumbnail file
 * "video_thumb_path". Files are kept under ImageEditorUtils.IMG_PATH; an edited picked photo is
 * saved in the app's files folder.
 */
public class CameraOperationActivity extends Activity {

	/**
	 * Request codes for this activity's own calls; the caller's codes are separate.
	 */
	private static final int REQUEST_CAPTURE = 1;
	private static final int REQUEST_PICK = 2;
	private static final int REQUEST_EDIT = 3;

	/**
	 * Starts as "" so the equalsIgnoreCase checks below never see null; an unknown or missing
	 * action cancels.
	 */
	private String action = "";
	/**
	 * The file the camera writes to, or the copy of a picked item; it is restored after a restart.
	 */
	private File mediaFile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			action = extras.getString("action", "");
		}
		// After a restart while the camera or gallery was open, its result is still on the way.
		if (savedInstanceState != null) {
			String path = savedInstanceState.getString("mediaFile");
			if (path != null) {
				mediaFile = new File(path);
			}
			// Returning here keeps a second camera or gallery from opening over the one whose
			// result is pending.
			return;
		}
		try {
			if (action.equalsIgnoreCase("camera") || action.equalsIgnoreCase("video")) {
				boolean isVideo = action.equalsIgnoreCase("video");
				// With no extras this throws, and the catch below cancels.
				Uri uri = ImageEditorUtils.getUriPicFromCamera(this,
						extras.getString(isVideo ? "videoname" : "imagename"), isVideo ? ".mp4" : ".png", !isVideo);
				mediaFile = new File(uri.getPath());
				Intent intent = new Intent(isVideo ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
				startActivityForResult(intent, REQUEST_CAPTURE);
			} else if (action.equalsIgnoreCase("gallery_photo")) {
				startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK);
			} else if (action.equalsIgnoreCase("gallery_video")) {
				startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK);
			} else {
				setResult(RESULT_CANCELED);
				finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
			setResult(RESULT_CANCELED);
			finish();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (mediaFile != null) {
			// Saved so onCreate can find the camera file again if the activity is recreated while
			// the camera is open.
			outState.putString("mediaFile", mediaFile.getAbsolutePath());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			// Checked before resultCode, because a cancelled edit still returns the unedited
			// photo.
			if (requestCode == REQUEST_EDIT) {
				// The editor saves over the camera file, and a picked photo under its name in the
				// app's files folder; leaving it without saving keeps the photo as it was.
				returnFile(resultCode == RESULT_OK && action.equalsIgnoreCase("gallery_photo")
						? new File(getFilesDir(), mediaFile.getName().split("\\.", 2)[0] + ".png") : mediaFile);
			} else if (resultCode != RESULT_OK) {
				setResult(RESULT_CANCELED);
				finish();
			} else if (requestCode == REQUEST_CAPTURE) {
				// Some camera apps hand the recording back as a uri instead of writing EXTRA_OUTPUT.
				if (!mediaFile.exists() && data != null && data.getData() != null) {
					copy(data.getData(), mediaFile);
				}
				if (action.equalsIgnoreCase("camera")) {
					// Only photos go through the editor; a video is returned as recorded.
					edit("camera", false);
				} else {
					returnFile(mediaFile);
				}
			} else if (requestCode == REQUEST_PICK) {
				// The picked item is copied into the app folder, so the caller gets a plain file to show
				// and upload.
				new File(ImageEditorUtils.IMG_PATH).mkdirs();
				// The name is the current time in milliseconds. IMG_PATH is joined without a
				// separator, so it must end with one.
				mediaFile = new File(ImageEditorUtils.IMG_PATH + System.currentTimeMillis()
						+ (action.equalsIgnoreCase("gallery_video") ? ".mp4" : ".png"));
				// A RESULT_OK pick must carry data; a null uri throws here, and the catch cancels.
				copy(data.getData(), mediaFile);
				if (action.equalsIgnoreCase("gallery_photo")) {
					// With true, the editor saves by the file's own name, which is the name the
					// REQUEST_EDIT branch looks for in getFilesDir.
					edit("gallery", true);
				} else {
					returnFile(mediaFile);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			setResult(RESULT_CANCELED);
			finish();
		}
	}

	/** Opens mediaFile in ImageEditingActivity; storageLocation has it saved by the file's own name. */
	private void edit(String pictureBy, boolean storageLocation) {
		Intent editor = new Intent(this, ImageEditingActivity.class);
		editor.putExtra("imageuri", Uri.fromFile(mediaFile).toString());
		editor.putExtra("picture_by", pictureBy);
		editor.putExtra("image_storage_location", storageLocation);
		editor.putExtra("image_namefromgallery", "");
		startActivityForResult(editor, REQUEST_EDIT);
	}

	/**
	 * Overwrites target with the whole stream; both streams are closed even when the copy fails.
	 */
	private void copy(Uri source, File target) throws Exception {
		InputStream in = getContentResolver().openInputStream(source);
		OutputStream out = new FileOutputStream(target);
		try {
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) > 0) {
				out.write(buffer, 0, count);
			}
		} finally {
			in.close();
			out.close();
		}
	}

	private void returnFile(File file) {
		Intent result = new Intent();
		String path = file.getAbsolutePath();
		result.putExtra("filePath", path);
		result.putExtra("filename", file.getName());
		String lattitude = "", longitude = "";
		// EXIF is read only for photos; every other action is a video and gets a thumbnail
		// instead.
		if (action.equalsIgnoreCase("camera") || action.equalsIgnoreCase("gallery_photo")) {
			try {
				ExifInterface exif = new ExifInterface(path);
				// If reading fails, both values stay "".
				lattitude = GetImageDetails.getExifTag(exif, "TAG_GPS_LATITUDE");
				longitude = GetImageDetails.getExifTag(exif, "TAG_GPS_LONGITUDE");
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// Can be null for a file that cannot be decoded; a camera video then carries a null
			// bitmap.
			Bitmap thumb = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MICRO_KIND);
			if (action.equalsIgnoreCase("video")) {
				result.putExtra("video_thumb_bm", thumb);
			} else {
				// The thumbnail sits beside the video: "/x/1700.mp4" gives "/x/1700_thumb.png".
				// This path is returned even when nothing was written.
				File thumbFile = new File(path.substring(0, path.lastIndexOf(".")) + "_thumb.png");
				try {
					if (thumb != null) {
						FileOutputStream out = new FileOutputStream(thumbFile);
						// PNG is lossless, so the quality value has no effect.
						thumb.compress(Bitmap.CompressFormat.PNG, 100, out);
						out.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				result.putExtra("video_thumb_path", thumbFile.getAbsolutePath());
			}
		}
		result.putExtra("lattitude", lattitude);
		result.putExtra("longitude", longitude);
		setResult(RESULT_OK, result);
		finish();
	}

	/**
	 * The attachment of a form hosted by ConnectMe_Screen or Service_Screen: offers the camera or
	 * the gallery through CameraOperationActivity (request codes 11 camera image, 22 camera video,
	 * 33 gallery image, 44 gallery video), shows the result in the form's image and text views,
	 * previews or removes it, and uploads it. The host hands its onActivityResult to onResult.
	 * GlobalAccess.IS_FILE_ATTACH tells the forms whether a file waits for upload.
	 */
	public static class Attachment {
		private final Activity activity;
		private final DBHelper dbHelper;
		private final GlobalAccess globalvariables;
		private ImageView imageView;
		private TextView textView;
		/**
		 * Read by the host form; "" means nothing is attached.
		 */
		public String filePath = "", latitude = "", longitude = "";

		public Attachment(Activity activity) {
			this.activity = activity;
			dbHelper = DBHelper.getInstance(activity);
			globalvariables = (GlobalAccess) activity.getApplicationContext();
		}

		private String label(int id) {
			return dbHelper.getLabelText(activity.getString(id), SharedprefStorage.loadPreferences(Constant.LANGUAGE_CODE));
		}

		/**
		 * Keeps the views so onResult knows where to show the file; only the last pair passed is
		 * used.
		 */
		public void showCameraOptions(ImageView iv, TextView tv) {
			imageView = iv;
			textView = tv;
			new AlertDialog.Builder(activity).setTitle(label(R.string.Common_Capture))
					.setMessage(label(R.string.Common_what_To_Capture)).setCancelable(true)
					.setPositiveButton(label(R.string.Common_Video), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
							start("video", 22);
						}
					}).setNeutralButton(label(R.string.Common_Image), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
							start("camera", 11);
						}
					}).show();
		}

		public void showGalleryOptions(ImageView iv, TextView tv) {
			imageView = iv;
			textView = tv;
			new AlertDialog.Builder(activity).setTitle(label(R.string.Common_Gallery))
					.setMessage(label(R.string.Common_what_To_Choose)).setCancelable(true)
					.setNeutralButton(label(R.string.Common_Image), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
							start("gallery_photo", 33);
						}
					}).setPositiveButton(label(R.string.Common_Video), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
							start("gallery_video", 44);
						}
					}).show();
		}

		private void start(String action, int requestCode) {
			Intent intent = new Intent(activity, CameraOperationActivity.class);
			intent.putExtra("action", action);
			intent.putExtra("storage", Constant.selectedStorage);
			// Empty names make the camera file be named by the current time.
			intent.putExtra("imagename", "");
			intent.putExtra("videoname", "");
			activity.startActivityForResult(intent, requestCode);
		}

		/**
		 * Returns false for request codes that are not an attachment's.
		 */
		public boolean onResult(int requestCode, int resultCode, Intent data) {
			// These codes must match the ones start is called with in the two option dialogs.
			if (requestCode != 11 && requestCode != 22 && requestCode != 33 && requestCode != 44) {
				return false;
			}
			try {
				// A cancel or an empty result leaves the previous attachment as it was.
				if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
					Bundle args = data.getExtras();
					filePath = args.getString("filePath", "");
					latitude = args.getString("lattitude", "");
					longitude = args.getString("longitude", "");
					globalvariables.IS_FILE_ATTACH = true;
					textView.setVisibility(View.VISIBLE);
					textView.setText(args.getString("filename", ""));
					imageView.setVisibility(View.VISIBLE);
					if (requestCode == 22) {
						// A camera video's thumbnail comes as a bitmap, a gallery video's as a
						// file.
						imageView.setImageBitmap((Bitmap) args.getParcelable("video_thumb_bm"));
					} else if (requestCode == 44) {
						Picasso.with(activity).load(new File(args.getString("video_thumb_path", ""))).into(imageView);
					} else {
						Picasso.with(activity).load(new File(filePath)).into(imageView);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// True even after a cancel or an error, because the code belonged to an attachment.
			return true;
		}

		public void showRemoveDialog(final ImageView iv, final TextView tv) {
			// With nothing attached, no dialog is shown.
			if (!globalvariables.IS_FILE_ATTACH) {
				return;
			}
			new AlertDialog.Builder(activity).setTitle(label(R.string.Common_Message))
					.setMessage(label(R.string.ConnectMe_RemoveAttachment)).setCancelable(false)
					.setPositiveButton(label(R.string.Common_Yes), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							globalvariables.IS_FILE_ATTACH = false;
							filePath = "";
							latitude = "";
							longitude = "";
							// The name is emptied but the text view stays visible; only the image
							// is hidden.
							tv.setText("");
							iv.setVisibility(View.GONE);
						}
					}).setNegativeButton(label(R.string.Common_Cancel), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
						}
					}).show();
		}

		public void showInDialog() {
			if (!filePath.equals("")) {
				Utils.showVideoOrImageWithFullScreenDialog(activity, 0, filePath);
			}
		}

		/**
		 * Runs on a background thread; returns the name the server gave the file, or "".
		 */
		public String upload(Context context) {
			String name = "";
			try {
				if (globalvariables.haveNetworkConnection((Activity) context)) {
					name = WebServicesPost.executeMultipartImagePost(Constant.upload_URLlocal, filePath);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (name == null || name.equalsIgnoreCase("null")) {
				name = "";
			}
			return name;
		}
	}
}
