/*
 * Lets the player drag puzzle pieces and snap them into place. On touch-down it records where the
 * finger sits relative to the piece's margins. On move it sets the margins from the current touch
 * point, and on release it checks whether the piece is near its target. A piece that snaps is
 * fixed at its target, set unmovable, sent beneath the loose pieces, and then ActorPuzzle's
 * checkCompletion is called.
 */
package com.branorex.hrithikroshan.songs.videos.hrithikroshanmovies;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class PuzzlePieceTouchListener implements View.OnTouchListener {

    private ActorPuzzle puzzleActivity;
    /**
     * Distance from the piece's top-left margin to the touch point. It is set on touch-down and
     * reused on each move so the piece keeps its grip position instead of jumping to the finger.
     */
    private float touchOffsetX;
    private float touchOffsetY;

    public PuzzlePieceTouchListener(ActorPuzzle activity) {
        this.puzzleActivity = activity;
    }

    // Re-adds the view at index 0 of its parent, beneath the pieces that are still loose.
    public void moveToBack(View view) {
        ViewGroup p = (ViewGroup) view.getParent();
        if (p != null) {
            p.removeView(view);
            p.addView(view, 0);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        float x = motionEvent.getRawX();
        float y = motionEvent.getRawY();

        // The snap tolerance is a tenth of the piece's diagonal. For example, a 300x400 piece has
        // a 500 diagonal, giving a tolerance of 50.
        double diagonalDist = Math.sqrt(Math.pow(view.getWidth(), 2) + Math.pow(view.getHeight(), 2));
        double mindistance = diagonalDist / 10;
        TouchImageView pieceView = (TouchImageView) view;
        // Placed pieces are no longer movable, so their touches are consumed without moving them.
        if (!pieceView.movable) {
            return true;
        }


        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_DOWN:

                // Raw screen coordinates stay stable while the view moves; subtracting the same
                // offset on each move cancels the gap between screen and parent coordinates.
                touchOffsetX = x - params.leftMargin;
                touchOffsetY = y - params.topMargin;
                pieceView.bringToFront();
                break;
            case MotionEvent.ACTION_MOVE:

                int newX = (int) (x - touchOffsetX);
                int newY = (int) (y - touchOffsetY);


                params.leftMargin = newX;
                params.topMargin = newY;
                view.setLayoutParams(params);


                break;
            case MotionEvent.ACTION_UP:


                // The piece snaps to its target only when both distances are within the tolerance.
                int leftDistance = StrictMath.abs(pieceView.targetX - params.leftMargin);
                int topDistance = StrictMath.abs(pieceView.targetY - params.topMargin);
                if (leftDistance > mindistance || topDistance > mindistance) {

                }else {


                    // With a tolerance of 50, a release at leftMargin 130 for targetX 100
                    // (distance 30) lands here, provided the top distance also passes.
                    params.leftMargin = pieceView.targetX;
                    params.topMargin = pieceView.targetY;
                    pieceView.setLayoutParams(params);
                    pieceView.movable = false;
                    moveToBack(pieceView);
                    puzzleActivity.checkCompletion();

                }
                break;
        }

        return true;
    }
}
