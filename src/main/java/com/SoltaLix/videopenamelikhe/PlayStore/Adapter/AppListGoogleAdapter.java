/*
 * A RecyclerView adapter that shows a list of AppList entries as rows with an icon, a name and a
 * rate. Each bind fetches the icon through the shared ImageLoader, fills the two texts, and makes
 * the whole rl_google row open the entry's link through an ACTION_VIEW intent. The list is read
 * live by position at bind time and by getItemCount, so it must not change without the adapter
 * being notified.
 */
package com.SoltaLix.videopenamelikhe.PlayStore.Adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.SoltaLix.videopenamelikhe.PlayStore.Model.AppList;
import com.SoltaLix.videopenamelikhe.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class AppListGoogleAdapter extends RecyclerView.Adapter<AppListGoogleAdapter.MyViewHolder> {

    private Context context;
    private List<AppList> appLists;
    private ImageLoader mImageLoader;

    /**
     * The list reference is stored as passed, so later edits by the caller show up at the next
     * bind or count.
     */
    public AppListGoogleAdapter(Context context, List<AppList> appListList, ImageLoader imageLoader) {
        appLists = appListList;
        mImageLoader = imageLoader;
        this.context = context;
    }

    @Override
    public AppListGoogleAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false gives the row the RecyclerView's layout
        // params, while RecyclerView does the attaching itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.app_list_google__layou, parent, false);

        return new AppListGoogleAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(AppListGoogleAdapter.MyViewHolder holder, int position) {
        // An empty icon string skips the image load and clears what a recycled img showed.
        if (!appLists.get(position).getIcon().equals("")) {
            // The load runs asynchronously, and the loader binds the result to this ImageView, not
            // to the position.
            mImageLoader.displayImage(appLists.get(position).getIcon(), holder.img);
        } else {
            // Cancelling drops a pending load from this holder's earlier item, which would
            // otherwise land on this row after it is cleared.
            mImageLoader.cancelDisplayTask(holder.img);
            holder.img.setImageDrawable(null);
        }
        holder.textViewName.setText(appLists.get(position).getName());
        holder.txt_rate.setText(appLists.get(position).getRate());
        // A new listener is set on each bind, so it replaces the one left by the previous item
        // shown in this holder.
        holder.rl_google.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link string becomes the intent data, and ACTION_VIEW lets whichever
                // installed app handles that URI open it.
                Uri uri = Uri.parse(appLists.get(position).getLink());
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // NEW_TASK is required when context is not an Activity, because a plain Context
                // cannot start an activity without it.
                myAppLinkToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    // With no app able to handle the URI, startActivity throws, and a toast is
                    // shown instead of crashing.
                    Toast.makeText(context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return appLists.size();
    }

    /**
     * Each holder looks up the row's views once, so binds only set values on the cached
     * references.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView textViewName,txt_rate;
        RelativeLayout rl_google;

        ImageView img;

        public MyViewHolder(View view) {
            super(view);
            textViewName = view.findViewById(R.id.textViewName);
            img = view.findViewById(R.id.img);
            txt_rate = view.findViewById(R.id.txt_rate);
            rl_google = view.findViewById(R.id.rl_google);
        }
    }
}
