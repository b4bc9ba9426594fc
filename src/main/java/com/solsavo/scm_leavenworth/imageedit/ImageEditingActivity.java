/*
 * Loads an image named by the launching Intent into a SignImgView, lets the user undo, redo or
 * reset edits, and saves the result back to the caller. onCreate reads the extras, works out the
 * image's file path and base name, and then starts an ImageLoaderTask that decodes the Uri off the
 * UI thread and sets the bitmap as the view's background. On Save, the view's saveBitmap writes
 * the edit. A result Intent carrying the image Uri and the source flags is then returned. The
 * progress dialog is shared through ImageEditorUtils' static dialog, so showing and dismissing it
 * here affects any other caller.
 */
package com.solsavo.scm_leavenworth.imageedit;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class ImageEditingActivity extends Activity implements View.OnClickListener {
	GlobalAccess globalvariables;
	/**
	 * Created in onCreate before the loader task or any button handler can touch it; every action
	 * in this activity goes through this view.
	 */
	private SignImgView mSignImgView;
	private Uri mUriImageVideo;

	protected static final int REQUEST_CODE_LOAD_PICTURE = 2;
	protected static final int REQUEST_CODE_TAKE_PICTURE = 4;
	/**
	 * From the "image_storage_location" extra. When true, the returned Uri points beside the
	 * original file; when false, it points under ImageEditorUtils.IMG_PATH.
	 */
	private boolean isImagestorageLocation;
	private String strExt = "";
	String galleryeditname = ""; 

	/**
	 * The path is the image's absolute file path. The name is its file name up to the first dot,
	 * and becomes a timestamp when an existing gallery file is re-saved.
	 */
	private String strImageEditName , strImageEditPath;
	
	/**
	 * False for camera captures, true for any other "picture_by" value; it is passed to
	 * saveBitmap.
	 */
	Boolean isEdit = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_editing);
		LinearLayout layout = (LinearLayout)findViewById(R.id.layoutImage);
		try {
			mSignImgView = new SignImgView(
					this);
			layout.addView(mSignImgView);
			globalvariables =(GlobalAccess) getApplicationContext();
			Button btnUndo = (Button) findViewById(R.id.btnUndo);
			Button btnRedo = (Button) findViewById(R.id.btnRedo);
			Button btnReset = (Button) findViewById(R.id.btnReset);
			Button btnSave = (Button) findViewById(R.id.btnSave);
			Button btnCancel = (Button) findViewById(R.id.btnCancel);

			btnUndo.setOnClickListener(this);
			btnRedo.setOnClickListener(this);
			btnReset.setOnClickListener(this);
			btnSave.setOnClickListener(this);
			btnCancel.setOnClickListener(this);

			// getExtras() and each key read here must be present, otherwise the exception lands in
			// the outer catch and the view stays empty.
			isImagestorageLocation = getIntent().getExtras().getBoolean("image_storage_location");
			mUriImageVideo = Uri.parse(getIntent().getExtras()
					.getString("imageuri"));
			galleryeditname= getIntent().getExtras().getString("image_namefromgallery");
			// register all text views of this layout
			final View root = this.findViewById(android.R.id.content);
			globalvariables.findAlltexts((ViewGroup) root);

			System.out.println("Location Status : " + isImagestorageLocation);
			System.out.println("Data ======== " + mUriImageVideo.getPath());
			if (getIntent().getExtras().getString("picture_by").equalsIgnoreCase("camera")) {
				isEdit = false;
				// Camera images arrive as a file Uri, so its path is already the file path.
				strImageEditPath = mUriImageVideo.getPath();
				System.out.println("Image Path : " + strImageEditPath);
				File file = new File(strImageEditPath);
				System.out.println("File name =" + file.getName());
				// A split limit of 2 keeps only the text before the first dot, e.g.
				// "IMG_1.edit.jpg" gives "IMG_1".
				strImageEditName = file.getName().split("\\.", 2)[0]; 
			} else {
				isEdit = true;
				try {
					String[] filePathColumn = { MediaStore.Images.Media.DATA };
					// Gallery Uris are resolved through the MediaStore DATA column. A null cursor
					// or missing column throws, and the catch falls back to the Uri's own path.
					Cursor cursor = getContentResolver().query(mUriImageVideo,
							filePathColumn, null, null, null);
					cursor.moveToFirst();
					strImageEditPath = cursor.getString(cursor
							.getColumnIndex(filePathColumn[0]));
					cursor.close();
					File file = new File(strImageEditPath);
					System.out.println("File name tryyy=" + file.getName());
					strImageEditName = file.getName().split("\\.", 2)[0];
				} catch (Exception e) {
					strImageEditPath = mUriImageVideo.getPath().toString();
					File file = new File(strImageEditPath);
					System.out.println("File name catchhh=" + file.getName());
					strImageEditName = file.getName().split("\\.", 2)[0];
				}
			}
			// Runs only after the path and name are set, so a save cannot see them unset.
			loadBitmapFromUri(mUriImageVideo);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/* Load the image at the given uri into the sign image view */
	protected void loadBitmapFromUri(Uri bitmapUri) {
		try {
			// A null or empty Uri skips loading entirely, so no progress dialog is shown.
			if (bitmapUri != null && bitmapUri.toString().length() >= 1) {
				ImageEditorUtils.showProgressDialog(this);
				ImageLoaderTask mLoader = new ImageLoaderTask();
				mLoader.execute(bitmapUri);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	class ImageLoaderTask extends AsyncTask<Uri, Void, Bitmap> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Runs on the UI thread and frees the view's current bitmap before the new one is
			// decoded.
			mSignImgView.recycleBitmap();
		}

		@Override
		protected Bitmap doInBackground(Uri... uri) {

			InputStream in = null;
			try {
				in = getApplicationContext().getContentResolver()
						.openInputStream(uri[0]);
				// decodeStream returns null for data it cannot decode, and that null is handed to
				// onPostExecute.
				Bitmap bitmap = BitmapFactory.decodeStream(in);
				in.close();
				return bitmap;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			try {
				if (result != null) {
					mSignImgView.setBgImage(result);
					mSignImgView.invalidate();
				}
				// Runs whether or not decoding succeeded, so the edit history is cleared and the
				// dialog always goes away.
				mSignImgView.reset();
				mSignImgView.invalidate();
				ImageEditorUtils.dismissProgressDialog();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onClick(View v) {
		try {
			if (v.getId() == R.id.btnUndo) {
				mSignImgView.undo();
			} else if (v.getId() == R.id.btnRedo) {
				mSignImgView.redo();
			} else if (v.getId() == R.id.btnReset) {
				mSignImgView.reset();
			} else if (v.getId() == R.id.btnSave) {
				ImageEditorUtils.showProgressDialog(ImageEditingActivity.this);

				// save an edited existing image under a new name
				if (isEdit == true && isImagestorageLocation == false) {
					File exfile = new File(strImageEditPath);
					if (exfile.exists()) {
						strImageEditName = "" + System.currentTimeMillis();
					}
				}

				// The returned flag decides between returning a result and showing an error toast.
				boolean saveFlag = mSignImgView.saveBitmap(
						ImageEditingActivity.this, isImagestorageLocation,
						strImageEditPath, strImageEditName,galleryeditname,isEdit);
				ImageEditorUtils.dismissProgressDialog();
				if (saveFlag) {
					Intent intent = new Intent();
					if (getIntent().getExtras().getString("picture_by").equalsIgnoreCase("camera")) {
						// For camera captures, the incoming Uri string is returned unchanged.
						intent.putExtra("imageuri", getIntent().getExtras()
								.getString("imageuri"));
					} else {
						// Only the storage-flag branch below uses this extension; the other branch
						// always uses ".png".
						if (strImageEditPath.contains(".png")) {
							strExt = ".png";
						} else {
							strExt = ".jpg";
						}
						
						try {
						FileCache fileCache = new FileCache(
								ImageEditingActivity.this);
						fileCache.getFile(ImageEditingActivity.this,
								strImageEditName);
						System.out.println("Test : " + strImageEditPath);
						if (isImagestorageLocation) {
							System.out
									.println("check for saved path trueeeeeee");
							// Builds the original directory plus the new name and extension, e.g.
							// "/DCIM/a.jpg" with name "a" gives "/DCIM/a.jpg".
							File f1 = new File(strImageEditPath.substring(0,
									strImageEditPath.lastIndexOf("/"))
									+ "/"
									+ strImageEditName + strExt);

							// If getImageContentUri returns null, toString throws, the inner catch
							// logs it, and no "imageuri" extra is added.
							intent.putExtra(
									"imageuri",
									ImageEditorUtils.getImageContentUri(
											ImageEditingActivity.this,
											f1).toString());
						} else {
							System.out
									.println("check for saved path falseeeeeeeeee == "
											+ strImageEditName);
							intent.putExtra(
									"imageuri",
									ImageEditorUtils.getImageContentUri(
											ImageEditingActivity.this,
											new File(
													ImageEditorUtils.IMG_PATH
															+ strImageEditName
															+ ".png"))
											.toString());
						}
						}catch(Exception e) {
							e.printStackTrace();
							System.out.println("Error  = === "+e.getMessage());
						}
						
					}
					// Echoes the source flags so the caller can tell how the returned Uri was
					// built.
					intent.putExtra("image_storage_location",
							isImagestorageLocation);
					intent.putExtra("picture_by", getIntent().getExtras()
							.getString("picture_by"));
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					setResult(RESULT_OK, intent);
					finish();
				} else {
					Toast.makeText(ImageEditingActivity.this,
							"Some error occured!", Toast.LENGTH_LONG).show();
				}
			} else if (v.getId() == R.id.btnCancel) {
				finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed finishes the activity, and the Uri is dropped afterwards.
		super.onBackPressed();
		try {
			if (mUriImageVideo != null) {
				mUriImageVideo = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
