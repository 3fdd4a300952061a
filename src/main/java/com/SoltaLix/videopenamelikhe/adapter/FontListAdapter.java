/*
 * A BaseAdapter that lists fonts, showing each row's text in the typeface at the matching index of
 * FileUtils.fontFromAsset, with row 0 in the default typeface. The row whose index equals the
 * shared FileUtils.textFont gets the pressed background, and the others get the unpressed one.
 * fontNames sets the row count, so fontFromAsset needs at least that many entries.
 */
package com.SoltaLix.videopenamelikhe.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.SoltaLix.videopenamelikhe.R;
import com.SoltaLix.videopenamelikhe.util.FileUtils;

import java.util.ArrayList;

public class FontListAdapter extends BaseAdapter{
	Context mContext = null;

	ArrayList<String> fontNames;
	int colorSize;
	int id;

	private LayoutInflater infalter;

	Typeface typeface;
	/**
	 * The caller's list is kept by reference and drives getCount and getItem.
	 */
	public FontListAdapter(Context context, ArrayList<String> Lang) {
		mContext = context;
		fontNames = Lang;
		infalter = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return fontNames.size();
	}

	public Object getItem(int position) {
		return fontNames.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View view, ViewGroup parent) {
		// A fresh row is inflated on each call, and the holder is built and tagged again every
		// time.
		view = infalter.inflate(R.layout.font_list_item, null);

		ViewHolder viewHolder = new ViewHolder();
		viewHolder.text = ((TextView)view.findViewById(R.id.Text));
		viewHolder.selected = ((ImageView)view.findViewById(R.id.selected));
		viewHolder.fontitem=((FrameLayout)view.findViewById(R.id.font_item_view));
		view.setTag(viewHolder);

		ViewHolder holder = (ViewHolder)view.getTag();
		if (position == 0) {
			holder.text.setTypeface(Typeface.DEFAULT);
		} else {

			// The font file is loaded from assets on every bind, and the call throws if the path
			// at this index is not an asset.
			typeface=Typeface.createFromAsset(mContext.getAssets(), FileUtils.fontFromAsset[position]);
			holder.text.setTypeface(typeface);
		}

			// For example, textFont 2 gives row 2 font_bgpresed and every other row
			// font_bgunpresed.
			if(FileUtils.textFont==position)
				holder.text.setBackgroundResource(R.drawable.font_bgpresed);
			else
				holder.text.setBackgroundResource(R.drawable.font_bgunpresed);


		return view;
	}
	private class ViewHolder{
		TextView text;
		ImageView selected;
		FrameLayout fontitem;

	}
}
