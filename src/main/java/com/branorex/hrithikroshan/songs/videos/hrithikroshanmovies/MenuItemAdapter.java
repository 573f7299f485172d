/*
 * Builds each row of a menu list from two parallel arrays: the title at a position comes from
 * names and the icon resource from iconIds at the same index.
 */
package com.branorex.hrithikroshan.songs.videos.hrithikroshanmovies;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class MenuItemAdapter extends ArrayAdapter {
	
	//to reference the Activity
	private Activity activity;
	private String[] names;
    private Integer[] iconIds;
	 
	MenuItemAdapter(Activity activity, String[] names,Integer[] drawables) {
		// The row count comes from names, so iconIds needs at least as many entries or getView
		// throws ArrayIndexOutOfBoundsException.
		super(activity, R.layout.mainmenuitem, names); 
		this.names=names;
		this.activity=activity;
		this.iconIds=drawables;
	} 
	 
	public View getView(int position, View view, ViewGroup parent) { 
		LayoutInflater inflater=activity.getLayoutInflater();
		// Recycled rows are reused as they are; text and icon are set again on every call.
		if (view==null)
		view=inflater.inflate(R.layout.mainmenuitem, null,true); 
		TextView txtTitle = (TextView) view.findViewById(R.id.menu_txt); 
		
		ImageView imageIcon=(ImageView) view.findViewById(R.id.img_icon);
		imageIcon.setImageResource(iconIds[position]);
		txtTitle.setText(names[position]);
		return view;
	}
	
	
}
