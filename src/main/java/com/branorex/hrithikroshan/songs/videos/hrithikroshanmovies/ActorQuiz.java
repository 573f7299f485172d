/*
 * Shows the quiz start screen under a toolbar whose up arrow works like back; its start button
 * opens QuizQuestions.
 */
package com.branorex.hrithikroshan.songs.videos.hrithikroshanmovies;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class ActorQuiz extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actor_quiz);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        setTitle(getString(R.string.quiztitle));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Each click starts a fresh QuizQuestions screen on top of this one, which stays on the
        // back stack.
        Button startQuiz = (Button) findViewById(R.id.startquiz);
        // Open the quiz questions when the button is clicked
        startQuiz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ActorQuiz.this, QuizQuestions.class);
                // Start a new activity with the intent above
                startActivity(i);
            }
        });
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
