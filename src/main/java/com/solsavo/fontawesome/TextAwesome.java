/*
 * TextView that renders with the scmfonts.ttf asset, loading it once through its own static cache.
 * Each constructor calls init to apply it.
 */
package com.solsavo.fontawesome;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.LruCache;
import android.widget.TextView;

public class TextAwesome extends TextView {

    private static final String NAME = "scmfonts";

    /**
     * This cache is separate from SCMButtonAwesome's, so the font file is read once for each of
     * the two classes.
     */
    private static LruCache<String, Typeface> sTypefaceCache =
            new LruCache<String, Typeface>(18);

    public TextAwesome(Context context) {
        super(context);

        init();
    }

    public TextAwesome(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public TextAwesome(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    public void init() {
        Typeface typeface = sTypefaceCache.get(NAME);

        if (typeface == null) {
            // Only the first init per process reads the asset; later instances take the cached
            // Typeface.
            typeface = Typeface.createFromAsset(getContext().getAssets(), "scmfonts.ttf");
            sTypefaceCache.put(NAME, typeface);
        }

        setTypeface(typeface);
    }
}
