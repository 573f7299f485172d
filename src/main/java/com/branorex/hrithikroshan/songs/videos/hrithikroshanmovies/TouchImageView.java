package com.branorex.hrithikroshan.songs.videos.hrithikroshanmovies;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

  /**
   * Only holds the touch and zoom fields. No touch handling is done here.
   */
  public class TouchImageView extends AppCompatImageView {
	
  public int lastTouchX;
  public int lastTouchY;
  public int pivotX;
  public int pivotY;
  public boolean zoomEnabled = true;

  public TouchImageView(Context context){
    super(context);
  }
}
