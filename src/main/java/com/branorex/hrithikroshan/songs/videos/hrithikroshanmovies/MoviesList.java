/*
 * Lists movie names read line by line from an asset file whose name is a string resource, each
 * with the same arrow icon, and reads a parallel list of detail lines from another asset through
 * AssetLinesReader. Tapping a row opens MovieDetails with the name and the details line at that
 * row's index, so both files must keep their lines in the same order, with at least as many detail
 * lines as names.
 */
package com.branorex.hrithikroshan.songs.videos.hrithikroshanmovies;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class MoviesList extends AppCompatActivity {

    String[] movieNames = null;
    Integer[] icons = null;
    ArrayList<String> movieDetails = new ArrayList<String>();

    /**
     * Every line, trimmed, becomes one entry, so a blank line becomes an empty name. On an
     * IOException a toast shows the error text and both arrays stay null.
     */
    private void loadMovieNames() {
        String assetsMoviesList = getString(R.string.artistmovies);
        InputStream inputStream = null;
        try {
            inputStream = getAssets().open(assetsMoviesList);
            BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            ArrayList<String> llabels = new ArrayList<String>();
            while ((line = in.readLine()) != null) {
                String l = line.trim();
                llabels.add(l);
            }
            int numberOfAssetImages = llabels.size();
            movieNames = new String[numberOfAssetImages];
            // Parallel to movieNames, one icon per name, as PosterListAdapter receives both
            // arrays.
            icons = new Integer[numberOfAssetImages];
            int i = 0;
            for (String k : llabels) {
                movieNames[i] = k;
                icons[i] = R.drawable.arrow;
                i++;
            }
            in.close();
        } catch (IOException e) {
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.movieslistmenu);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        toolbar.setTitle(getString(R.string.movielisttile));

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);


        loadMovieNames();
        AssetLinesReader linesReader = new AssetLinesReader();
        // Paired with movieNames only by index in the click handler below.
        movieDetails = linesReader.readLines(getString(R.string.artistdata), getApplicationContext());

        PosterListAdapter adapter = new PosterListAdapter(MoviesList.this, movieNames, icons);
        ListView list = (ListView) findViewById(R.id.androidmovieslist);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent in = new Intent(MoviesList.this, MovieDetails.class);
                in.putExtra("moviename", movieNames[position]);
                in.putExtra("moviedetails", movieDetails.get(position));
                MoviesList.this.startActivity(in);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }
}
