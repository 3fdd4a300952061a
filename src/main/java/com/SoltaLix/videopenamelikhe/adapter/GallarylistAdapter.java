/*
 * Backs an album list. It reports the list's size and elements to the list view, uses the position
 * as the id, and fills each row from one GalleryPhotoAlbum, reusing a recycled row when it is
 * given one.
 */
package com.SoltaLix.videopenamelikhe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.SoltaLix.videopenamelikhe.R;
import com.SoltaLix.videopenamelikhe.model.GalleryPhotoAlbum;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * One row per video album: its newest video's thumbnail, its name and how many videos it holds.
 */
public class GallarylistAdapter extends BaseAdapter {
    private ArrayList<GalleryPhotoAlbum> arrayList;
    private ImageLoader imageLoader;
    private LayoutInflater inflater;

    /**
     * Keeps the caller's list itself, so changes to it appear after notifyDataSetChanged.
     */
    public GallarylistAdapter(Context context, ArrayList<GalleryPhotoAlbum> albums, ImageLoader imgLoader) {
        arrayList = albums;
        imageLoader = imgLoader;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when albums are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row has all three fields set again, so nothing from its last album stays.
        View view = convertView != null ? convertView : inflater.inflate(R.layout.row_gallary_list, parent, false);
        GalleryPhotoAlbum album = arrayList.get(position);
        // The loader fetches the thumbnail from the album's Uri string and sets it on the view.
        imageLoader.displayImage(album.getUri(), (ImageView) view.findViewById(R.id.imageViewThumb));
        ((TextView) view.findViewById(R.id.textViewName)).setText(album.getbucket());
        ((TextView) view.findViewById(R.id.textViewCount)).setText(String.valueOf(album.getTotalCount()));
        return view;
    }
}
