/*
 * Binds Savingtipsdataset entries to rows inflated from one layout. Each row's icon is loaded by
 * URL through ImageLoader, and its description is rendered as HTML. SavingTipAdapter extends this
 * class and reuses the holder's views, the protected list and the click listener. Because rows are
 * recycled, each bind resets the check box and arrow to the plain list state before a subclass
 * changes them.
 */
package com.solsavo.scm_leavenworth.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsavo.imageloader.ImageLoader;
import com.solsavo.scm_leavenworth.HtmlTextViewHelper.HtmlTextView;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.dataset.Savingtipsdataset;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;

import java.util.ArrayList;

/**
 * The energy efficiency lists (programs, rebates, education tips, my applications): one row
 * per entry with its icon, title, added / liked / viewed counts and HTML description. Each row
 * carries its position as an Integer tag and hands taps to the listener given to setOnclick.
 */
public class MyApplicationAdapter extends RecyclerView.Adapter<MyApplicationAdapter.ViewHolder> {

    protected final Context context;
    protected final ArrayList<Savingtipsdataset> list;
    private final GlobalAccess globalvariables;
    private final ImageLoader imageloader;
    /**
     * Null until setOnclick is called. Rows bound before that keep a null listener until they are
     * bound again.
     */
    protected View.OnClickListener onclick;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_eficon;
        TextView iv_ef_arrow, tv_rebates_details, tv_added_details, tv_like_details, tv_viewed_details;
        CheckBox cb_savingtips;
        HtmlTextView tv_incentiverate_details;

        ViewHolder(View v) {
            super(v);
            iv_eficon = (ImageView) v.findViewById(R.id.iv_eficon);
            iv_ef_arrow = (TextView) v.findViewById(R.id.iv_ef_arrow);
            cb_savingtips = (CheckBox) v.findViewById(R.id.cb_savingtips);
            tv_rebates_details = (TextView) v.findViewById(R.id.tv_rebates_details);
            tv_added_details = (TextView) v.findViewById(R.id.tv_added_details);
            tv_like_details = (TextView) v.findViewById(R.id.tv_like_details);
            tv_viewed_details = (TextView) v.findViewById(R.id.tv_viewed_details);
            tv_incentiverate_details = (HtmlTextView) v.findViewById(R.id.tv_incentiverate_details);
        }
    }

    public MyApplicationAdapter(Context context, ArrayList<Savingtipsdataset> list, GlobalAccess globalvariables) {
        this.context = context;
        this.list = list;
        this.globalvariables = globalvariables;
        // One loader per adapter serves every row's icon.
        this.imageloader = new ImageLoader(context);
    }

    public void setOnclick(View.OnClickListener onclick) {
        this.onclick = onclick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listview_energyefficiency_rebates_program, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Savingtipsdataset item = list.get(position);
        // A recycled holder may still show the check box from SavingTipAdapter's edit mode, so the
        // base state is set on each bind.
        holder.cb_savingtips.setVisibility(View.GONE);
        holder.iv_ef_arrow.setVisibility(View.VISIBLE);
        holder.tv_rebates_details.setText(item.getTitle());
        // The added count is followed by ", " so it reads as a list before the like count, e.g.
        // "12, ".
        holder.tv_added_details.setText(item.getAddedCount() + ", ");
        holder.tv_like_details.setText(item.getLikeCount());
        holder.tv_viewed_details.setText(item.getViews());
        holder.tv_incentiverate_details.setHtmlFromString(item.getDescription(), new HtmlTextView.LocalImageGetter());
        // A blank image name skips the download.
        if (!item.getImageUrl().trim().equals("")) {
            int width = context.getResources().getInteger(R.dimen.small_circle_icon_size);
            // The URL is the download base, then the global ImageName, then the trimmed image
            // name, then "&width=" and the icon size, e.g. "&width=48" for a size of 48.
            imageloader.DisplayImage(Constant.Image_download_URL + globalvariables.ImageName
                    + item.getImageUrl().trim() + "&width=" + width, holder.iv_eficon);
        }
        // The click listener reads this Integer tag to find the tapped entry in list.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(onclick);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return list == null ? 0 : list.size();
    }
}
