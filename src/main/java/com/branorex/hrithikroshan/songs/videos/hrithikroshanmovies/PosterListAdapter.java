/*
 * Lists titles with a poster each, and loads each poster from assets by the title itself, so a
 * title and its poster file must share the exact same name.
 */
package com.branorex.hrithikroshan.songs.videos.hrithikroshanmovies;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.InputStream;

public class PosterListAdapter extends ArrayAdapter {

    //to reference the Activity
    private Activity activity;
    private String[] names;

    PosterListAdapter(Activity activity, String[] names, Integer[] drawables) {
        super(activity, R.layout.movieslistmenu_item, names);
        this.names= names;
        this.activity=activity;
    }

    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater=activity.getLayoutInflater();
        if (view==null)
            view=inflater.inflate(R.layout.movieslistmenu_item, null,true);
        TextView txtTitle = (TextView) view.findViewById(R.id.menu_txt);

        ImageView imageIcon=(ImageView) view.findViewById(R.id.img_icon);

        InputStream stream;
        try {
            // For the title Sample the path is posters/Sample.webp; any exception, such as a
            // missing file, swaps in the noimage drawable instead.
            stream=activity.getAssets().open("posters/"+names[position]+".webp");
            // createFromStream returns null rather than throwing for data it cannot decode, which
            // leaves the icon empty instead of showing noimage.
            Drawable dr=Drawable.createFromStream(stream, null);
            imageIcon.setImageDrawable(dr);
            stream.close();
        } catch (Exception e) {
            imageIcon.setImageResource(R.drawable.noimage);
        }

        txtTitle.setText(names[position]);
        return view;
    }


}
