/*
 * A touch-drawing view that shows a background bitmap, lets the user draw red freehand strokes
 * over it, and saves the rendered result as an image file. setBgImage must run after the view is
 * measured, because onMeasure fills mWidth and mHeight, which scaleToDisplay scales against. Touch
 * events build strokes into data, undo and redo move whole strokes between data and dataUndo, and
 * onDraw repaints the background plus every stroke in data. The static bmpOrig keeps the scaled
 * starting image, and each rotation turns a fresh copy of it by the cumulative angle held in
 * rotation. Saving compresses the view's drawing cache, which holds what onDraw last rendered.
 */
package com.solsavo.scm_leavenworth.imageedit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

public class SignImgView extends View
{
    private static final String TAG = "onTouchImage";
    private static final int MAX_CLICK_DISTANCE = 15;
    /**
     * Static, so one bitmap is shared by every instance; setBgImage fills it and the rotate
     * methods rebuild bg from a copy of it, so each rotation starts from the same pixels rather
     * than from the previously rotated bg.
     */
    private static Bitmap bmpOrig;

    // =======================================================================
    // ========== Declaring the tablet screen related variable
    // =======================================================================
    private int mWidth, mHeight;

    // =======================================================================
    // ========== Rotation properties of image
    // =======================================================================
    private int rotation = 0;

    // =======================================================================
    // ========== Pressed x and y of the touch-point
    // =======================================================================
    private float pressedX;
    private float pressedY;
    private long pressStartTime;

    // =======================================================================
    // ========== Whether the use is clicking or dragging the finger in the
    // screen
    // =======================================================================
    boolean isDown;

    // =======================================================================
    // ========== This Vector will hold all previous Drawings to show it on
    // canvas.
    // =======================================================================
    private Vector<Vector<Point>> data = new Vector<Vector<Point>>();

    // =======================================================================
    // ========== This dataUndo holds the recentely deleted drawings for the redo
    // function.
    // =======================================================================
    private Vector<Vector<Point>> dataUndo = new Vector<Vector<Point>>();

    // =======================================================================
    // ========== Holds the current drawing coordinates
    // =======================================================================
    private Vector<Point> points;
    /**
     * The background as currently drawn; setBgImage and the rotate methods replace it, and the
     * rotate methods recycle the old one first.
     */
    private Bitmap bg;

    public SignImgView(Context context)
    {
        super(context);
        // =======================================================================
        // ========== this enabled caching of drawings done on canvas that enables
        // use to save the todo work
        // =======================================================================
        this.setDrawingCacheEnabled(true);
    }

    public void setBgImage(Bitmap bg)
    {

        // Reset first because rotate turns by the running total, not by its argument alone; a
        // 4000x3000 landscape photo becomes 3000x4000 portrait here and is then scaled to fit
        // mHeight.
        rotation = 0;
        if (bg.getWidth() > bg.getHeight())
        {
            bg = rotate(bg, 90);
        }

        this.bg = scaleToDisplay(bg);
        System.gc();
        // Taken after rotation and scaling, so later rotations start from this portrait,
        // display-sized copy.
        bmpOrig = this.bg.copy(this.bg.getConfig(), true);

        // Cleared again so rotateImgLeft and rotateImgRight count their angle from bmpOrig instead
        // of adding the 90 already applied above.
        rotation = 0;
    }

    /**
     * Fills the measured height for portrait input or the measured width otherwise, keeping the
     * aspect ratio: with mHeight 1800, a 1000x2000 bitmap gets factor 0.9 and becomes 900x1800.
     * Before onMeasure both sizes are zero, which createScaledBitmap rejects.
     */
    private Bitmap scaleToDisplay(Bitmap bm)
    {
        int scaledHeight = 0;
        int scaledWidth = 0;

        if (bm.getHeight() > bm.getWidth())
        {
            scaledHeight = mHeight;
            float factor = (float) scaledHeight / (float) bm.getHeight();
            scaledWidth = (int) ((float) factor * bm.getWidth());
        }
        else
        {
            scaledWidth = mWidth;
            float factor = (float) scaledWidth / (float) bm.getWidth();
            scaledHeight = (int) ((float) factor * bm.getHeight());
        }

        Bitmap bmpOut = Bitmap.createScaledBitmap(bm, scaledWidth, scaledHeight, true);

        // createScaledBitmap can return the input itself when no scaling is needed, and recycling
        // it then would destroy the result.
        if (bmpOut != bm)
        {
            bm.recycle();
        }
        return bmpOut;
    }

