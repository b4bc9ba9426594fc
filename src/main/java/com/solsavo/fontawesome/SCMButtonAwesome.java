/*
 * Button whose text is drawn with the bundled scmfonts.ttf asset. Every constructor calls init,
 * which loads the typeface into a static cache the first time and reuses it afterwards.
 */
package com.solsavo.fontawesome;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.LruCache;
import android.widget.Button;

public class SCMButtonAwesome extends Button {

    private static final String NAME = "scmfonts";

    /**
     * Static, so it is shared by every instance of this class; only the single NAME key is ever
     * stored, so capacity 18 is never reached.
     */
    private static LruCache<String, Typeface> sTypefaceCache =
            new LruCache<String, Typeface>(18);

    public SCMButtonAwesome(Context context) {
        super(context);

        init();
    }

    public SCMButtonAwesome(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public SCMButtonAwesome(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    public void init() {
        Typeface typeface = sTypefaceCache.get(NAME);

        if (typeface == null) {
            // Reached only by the first init in the process, or after eviction; later buttons skip
            // the asset read.
            typeface = Typeface.createFromAsset(getContext().getAssets(), "scmfonts.ttf");
            sTypefaceCache.put(NAME, typeface);
        }

        setTypeface(typeface);
    }
}
