/*
 * Builds the main menu from three parallel arrays that share a row index: the label, its icon and
 * the activity class to open. The click listener uses the tapped position to pick both the target
 * class and the label it sends along, so the three arrays must stay the same length and order.
 */
package com.branorex.hrithikroshan.songs.videos.hrithikroshanmovies;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Main menu: one row per section; "Wall Papers" and "Puzzle" both open the picture grid, which
 * reads the row's name from the "name" extra.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Row labels; entry i pairs with icons[i] and screens[i], so a new row needs an entry in all
     * three arrays.
     */
    String[] names = {"Movies", "Quiz", "Wall Papers", "Puzzle"};
    Integer[] icons = {R.drawable.movies, R.drawable.quiz, R.drawable.wallpapers, R.drawable.puzzle};
    /**
     * Indexed by list position; if this array were shorter than names, tapping one of the last
     * rows would throw ArrayIndexOutOfBoundsException.
     */
    Class<?>[] screens = {MoviesList.class, ActorQuiz.class, WallpaperGridMenu.class, WallpaperGridMenu.class};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ListView list = (ListView) findViewById(R.id.mainmenu);
        list.setAdapter(new MenuItemAdapter(this, names, icons));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MainActivity.this, screens[position]);
                intent.putExtra("name", names[position]);
                startActivity(intent);
            }
        });
    }
}