    /**
     * Adds the step to the running angle and rotates by the total. Starting at 0, three right
     * turns give 90, 180 and 270; a fourth gives 360, which stays 360 because only values above
     * 360 are reduced; a fifth gives 450 - 360 = 90.
     */
    private Bitmap rotate(Bitmap bm, int rotation)
    {
        this.rotation += rotation;
        if (this.rotation > 360) this.rotation -= 360;

        Matrix matrix = new Matrix();
        matrix.postRotate(this.rotation);

        Bitmap bmpOut = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);

        // The input is recycled here, so callers pass a bitmap they no longer need, as the rotate
        // methods do with a fresh copy.
        doRecycle(bm);

        return bmpOut;

    }

    /**
     * Writes what the view last rendered, background plus strokes. When pageType is true the file
     * goes to the app's files directory under newnamevalue, or under the source name up to its
     * first dot if newnamevalue is empty ("img.v2.jpg" gives "img"). Otherwise it goes to IMG_PATH
     * under ImageName, followed by a media scan. A file of the same name is overwritten, and a
     * caught IOException or FileNotFoundException returns false.
     */
    public boolean saveBitmap(Context cxt, Boolean pageType, String pathvalue, String ImageName, String newnamevalue, Boolean isupdate)
    {

        try
        {
            if (pageType)
            {

                File imgPath = new File(pathvalue);
                String fileNoExt = imgPath.getName().split("\\.", 2)[0];

                FileCache mCache = new FileCache(cxt);

                try
                {
                    if (newnamevalue == null || newnamevalue.equalsIgnoreCase(""))
                    {
                        newnamevalue = fileNoExt;
                    }
                    mCache.saveMyPic(cxt, imgPath.getAbsolutePath(), newnamevalue);
                    // The file ends in ".png" but the bytes are JPEG-encoded at quality 100.
                    // An IOException here is logged and the method returns false.
                    this.getDrawingCache().compress(Bitmap.CompressFormat.JPEG, 100, new FileOutputStream(new File(cxt.getFilesDir() + "/" + newnamevalue + ".png")));

                }
                catch (IOException e)
                {
                    e.printStackTrace();
                    return false;
                }
            }
            else
            {
                File mypath = new File(ImageEditorUtils.IMG_PATH);

                if (!mypath.exists())
                {
                    // mkdir creates only the last directory level, so the parent of IMG_PATH must
                    // already exist.
                    mypath.mkdir();
                }
                File myimg = null;
                String mFilePath = ImageEditorUtils.IMG_PATH + ImageName + ".png";

                File mImgFile = new File(mFilePath);

                myimg = new File(ImageEditorUtils.IMG_PATH + ImageName + ".png");
                // The drawing cache is available because the constructor enabled it, and it holds
                // the image onDraw produced.
                this.getDrawingCache().compress(Bitmap.CompressFormat.JPEG, 100, new FileOutputStream(new File(ImageEditorUtils.IMG_PATH + ImageName + ".png")));

                ImageEditorUtils.notifyMediaScannerService(cxt, myimg.getPath().toString());

                // Notifying the external images URI prompts observers of that collection to
                // reload.
                cxt.getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);

            }
            return true;
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
            System.out.println("step catchh == " + e.getMessage());

            return false;
        }

    }

    /**
     * Saves like saveBitmap but returns the name that was written, without extension, instead of a
     * success flag. In the IMG_PATH branch an existing file is overwritten unless isupdate is
     * true; in that case a name built from currentTimeMillis keeps both files. On failure the
     * exception is printed and the name chosen so far is still returned.
     */
    public String getFile(Context cxt, Boolean pageType, String pathvalue, String ImageName, String newnamevalue, Boolean isupdate)
    {

        String fileName = ImageName;
        File myimg = null;
        try
        {

            if (pageType)
            {

                System.out.println("isLocation if ========== " + pageType);

                File imgPath = new File(pathvalue);
                String fileNoExt = imgPath.getName().split("\\.", 2)[0];

                FileCache mCache = new FileCache(cxt);

                // FileNotFoundException is an IOException, so failures in this branch end here and
                // never reach the outer catch.
                try
                {
                    if (newnamevalue == null || newnamevalue.equalsIgnoreCase(""))
                    {
                        newnamevalue = fileNoExt;
                    }
                    // Set before writing, so the returned name is newnamevalue even if the write
                    // below fails.
                    fileName = newnamevalue;
                    mCache.saveMyPic(cxt, imgPath.getAbsolutePath(), newnamevalue);
                    this.getDrawingCache().compress(Bitmap.CompressFormat.JPEG, 100, new FileOutputStream(new File(cxt.getFilesDir() + "/" + newnamevalue + ".png")));

                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
            else
            {
                System.out.println("isLocation else ========== " + pageType);
                File mypath = new File(ImageEditorUtils.IMG_PATH);
                System.out.println("step 301");
                if (!mypath.exists())
                {
                    System.out.println("step 302");
                    mypath.mkdir();
                }
                System.out.println("step 303");

                if (!new File(ImageEditorUtils.IMG_PATH + ImageName + ".png").exists())
                {
                    myimg = new File(ImageEditorUtils.IMG_PATH + ImageName + ".png");
                    this.getDrawingCache().compress(Bitmap.CompressFormat.JPEG, 100, new FileOutputStream(new File(ImageEditorUtils.IMG_PATH + ImageName + ".png")));
                }
                else
                {
                    if (!isupdate)
                    {
                        myimg = new File(ImageEditorUtils.IMG_PATH + ImageName + ".png");
                        this.getDrawingCache().compress(Bitmap.CompressFormat.JPEG, 100, new FileOutputStream(myimg));
                    }
                    else
                    {
                        // A millisecond clock value, so repeated updates get distinct names unless
                        // two land in the same millisecond.
                        fileName = "" + System.currentTimeMillis();

                        myimg = new File(ImageEditorUtils.IMG_PATH + fileName + ".png");
                        this.getDrawingCache().compress(Bitmap.CompressFormat.JPEG, 100, new FileOutputStream(myimg));
                    }
                }

                // Each path of the if/else above assigns myimg, so the scan targets the file just
                // written.
                ImageEditorUtils.notifyMediaScannerService(cxt, myimg.getPath().toString());

                cxt.getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
            }
            return fileName;
        }

        catch (FileNotFoundException e)
        {
            e.printStackTrace();
            System.out.println("step catchh == " + e.getMessage());
            return fileName;
        }
    }

    /**
     * The background is centred: with a canvas 1080 wide and bg 900 wide, its left edge sits at
     * 90. Each stroke is drawn as connected segments, with each end point carried forward as the
     * next start, so points a, b, c give segments a-b and b-c. A stroke that still holds only its
     * ACTION_DOWN point draws nothing until more points arrive.
     */
    @Override
    protected void onDraw(Canvas canvas)
    {

        try
        {
            // Created on every frame: red, 8 px wide, and used for both the bitmap and the
            // strokes.
            Paint p = new Paint();
            p.setColor(Color.RED);
            p.setStrokeWidth(8.0f);

            if (bg != null) canvas.drawBitmap(bg, (canvas.getWidth() - bg.getWidth()) / 2, (canvas.getHeight() - bg.getHeight()) / 2, p);

            // for all drawings in vector
            for (Enumeration<Vector<Point>> paths = data.elements(); paths.hasMoreElements();)
            {
                // get one set of points
                Enumeration<Point> en = paths.nextElement().elements();

                Point p1 = null;

                // loop trough all the coordinates
                while (en.hasMoreElements())
                {
                    if (p1 == null)
                    {
                        p1 = en.nextElement();
                    }

                    Point p2 = null;
                    if (en.hasMoreElements())
                    {
                        p2 = en.nextElement();
                    }
                    else
                    {
                        p2 = null;
                    }

                    // draw a line
                    if (p1 != null && p2 != null)
                    {
                        canvas.drawLine(p1.x, p1.y, p2.x, p2.y, p);

                        if (p2.x == p2.x && p2.y == p2.y) canvas.drawPoint(p2.x, p2.y, p);
                        p1 = p2;
                    }
                }
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        super.onDraw(canvas);
    }

    /**
     * Ignores the width spec and always takes the full display width. Height starts as the display
     * height less 20 dp and is then bounded by the parent. On a 1920 px tall screen at density 2,
     * 20 dp is 40 px, giving 1880; an AT_MOST limit of 1700 yields 1700, and EXACTLY 1500 yields
     * 1500. The result is also kept in mWidth and mHeight for scaleToDisplay.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        try
        {

            int measuredWidth = 0;
            int measuredHeight = 0;

            DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
            measuredWidth = dm.widthPixels;
            measuredHeight = dm.heightPixels;

            int minW = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
            measuredHeight -= minW;

            // Get the height measured by the system.
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);

            switch (heightMode)
            {
            /** Unspecified: the parent imposes no constraint, keep the display based height */
            case MeasureSpec.UNSPECIFIED:
                break;
            /** Exactly: the parent has determined the exact size */
            case MeasureSpec.EXACTLY:
                measuredHeight = heightSize;
                break;
            /** At most: the height can not exceed the size given by the parent */
            case MeasureSpec.AT_MOST:
                measuredHeight = Math.min(measuredHeight, heightSize);
                break;
            }

            int customHeight = measuredHeight;
            int customWidth = measuredWidth;

            mWidth = customWidth;
            mHeight = customHeight;
            setMeasuredDimension(customWidth, customHeight);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

    }

    /**
     * Each down starts a new stroke and adds it to data at once, so it shows while being drawn.
     * Moves and the up append points truncated to whole pixels. Returning true for down keeps the
     * following move and up events coming to this view, and other actions fall through to a
     * repaint and the default handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Add the event details to the internal list
        switch (event.getAction())
        {

        case MotionEvent.ACTION_DOWN:
        {
            // A new stroke empties the redo history, so redo cannot bring back strokes on top of
            // newer drawing.
            if (dataUndo.size() > 0) dataUndo.removeAllElements();
            points = new Vector<Point>();
            data.add(points);

            pressedX = event.getX();
            pressedY = event.getY();

            isDown = true;

            Log.d(TAG, "Action_Down: x=" + pressedX + ", y=" + pressedY);

            points.add(new Point((int) event.getX(), (int) event.getY()));

            // redraw canvas
            invalidate();
        }

            return true;
        case MotionEvent.ACTION_UP:
        {
            isDown = false;

            Log.d(TAG, "Action_Up: x=" + event.getX() + ", y=" + event.getY());

            points.add(new Point((int) event.getX(), (int) event.getY()));

            // Cleared so the finished stroke is no longer extended; the next down creates a fresh
            // list.
            points = null;

            // redraw canvas
            invalidate();
        }

            return true;
        case MotionEvent.ACTION_MOVE:
        {
            Log.d(TAG, "Action_Move: x=" + event.getX() + ", y=" + event.getY());

            points.add(new Point((int) event.getX(), (int) event.getY()));

            // redraw canvas
            invalidate();
        }

            return true;
        }
        invalidate();

        return super.onTouchEvent(event);
    }

    /** undo()
     * removes the last drawing from the vector and adds it to the dataUndo vector, so that it can used by the redo method */
    public void undo()
    {
        // Undone strokes are pushed onto dataUndo, which acts as a stack: with strokes 1, 2 and 3,
        // two undos leave dataUndo holding 3 then 2, and a redo restores 2 first.
        if (data == null || data.size() == 0) return; // no more drawings to back.
                                                      // Hence return
        dataUndo.add(data.lastElement());
        data.remove(data.lastElement());

        // redraw canvas
        invalidate();

    }

    /** redo()
     * puts back the drawing on the canvas which was last deleted by undo method */
    public void redo()
    {

        if (dataUndo == null || dataUndo.size() == 0) return; // no more drawings
                                                              // to back. Hence
                                                              // return
        data.add(dataUndo.lastElement());
        dataUndo.remove(dataUndo.lastElement());

        // redraw canvas
        invalidate();
    }

    /** reset()
     * removes all the drawings on canvas */
    public void reset()
    {
        // Both lists are emptied, so a reset cannot be undone.
        data.removeAllElements();

        dataUndo.removeAllElements();

        // update canvas
        invalidate();
    }

    /**
     * Rebuilds bg from a copy of bmpOrig turned by the new running angle, where 270 clockwise is a
     * quarter turn left. Does nothing until setBgImage has stored bmpOrig.
     */
    public void rotateImgLeft()
    {
        if (bmpOrig == null) return;

        // The old bg is released first; rotate then recycles the copy, and scaleToDisplay the
        // unscaled rotated bitmap, leaving only the final one in use.
        doRecycle(bg);

        bg = bmpOrig.copy(bmpOrig.getConfig(), true);
        bg = rotate(bg, 270);
        // Scaled again because an odd number of quarter turns swaps width and height, so the
        // portrait bmpOrig becomes landscape and now fits mWidth.
        bg = scaleToDisplay(bg);

        invalidate();
    }

    /**
     * Works like rotateImgLeft but adds 90, a quarter turn clockwise.
     */
    public void rotateImgRight()
    {
        if (bmpOrig == null) return;

        doRecycle(bg);

        bg = bmpOrig.copy(bmpOrig.getConfig(), true);
        bg = rotate(bg, 90);
        bg = scaleToDisplay(bg);

        invalidate();
    }

    /**
     * Frees the pixels of the shared bmpOrig, which affects every instance because the field is
     * static.
     */
    public void recycleBitmap()
    {
        doRecycle(bmpOrig);
    }

    /**
     * Ignores null. recycle frees the pixel memory at once, so the bitmap must not be drawn
     * afterwards.
     */
    public void doRecycle(Bitmap bm)
    {
        if (bm != null)
        {
            bm.recycle();
            System.gc();
        }
    }
}
