/*
 * Static helpers for the image editor screens: timestamped PNG file names, a single shared
 * progress dialog, and a full-screen preview dialog for a saved file. The progress dialog lives in
 * a static field, so showProgressDialog and dismissProgressDialog act on the same one for all
 * callers, and showing a new dialog first dismisses any that is still on screen. The preview picks
 * an image view or a video view by file extension.
 */
package com.solsavo.scm_leavenworth.imageedit;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.solsavo.scm_leavenworth.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Utils
{
    /**
     * HH is a 24-hour clock, so names made 12 hours apart stay distinct. For
     * example, 2024_01_05_151500.png comes from the afternoon.
     */
    private static final String DEFAULT_FILENAME_TIME_FORMAT = "yyyy_MM_dd_HHmmss";
    /**
     * Used both as the suffix of generated names and as the test that makes the preview treat a
     * path as an image. The check is case-sensitive, so a path ending in ".PNG" goes to the video
     * player.
     */
    private static final String ENDING = ".png";
    public static String IMG_PATH = "/mnt/sdcard/SCM_BASE/";
    /**
     * Only the most recent dialog is tracked, so one dismiss call closes it.
     */
    private static ProgressDialog dialog;

    /** getfilename
     * @return : returns filename with date and time */
    public static String getDefaultFileName()
    {
        // Formats with the default locale and time zone; two calls within the same second return
        // the same name.
        SimpleDateFormat format = new SimpleDateFormat(DEFAULT_FILENAME_TIME_FORMAT);
        String result = format.format(new Date()) + ENDING;
        return result;
    }

    // -------------Show Progress Dialog------------
    public static void showProgressDialog(Context context)
    {

        try
        {
            if (dialog != null && dialog.isShowing())
            {
                dialog.dismiss();
            }
            // Indeterminate and cancelable, so the user can close it with back. Failures, such as
            // a context whose window is gone, are printed and ignored.
            dialog = ProgressDialog.show(context, null, "Please wait...", true, true);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    // -------------Dismiss Progress Dialog------------
    public static void dismissProgressDialog()
    {
        try
        {
            // The null and isShowing checks let this run when nothing was shown or the dialog was
            // already closed.
            if (dialog != null && dialog.isShowing())
            {
                dialog.dismiss();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /** used for showing video with full screen dialog */
    public static void showVideoOrImageWithFullScreenDialog(Context ctx, int whichThanYes, final String filepath)
    {

        int width;
        int height;

        WindowManager windowmanager = ((WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE));
        // getSize is used from SDK 13 onwards, while older levels use the older getWidth and
        // getHeight calls.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2)
        {
            width = windowmanager.getDefaultDisplay().getWidth();
            height = windowmanager.getDefaultDisplay().getHeight();
        }
        else
        {
            Point point = new Point();
            windowmanager.getDefaultDisplay().getSize(point);
            width = point.x;
            height = point.y;
        }

        final Dialog previewDialog = new Dialog(ctx);
        previewDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        previewDialog.setContentView(R.layout.connectme_attachment_previewlayout);

        // Copying the current attributes first keeps the dialog's other window settings, so only
        // width and height change to the display size measured above.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(previewDialog.getWindow().getAttributes());
        params.width = width;
        params.height = height;
        previewDialog.getWindow().setAttributes(params);
        previewDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Button btnCloseDialog = (Button) previewDialog.findViewById(R.id.buttonclose);
        ImageView iv_image = (ImageView) previewDialog.findViewById(R.id.iv_image);
        VideoView video_player_view = (VideoView) previewDialog.findViewById(R.id.videoview);

        // Paths ending in .png are decoded and shown as a still image; any other path is passed to
        // the VideoView as a URI.
        if (filepath.endsWith(ENDING))
        {
            video_player_view.setVisibility(View.GONE);
            iv_image.setVisibility(View.VISIBLE);
            try
            {
                File mfile = new File(filepath);
                // decodeFile returns null for a file it cannot decode, which leaves the ImageView
                // empty rather than throwing.
                Bitmap bm = BitmapFactory.decodeFile(mfile.getAbsolutePath());
                iv_image.setImageBitmap(bm);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        else
        {
            video_player_view.setVisibility(View.VISIBLE);
            iv_image.setVisibility(View.GONE);

            MediaController mc = new MediaController(ctx);
            // Anchoring to the video view places the playback controls over it.
            mc.setAnchorView(video_player_view);
            mc.setMediaPlayer(video_player_view);
            try
            {
                video_player_view.setMediaController(mc);
                video_player_view.setVideoURI(Uri.parse(filepath));
                video_player_view.requestFocus();
                video_player_view.start();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        btnCloseDialog.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View arg0)
            {
                try
                {
                    previewDialog.dismiss();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });

        // Besides the close button, the back key can also dismiss the dialog.
        previewDialog.setCancelable(true);
        previewDialog.show();

    }

}
