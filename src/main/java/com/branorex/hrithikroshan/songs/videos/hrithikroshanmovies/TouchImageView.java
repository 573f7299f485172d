package com.branorex.hrithikroshan.songs.videos.hrithikroshanmovies;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

  /**
   * A puzzle piece: holds its target place, its full size and whether it can still be moved. No
   * touch handling is done here.
   */
  public class TouchImageView extends AppCompatImageView {
	
  public int targetX;
  public int targetY;
  public int bitmapWidth;
  public int bitmapHeight;
  public boolean movable = true;

  public TouchImageView(Context context){
    super(context);
  }
}
