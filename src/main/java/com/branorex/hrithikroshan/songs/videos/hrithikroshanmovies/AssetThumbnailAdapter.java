/*
 * Grid adapter that lists the files in the asset folder pics once, at construction, and shows each
 * one as an image tile. The names fetched there set both the item count and the asset path opened
 * for each tile, so the folder contents fix the grid for the adapter's lifetime.
 */
package com.branorex.hrithikroshan.songs.videos.hrithikroshanmovies;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.IOException;
import java.io.InputStream;

public class AssetThumbnailAdapter extends BaseAdapter {
	private String [] fileList;
	private Context context;

	// Set the context
	public AssetThumbnailAdapter(Context context) {
		this.context = context;
		try {
			// If listing fails, fileList stays null and getCount throws.
			fileList = this.context.getAssets().list("pics");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the array itself, so a grid position indexes the same name here as in getView.
	 */
	public String[] getAssetFiles() {
		return fileList;
	}

	public int getCount() {
		return this.fileList.length;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;

		if (convertView == null) {// if it's not recycled, initialize some attributes
			imageView = new ImageView(context);
			// New tiles fill their cell and use FIT_XY, which stretches the picture to the tile
			// without keeping its aspect ratio; recycled views keep these settings and only get a
			// new bitmap.
			LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
			imageView.setLayoutParams(new AbsListView.LayoutParams(params));
			imageView.setPadding(3, 3, 3, 3);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		} else {
			imageView = (ImageView) convertView;
		}

		try (InputStream stream = context.getAssets().open("pics/" + fileList[position])) {
			// Every bind decodes the full asset without scaling.
			imageView.setImageBitmap(BitmapFactory.decodeStream(stream));
		} catch (IOException e) {
			e.printStackTrace();
		}
		return imageView;
	}	
}
