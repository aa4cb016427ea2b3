/*
 * Hosts one tutorial step as a pager page whose whole view is a CircleOverlayView, and turns taps
 * on it into navigation. A tap inside the skip label's hit circle dismisses the owning dialog, a
 * tap elsewhere on the last step also dismisses it, and any other tap moves the pager one page on.
 * setDialog and setPager must be called before taps arrive; the pager is supplied by
 * TutorialPagerAdapter.getItem. If there is no target or the overlay cannot allocate its bitmap,
 * the dialog is dismissed when it is visible.
 */
package com.branevex.tutorial;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.branevex.resources.ViewIds;

public class TutorialFragment extends Fragment implements View.OnTouchListener, OverlayFailureListener {

    private CircleOverlayView overlay;
    private TutorialTarget target;
    private DialogFragment dialog;
    private AntiSwipableViewPager pager;
    private boolean lastStep = false;

    public static TutorialFragment newInstance(){
        return new TutorialFragment();
    }

    public TutorialFragment setDialog(DialogFragment dialog) {
        this.dialog = dialog;
        return this;
    }

    public TutorialFragment setTarget(TutorialTarget target, Activity activity){
        this.target = target;
        return this;
    }

    public TutorialFragment setPager(AntiSwipableViewPager pager){
        this.pager = pager;
        return this;
    }

    public TutorialFragment setLastStep(boolean lastStep){
        this.lastStep = lastStep;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(target == null) {
            // With no target there is nothing to draw, so the page returns no view and closes the
            // dialog if it is showing.
            onOverlayFailed();
            return null;
        }

        // This fragment registers as the failure listener, so an allocation failure inside the
        // overlay constructor reaches onOverlayFailed.
        overlay = new CircleOverlayView(getActivity(), target, this).setLastStep(lastStep);
        overlay.setId(ViewIds.tutorial_view);
        overlay.setOnTouchListener(this);
        return overlay;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        boolean handled = false;

       switch (event.getAction()) {
           // Only ACTION_DOWN is handled and returns true; all other actions return false.
           case MotionEvent.ACTION_DOWN: {
               // The hit test uses the skip text width as its radius. On the last step no skip
               // label is drawn, but both branches dismiss, so any tap ends the tutorial.
               if (TutorialUtils.isInsideCircle(event.getX(), event.getY(), overlay.getSkipCenter()[0],
                       overlay.getSkipCenter()[1], overlay.getSkipBounds().width())) {
                   dialog.dismiss();
               } else {
                   if (lastStep) {
                       // The bitmap may already be recycled by the overlay's first draw.
                       if (overlay.getBitmap() != null) overlay.getBitmap().recycle();
                       dialog.dismiss();
                   } else {
                       pager.setCurrentItem(pager.getCurrentItem() + 1);
                   }
               }
               handled = true;
           }
       }
        return handled;
    }

    @Override
    public void onOverlayFailed() {
        if(dialog != null && dialog.isVisible()){
            dialog.dismiss();
        }
    }
}
