// Stand-in for Google Play services maps (com.google.android.gms.maps.model.BitmapDescriptor): a plain
// stand-in written for this project, not the library's code. Names the image a marker would show.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    /** The drawable resource id, or 0 when made from a bitmap. */
    public final int resourceId;
    public final Bitmap bitmap;

    BitmapDescriptor(int resourceId, Bitmap bitmap) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
    }
}
