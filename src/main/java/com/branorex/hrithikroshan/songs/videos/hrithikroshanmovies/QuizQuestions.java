/*
 * Runs a 25-question multiple-choice movie quiz. Lines from AssetLinesReader are split on commas
 * into five parallel lists: name, release date, director, producer and heroine. Each question
 * pairs a random question type with a random movie, builds four distinct shuffled options from the
 * matching list, and shows the movie's poster asset or a fallback image. The next button scores
 * the checked option through checkAnswer, then loads another question or shows the report after
 * the 25th. An interstitial ad loaded in onCreate is shown when leaving through onBackPressed.
 */
package com.branorex.hrithikroshan.songs.videos.hrithikroshanmovies;

import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class QuizQuestions extends AppCompatActivity {

    /**
     * These lists stay aligned: index i in each refers to the same data line, so currentIndex
     * picks one movie's value from any of them.
     */
    ArrayList<String> directors =new ArrayList<>();
    ArrayList<String> producers =new ArrayList<>();
    ArrayList<String> heroines=new ArrayList<>();
    ArrayList<String> releaseDates =new ArrayList<>();
    ArrayList<String> movieNames =new ArrayList<>();
    /**
     * Each row is replaced by the array from split, so its length is that line's field count, not
     * the preallocated 5.
     */
    String [][] rows;
    /**
     * Holds the four answer texts. removeDuplicates and shuffleOptions assign new arrays here, so
     * an older reference to this array does not see their results.
     */
    String [] options;
    String [] questionTypes={"Who is the Director of","Who is the Producer of","Who is the Heroine of","Release Date of"};
    /**
     * Zero-based number of the current question; the screen shows rowindex+1.
     */
    int rowindex =0;
    /**
     * Trimmed value compared against the trimmed text of the checked button.
     */
    String correctAnswer ="";
    /**
     * These counters are static, so they outlive the activity instance. onCreate resets all
     * three for each new quiz.
     */
    static int correctCount ;
    static int wrongCount ;
    static int skippedCount ;
    int currentIndex;
    TextView questionView,scoreView,questionNumber;
    ImageView posterView;
    RadioButton optionAButton;
    RadioButton optionBButton;
    RadioButton optionCButton;
    RadioButton optionDButton;
    RadioGroup answerGroup;
    private InterstitialAd interstitialAd;
    ArrayList<String> artistLines;
    AssetLinesReader artistLoader;
    AdRequest adRequest;

    // Moves distinct entries to the front and returns just those, e.g. {"A","B","A","C"} gives
    // {"A","B","C"}.
    static String[] removeDuplicates(String listItems[]) {
        // k is the write position for the next distinct entry. The input array is overwritten in
        // place.
        int i, j, k = 0;
        // Every slot must be non-null.
        for (i = 0; i < listItems.length; ++i) {

            for (j = 0; j < i; ++j)
                if (listItems[i].equals(listItems[j]))
                    break;

            // j reaching i means no earlier entry matched. Because k never exceeds i, writing to
            // listItems[k] never overwrites an entry still waiting to be examined.
            if (j == i) {
                listItems[k] = listItems[i];
                ++k;
            }
        }
        // Only the first k slots hold the distinct entries.
        return Arrays.copyOf(listItems, k);
    }

    public void loadQuestion(){

        String questiontText = randomQuestionType();
        // The question type and the movie are chosen independently, so any movie can get any of
        // the four question types.
        currentIndex = randomMovieIndex();
        questionView.setText( questiontText +" " + movieNames.get(currentIndex) +" Movie");

        String imagePath ="file:///android_asset/posters/" + movieNames.get(currentIndex).trim()+".webp";

        DrawableRequestBuilder request;
        if(assetExists("posters/" + movieNames.get(currentIndex).trim()+".webp")) {
            request = Glide.with(getApplicationContext()).load(imagePath);
        }else {
            request = Glide.with(getApplicationContext()).load(R.drawable.noimage);
        }
        request.crossFade();
        request.fitCenter();
        request.into(posterView);
        questionNumber.setText(rowindex+1 +" of 25");
        // Shows the correct count before this question is answered.
        scoreView.setText(correctCount+"");

        if(questiontText.equals("Who is the Director of")) {

            options[0] = directors.get(randomMovieIndex()).trim();
            options[1] = directors.get(randomMovieIndex()).trim();
            options[2] = directors.get(randomMovieIndex()).trim();
            // The correct entry is put in the last slot and moved by the shuffle. A random
            // distractor can repeat it when randomMovieIndex returns currentIndex or another movie
            // shares the same value; repeats are dropped and refilled with other random entries.
            options[3] = directors.get(currentIndex).trim();
            correctAnswer = directors.get(currentIndex).trim();

            options =removeDuplicates(options);

            // Each pass appends one random candidate and drops it again if it repeats an entry.
            // The loop ends only once four distinct values exist. For example, {"X","Y","Z"} plus
            // "Y" stays at 3, while plus "W" reaches 4.
            while(options.length != 4){
                String [] temparray = new String[options.length + 1];
                for( int i=0;i<options.length;i++){
                    temparray[i]= options[i];
                }
                temparray[options.length] = directors.get(randomMovieIndex()).trim();
                options=removeDuplicates(temparray);
            }
            // Shuffling moves the correct answer out of the last slot it was placed in.
            shuffleOptions();


        }else if(questiontText.equals("Who is the Producer of")) {

            options[0] = producers.get(randomMovieIndex()).trim();
            options[1] = producers.get(randomMovieIndex()).trim();
            options[2] = producers.get(randomMovieIndex()).trim();
            options[3] = producers.get(currentIndex).trim();
            correctAnswer = producers.get(currentIndex).trim();

            options =removeDuplicates(options);

            while(options.length != 4){
                String [] temparray = new String[options.length + 1];
                for( int i=0;i<options.length;i++){
                    temparray[i]= options[i];
                }
                temparray[options.length] = producers.get(randomMovieIndex()).trim();
                options=removeDuplicates(temparray);
            }
            shuffleOptions();

        }else if(questiontText.equals("Who is the Heroine of")) {

            options[0] = heroines.get(randomMovieIndex()).trim();
            options[1] = heroines.get(randomMovieIndex()).trim();
            options[2] = heroines.get(randomMovieIndex()).trim();
            options[3] = heroines.get(currentIndex).trim();
            correctAnswer = heroines.get(currentIndex).trim();

            options =removeDuplicates(options);

            while(options.length != 4){
                String [] temparray = new String[options.length + 1];
                for( int i=0;i<options.length;i++){
                    temparray[i]= options[i];
                }
                temparray[options.length] = heroines.get(randomMovieIndex()).trim();
                options=removeDuplicates(temparray);
            }
            shuffleOptions();

        }else if(questiontText.equals("Release Date of")) {

            options[0] = releaseDates.get(randomMovieIndex()).trim();
            options[1] = releaseDates.get(randomMovieIndex()).trim();
            options[2] = releaseDates.get(randomMovieIndex()).trim();
            options[3] = releaseDates.get(currentIndex).trim();
            correctAnswer = releaseDates.get(currentIndex).trim();

            options =removeDuplicates(options);

            while(options.length != 4){
                String [] temparray = new String[options.length + 1];
                for( int i=0;i<options.length;i++){
                    temparray[i]= options[i];
                }
                temparray[options.length] = releaseDates.get(randomMovieIndex()).trim();
                options=removeDuplicates(temparray);
            }
            shuffleOptions();

        }
        // Buttons get the shuffled order; checkAnswer matches on text, not on which button holds
        // the answer.
        optionAButton.setText(options[0]);
        optionBButton.setText(options[1]);
        optionCButton.setText(options[2]);
        optionDButton.setText(options[3]);
    }

    public void checkAnswer(){
        // Stays true for a correct pick or no pick; only a wrong pick clears it and triggers the
        // wrong-answer toast.
        boolean checkflag = true;
        if(optionAButton.isChecked()){
            if(optionAButton.getText().toString().trim().equals(correctAnswer)){
                correctCount++;
                showToast("Correct! Answer");
            }else {
                checkflag = false;
                wrongCount++;
            }

        }else if(optionBButton.isChecked()){
            if(optionBButton.getText().toString().trim().equals(correctAnswer)){
                correctCount++;
                showToast("Correct! Answer");
            }else {
                checkflag = false;
                wrongCount++;
            }

        }else if(optionCButton.isChecked()){
            if(optionCButton.getText().toString().trim().equals(correctAnswer)){
                correctCount++;
                showToast("Correct! Answer");
            }else {
                checkflag = false;
                wrongCount++;
            }

        }else if(optionDButton.isChecked()){
            if(optionDButton.getText().toString().trim().equals(correctAnswer)){
                correctCount++;
                showToast("Correct! Answer");
            }else {
                checkflag = false;
                wrongCount++;
            }

        }else {
            checkflag = true;
            skippedCount++;
        }

        if(checkflag == false){
            showToast("Wrong Answer!..");
        }
    }

    /**
     * Opens the asset just to test that it exists and closes it at once. A missing file raises
     * IOException, which yields false.
     */
    public boolean assetExists(String filePath) {
        AssetManager assetManager = this.getResources().getAssets();
        InputStream is = null;
        try {
            is = assetManager.open(filePath);
            is.close();
            return true;
        } catch (IOException e) {
            return false;
        }

    }
    /**
     * The dialog cannot be cancelled, so only Close dismisses it. Close calls onBackPressed, which
     * shows a loaded interstitial and leaves the activity.
     */
    public void showReportDialog(){


        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(QuizQuestions.this);
        View layoutView = getLayoutInflater().inflate(R.layout.quiz_custom_dialog, null);
        dialogBuilder.setView(layoutView);
        dialogBuilder.setTitle("Report");
        dialogBuilder.setIcon(R.drawable.quizcompleted);
        dialogBuilder.setCancelable(false);
        TextView correctView = layoutView.findViewById(R.id.corect2);
        TextView wrongView = layoutView.findViewById(R.id.wrong2);
        TextView skippedView = layoutView.findViewById(R.id.notanswer2);
        TextView totalScoreView = layoutView.findViewById(R.id.totalscore);

        correctView.setText(correctCount+"");
        wrongView.setText(wrongCount+"");
        skippedView.setText(skippedCount+"");
        // The denominator is fixed at 25, matching the question limit in the next-button handler.
        totalScoreView.setText("Total Score       "+correctCount+" / 25");
        dialogBuilder.setNegativeButton("Close", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                onBackPressed();
            }
        });

        dialogBuilder.show();

    }

    public void showToast(String text){
        Toast.makeText(getApplicationContext(),text,Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns an index in [0, movieNames.size()). Random.nextInt throws IllegalArgumentException
     * if the list is empty.
     */
    public int randomMovieIndex(){
        Random rand = new Random();
        return rand.nextInt(movieNames.size());
    }

    public String randomQuestionType(){
        Random rand = new Random();
        int questionTypeIndex = rand.nextInt(questionTypes.length);
        return questionTypes[questionTypeIndex];
    }

    public void shuffleOptions(){

        // Arrays.asList gives a fixed-size view backed by options, so shuffle reorders that array;
        // toArray then produces a new array that is assigned back.
        List<String> answersList = Arrays.asList(options);
        Collections.shuffle(answersList);
        options = answersList.toArray(new String[answersList.size()]);

    }

    public void parseRows(ArrayList<String> lines){

        rows = new String[lines.size()][5];
        int i = 0;
        // addRow reads indices 0 to 4, so every line needs at least five comma-separated fields. A
        // comma inside a value shifts the later columns.
        for (String artistRow : lines) {

            rows[i] = artistRow.split(",");
            addRow(rows[i]);
            i++;
        }
    }

    /**
     * Appends one field to each list so all five lists grow together and stay index-aligned.
     */
    public void addRow(String [] field){

        movieNames.add (field[0]);
        releaseDates.add (field[1]);
        directors.add (field[2]);
        producers.add (field[3]);
        heroines.add (field[4]);

    }
    public void loadInterstitialAd(){

        // interstitialAd stays null until a load succeeds. The callbacks set it back to null after
        // the ad is dismissed or fails to show, so later back presses skip it.
        InterstitialAd.load(this,getString(R.string.adunitid),adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError e) {
                // Handle the error

                interstitialAd = null;
            }

            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;

                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when fullscreen content failed to show.
                        interstitialAd = null;
                    }


                });
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs right after show, so the activity closes while the ad is
        // displayed.
        if(interstitialAd !=null) {
            interstitialAd.show(QuizQuestions.this);
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.quiz_questions);

        // rowindex is an instance field that starts at 0, so this block runs on every onCreate. It
        // restarts the static counters and ad loading each time the screen is created.
        if(rowindex == 0) {
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });
            adRequest = new AdRequest.Builder().build();
            loadInterstitialAd();
            correctCount = 0;
            wrongCount = 0;
            skippedCount = 0;
        }

        artistLoader= new AssetLinesReader();
        artistLines = artistLoader.readLines(getString(R.string.artistdata),getApplicationContext());

        // Must run before loadQuestion, which reads movieNames. options must also be allocated
        // before loadQuestion writes into it.
        parseRows(artistLines);
        options = new String[4];
        Button nextquestionbutton = (Button) findViewById(R.id.nextquestion);
        Button quitTest = (Button) findViewById(R.id.buttonquit);

        questionView = (TextView) findViewById(R.id.question);
        questionNumber = (TextView) findViewById(R.id.questioncount);
        scoreView = (TextView) findViewById(R.id.bottomscore);
        posterView= (ImageView) findViewById(R.id.movieposter);
        answerGroup = (RadioGroup) findViewById(R.id.answersgrp);
        optionAButton= (RadioButton) findViewById(R.id.optionA);
        optionBButton = (RadioButton) findViewById(R.id.optionB);
        optionCButton = (RadioButton) findViewById(R.id.optionC);
        optionDButton = (RadioButton) findViewById(R.id.optionD);
        loadQuestion();

        nextquestionbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkAnswer();
                // True only when rowindex is 24, meaning the 25th question was just scored. With
                // rowindex 23, 25 > 25 is false, so the quiz advances to 24.
                if(rowindex+2> 25){
                    // Resetting rowindex means another tap on next before leaving starts the count
                    // again.
                    rowindex = 0;
                    showReportDialog();
                }else{
                    rowindex =  rowindex +1;
                    // Clearing the selection keeps the previous pick from being scored against the
                    // next question.
                    answerGroup.clearCheck();
                    loadQuestion();
                }


            }
        });

        // Quitting shows the report with the counts so far; the current unanswered question is not
        // counted as skipped.
        quitTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showReportDialog();
            }
        });


    }
}
