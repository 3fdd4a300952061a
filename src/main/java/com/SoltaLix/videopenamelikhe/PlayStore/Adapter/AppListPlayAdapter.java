/*
 * A RecyclerView adapter that fills rows with an AppList entry's icon, name and rate, loading the
 * icon through an ImageLoader supplied by the caller. Only the txt_google_play text in each row is
 * clickable; tapping it fires an ACTION_VIEW intent for the entry's link. The adapter keeps the
 * caller's list reference and reads it by position on every bind and every count.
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
import android.widget.TextView;
import android.widget.Toast;

import com.SoltaLix.videopenamelikhe.PlayStore.Model.AppList;
import com.SoltaLix.videopenamelikhe.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class AppListPlayAdapter extends RecyclerView.Adapter<AppListPlayAdapter.MyViewHolder> {

    private List<AppList> appLists;
    private Context context;
    ImageLoader imageLoader;

    /**
     * No copy is made: the adapter uses the caller's list and ImageLoader, so their state is
     * shared with whoever created them.
     */
    public AppListPlayAdapter(Context context, List<AppList> appListList, ImageLoader imageLoader) {
        appLists = appListList;
        this.imageLoader = imageLoader;
        this.context = context;
    }

    @Override
    public AppListPlayAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row layout is inflated with the RecyclerView as parent so its layout params resolve,
        // and with attachToRoot false because RecyclerView adds the view.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.app_list_google_play_layout, parent, false);

        return new AppListPlayAdapter.MyViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(final AppListPlayAdapter.MyViewHolder holder, final int position) {
        // An empty icon string skips the image load and clears what a recycled img showed.
        if (!appLists.get(position).getIcon().equals("")) {
            // The icon string is used as the image URI; the loader fills holder.img once the image
            // is ready.
            imageLoader.displayImage(appLists.get(position).getIcon(), holder.img);
        } else {
            // This stops an earlier load for the same ImageView from finishing after the image has
            // been cleared for this entry.
            imageLoader.cancelDisplayTask(holder.img);
            holder.img.setImageDrawable(null);
        }
        holder.textViewName.setText(appLists.get(position).getName());
        holder.txt_rate.setText(appLists.get(position).getRate());
        // Unlike a whole-row tap target, only this text view reacts, and each bind swaps in a
        // listener for the current position.
        holder.txt_google_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse(appLists.get(position).getLink());
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // A Context that is not an Activity needs NEW_TASK to start an activity.
                myAppLinkToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    // This catches the case where no app resolves the link's URI, and shows a long
                    // toast instead.
                    Toast.makeText(context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return appLists.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * txt_google_play is the row's only click target; the other views are display only.
         */
        TextView textViewName,txt_rate,txt_google_play;

        ImageView img;

        public MyViewHolder(View view) {
            super(view);
            textViewName = view.findViewById(R.id.textViewName);
            img = view.findViewById(R.id.img);
            txt_rate = view.findViewById(R.id.txt_rate);
            txt_google_play = view.findViewById(R.id.txt_google_play);
        }
    }
}
