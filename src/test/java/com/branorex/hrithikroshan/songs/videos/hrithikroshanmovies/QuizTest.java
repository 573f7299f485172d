/*
 * Plays the quiz through its radio options and Next button, then checks scoring, counters, toasts
 * and the report dialog. The right answer is not read from the app: answer() parses the question
 * text, finds the matching movie line in the data file and takes the field for the question type.
 * The tests read QuizQuestions' static counters directly. A quiz has 25 questions, and its report
 * lists the right, wrong and skipped counts and a score out of 25.
 */
package com.branorex.hrithikroshan.songs.videos.hrithikroshanmovies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QuizTest {
    /**
     * Question prefixes in the same order as the data fields after the title: type t answers with
     * fields[t + 1], so "Who is the Director of X Movie" uses fields[2].
     */
    static final String[] TYPES = {"Release Date of", "Who is the Director of", "Who is the Producer of",
            "Who is the Heroine of"};
    static final int[] OPTIONS = {R.id.optionA, R.id.optionB, R.id.optionC, R.id.optionD};
    final Device device = new Device();
    Activity quiz;

    Activity startQuiz() {
        device.mainMenu();
        assertTrue(device.tap(1) instanceof ActorQuiz);
        return quiz = device.tap(R.id.startquiz, false);
    }

    /** The right answer to the question shown, looked up in the data file. */
    String answer() {
        String question = ((TextView) quiz.findViewById(R.id.question)).getText().toString();
        String data = device.app.getString(R.string.artistdata);
        for (String line : new AssetLinesReader().readLines(data, device.app)) {
            String[] fields = line.split(",");
            for (int type = 0; type < TYPES.length; type++) {
                // The question must read exactly prefix, space, title, space, "Movie"; any other
                // wording makes answer() throw.
                if (question.equals(TYPES[type] + " " + fields[0] + " Movie")) {
                    return fields[type + 1];
                }
            }
        }
        throw new AssertionError("no such question: " + question);
    }

    /** An option that is (or is not) the right answer, or null when there is none. */
    RadioButton option(boolean right) {
        String answer = answer();
        for (int id : OPTIONS) {
            RadioButton option = quiz.findViewById(id);
            // With right false, returns the first option whose text differs from the answer; with
            // right true, returns null if no option matches.
            if (option.getText().toString().equals(answer) == right) {
                return option;
            }
        }
        return null;
    }

    /** Checks the option, if any, and taps Next; answers whether the checked one was right. */
    boolean next(RadioButton option) {
        // Cleared first, so a toast checked afterwards can only come from this Next tap.
        ShadowToast.reset();
        // Computed before Next, while the screen still shows the question being answered; after
        // the tap it holds the following question.
        boolean right = option != null && option.getText().toString().equals(answer());
        if (option != null) {
            option.performClick();
        }
        device.tap(R.id.nextquestion, false);
        return right;
    }

    List<String> report(int right, int wrong, int skipped) {
        // The spacing in the score line must match the dialog text exactly.
        return Arrays.asList("Report", "" + right, "" + wrong, "" + skipped, "Total Score       " + right + " / 25",
                "Close");
    }

    @Test
    public void twentyFiveAnswersEndInTheirReport() {
        startQuiz();
        int right = 0;
        int wrong = 0;
        int skipped = 0;
        for (int i = 0; i < 25; i++) {
            assertEquals((i + 1) + " of 25", ((TextView) quiz.findViewById(R.id.questioncount)).getText().toString());
            assertEquals("" + right, ((TextView) quiz.findViewById(R.id.bottomscore)).getText().toString());
            assertNotNull(option(true));
            Set<String> texts = new HashSet<>();
            for (int id : OPTIONS) {
                texts.add(((RadioButton) quiz.findViewById(id)).getText().toString());
            }
            // The four options of every question must have distinct texts.
            assertEquals(4, texts.size());
            // No option may be checked when a question first appears.
            assertEquals(-1, ((RadioGroup) quiz.findViewById(R.id.answersgrp)).getCheckedRadioButtonId());
            // Cycles through the index: i % 3 == 0 answers right, 1 answers wrong and 2 skips.
            // Over 25 questions that gives 9 right (i = 0, 3 … 24), 8 wrong and 8 skipped.
            RadioButton option = i % 3 == 2 ? null : option(i % 3 == 0);
            if (next(option)) {
                right++;
            } else if (option != null) {
                wrong++;
            } else {
                skipped++;
            }
        }
        assertEquals(25, right + wrong + skipped);
        assertEquals(report(right, wrong, skipped), Device.dialogTexts());
        // The report's negative button must lead back to the quiz start screen.
        assertTrue(device.tap(android.R.id.button2, true) instanceof ActorQuiz);
    }

    @Test
    public void nextScoresTheCheckedOption() {
        startQuiz();
        int skipped = 0;
        // Skips until a question with a wrong option shows; each skip must raise skippedCount by
        // one and show no toast.
        do {
            next(null);
            assertEquals(++skipped, QuizQuestions.skippedCount);
            assertNull(ShadowToast.getLatestToast());
        } while (option(false) == null);
        assertFalse(next(option(false)));
        assertEquals(1, QuizQuestions.wrongCount);
        assertEquals("Wrong Answer!..", ShadowToast.getTextOfLatestToast());
        assertTrue(next(option(true)));
        assertEquals(1, QuizQuestions.correctCount);
        assertEquals("Correct! Answer", ShadowToast.getTextOfLatestToast());
        assertEquals("1", ((TextView) quiz.findViewById(R.id.bottomscore)).getText().toString());
        // Skipped questions plus the wrong and the right answer have passed, and the next one is
        // shown; after one skip, for example, it reads "4 of 25".
        assertEquals((skipped + 3) + " of 25", ((TextView) quiz.findViewById(R.id.questioncount)).getText().toString());
    }

    @Test
    public void quitShowsTheReportAtOnce() {
        startQuiz();
        next(option(true));
        device.tap(R.id.buttonquit, false);
        // Quitting after one right answer reports 1 right with nothing wrong or skipped, without
        // playing all 25 questions.
        assertEquals(report(1, 0, 0), Device.dialogTexts());
    }

    @Test
    public void aSecondQuizStartsFromZero() {
        startQuiz();
        next(null);
        next(option(true));
        device.tap(R.id.buttonquit, false);
        device.tap(android.R.id.button2, true);
        // Restarts from the start screen; quitting at once must report zeros, so the first run's
        // counts must not carry over.
        quiz = device.tap(R.id.startquiz, false);
        device.tap(R.id.buttonquit, false);
        assertEquals(report(0, 0, 0), Device.dialogTexts());
    }
}
