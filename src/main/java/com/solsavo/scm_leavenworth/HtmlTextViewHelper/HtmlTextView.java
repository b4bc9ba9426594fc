/*
 * A TextView that renders an HTML string with Html.fromHtml and makes its links clickable.
 * LocalImageGetter resolves <img> sources to drawables by resource name in the app's own package,
 * using the Context that setHtmlFromString gives it.
 */
package com.solsavo.scm_leavenworth.HtmlTextViewHelper;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that shows HTML text, with working links.
 */
public class HtmlTextView extends TextView {

    public HtmlTextView(Context context) {
        super(context);
    }

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HtmlTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows the HTML; images come from the getter. */
    public void setHtmlFromString(String html, Html.ImageGetter imageGetter) {
        // A LocalImageGetter needs a Context to look up resources, so it gets this view's Context
        // here; other getters are used as given.
        if (imageGetter instanceof LocalImageGetter) {
            ((LocalImageGetter) imageGetter).context = getContext();
        }
        setText(Html.fromHtml(html, imageGetter, null));
        // Without LinkMovementMethod the link spans would be shown but taps would not open them.
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    /** Loads &lt;img src="name"&gt; from the app's drawables by name; unknown names show nothing. */
    public static class LocalImageGetter implements Html.ImageGetter {

        Context context;

        @Override
        public Drawable getDrawable(String source) {
            // The id is 0 when there is no Context or when getIdentifier finds no drawable by that
            // name.
            int id = context == null ? 0
                    : context.getResources().getIdentifier(source, "drawable", context.getPackageName());
            // A ColorDrawable of color 0 is fully transparent and has an intrinsic size of -1, so
            // the bounds set below are (0, 0, -1, -1) and it takes no space.
            Drawable drawable = id == 0 ? new ColorDrawable(0) : context.getResources().getDrawable(id);
            // fromHtml draws each image within its bounds, so the bounds are set to the drawable's
            // own size.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            return drawable;
        }
    }
}
