/*
 * A BaseAdapter that shows an int array of colors as round swatches. Each call to getView builds a
 * RelativeLayout holding a circle drawable tinted with the color, topped by an overlay image. For
 * id 0 or 1, the overlay shows an arrow on the entry whose index equals the shared
 * FileUtils.textcolor.
 */
package com.SoltaLix.videopenamelikhe.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.SoltaLix.videopenamelikhe.R;
import com.SoltaLix.videopenamelikhe.util.FileUtils;

public class ColorListAdapter extends BaseAdapter {
	Context mContext = null;

	int[] dialogColors;
	int colorSize;
	int id;

	/**
	 * layid sets the id that picks the selection branch in getView; colorSize is 50 dp converted
	 * to pixels by FileUtils.DpToPx.
	 */
	public ColorListAdapter(Context context, int[] dialogColors, int layid) {
		mContext = context;
		this.dialogColors = dialogColors;
		id=layid;
		colorSize=FileUtils.DpToPx(context, 50);
	}

	@Override
	public int getCount() {
		return dialogColors.length;
	}

	@Override
	public Object getItem(int position) {
		// The color int comes back boxed as an Integer, which getView casts back to set the
		// swatch.
		return dialogColors[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint({"NewApi", "ResourceType"})
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new container is built on every call, with 10 px padding on each side.
		RelativeLayout fl = new RelativeLayout(mContext);
		fl.setLayoutParams(new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		fl.setPadding(10, 10, 10, 10);

		ImageView icon = new ImageView(mContext);

		ImageView selectedfontcolor = new ImageView(mContext);

			// The cast needs circle_shape to be a shape drawable; otherwise a ClassCastException
			// is thrown.
			GradientDrawable d = (GradientDrawable) mContext.getResources()
					.getDrawable(R.drawable.circle_shape);
			d.setColor((Integer) getItem(position));
			// setBackground exists from API 16; older devices use setBackgroundDrawable.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
				icon.setBackground(d);
			else
				icon.setBackgroundDrawable(d);


		if(id==0){
			// Index 0 never gets the arrow. For example, textcolor 3 marks row 3 only, while
			// textcolor 0 leaves every row unmarked.
			if (FileUtils.textcolor == position&&position!=0) {
				selectedfontcolor.setImageResource(R.drawable.select_font_arrow);
			}
			else {
				selectedfontcolor.setImageResource(android.R.color.transparent);
			}
		}
		else if(id==1){
			if (FileUtils.textcolor == position&&position!=0) {
				selectedfontcolor.setImageResource(R.drawable.select_font_arrow);
			}
			else {
				selectedfontcolor.setImageResource(android.R.color.transparent);

			}
		}

		// Both views share these 98 by 98 pixel params with no position rules, so they stack at
		// the top-left, and the overlay, added second, draws over the swatch.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				98,
				98);

		icon.setLayoutParams(lp);
		selectedfontcolor.setScaleType(ImageView.ScaleType.CENTER);
		selectedfontcolor.setLayoutParams(lp);

		fl.addView(icon);
		fl.addView(selectedfontcolor);
		return fl;
	}

}
