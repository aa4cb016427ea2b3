/*
 * Shows a multi-step tutorial as a full-screen dialog with a transparent window, holding one
 * TutorialFragment page per target in a pager that cannot be swiped. addTargets builds the pages
 * up front, with only the final page marked as the last step. onCreateView inflates the layout,
 * disables swiping and gives a TutorialPagerAdapter to the pager, which applies it once attached.
 * Pages then advance or dismiss the dialog through their own tap handling, and any DismissListener
 * is told when the dialog closes.
 */
package com.branevex.tutorial;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.branevex.resources.LayoutRes;
import com.branevex.resources.ResourceIds;
import com.branevex.resources.ViewIds;

import java.util.ArrayList;
import java.util.List;

public class TutorialDialogFragment extends DialogFragment{


    private View contentView;
    private List<TutorialTarget> targets;
    private Drawable background;
    /**
     * Package-visible so TutorialPagerAdapter can hand it to each page; it stays null until
     * onCreateView runs.
     */
    AntiSwipableViewPager pager;
    private TutorialPagerAdapter pagerAdapter;
    /**
     * Page count that TutorialPagerAdapter reports; addTargets replaces it with the size of the
     * target list.
     */
    int stepCount = 5 ;
    private AppCompatActivity activity;
    /**
     * Prebuilt pages, read by TutorialPagerAdapter.getItem by position.
     */
    List<TutorialFragment> fragments = new ArrayList<>();
    private DismissListener dismissListener;


    public static TutorialDialogFragment newInstance(){
        return new TutorialDialogFragment();
    }

    public TutorialDialogFragment setActivity(AppCompatActivity activity){
        this.activity = activity;
        return this;
    }

    /**
     * Each call appends pages to fragments without clearing it, while stepCount becomes the new
     * list's size.
     */
    public TutorialDialogFragment addTargets(List<TutorialTarget> targets){
        this.targets = targets;
        stepCount = targets.size();
        new com.google.gson.Gson();
        for(int i = 0; i < targets.size(); i++){
            boolean lastStep = false;
            // Only the final index is the last step: with 3 targets, pages 0 and 1 show next and
            // skip, and page 2 shows finish.
            if(i == targets.size() - 1) lastStep = true;
            fragments.add(TutorialFragment.newInstance().setTarget(targets.get(i), activity).setLastStep(lastStep).setDialog(this));
        }
        return this;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Stored here and applied to the window in onCreateDialog, which leaves the window
        // background transparent.
        background = new ColorDrawable(Color.TRANSPARENT);
        setCancelable(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = View.inflate(getActivity(), LayoutRes.dialog_multi_tutorial, null);
        pager = (AntiSwipableViewPager) contentView.findViewById(ViewIds.pager_dialog_multi_tutorial);
        // With swiping off, pages change only through TutorialFragment's tap handling.
        pager.setSwipeEnabled(false);
        pagerAdapter = new TutorialPagerAdapter(this, getChildFragmentManager());
        // The adapter is stored instead of set directly; AntiSwipableViewPager applies it when the
        // pager is attached to the window.
        pager.setPageListener(pagerAdapter);
        return contentView;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), ResourceIds.Theme_AppCompat_Light_NoActionBar);
        dialog.getWindow().setBackgroundDrawable(background);
        return dialog;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The listener is optional; it runs after the base dismissal.
        if(dismissListener != null)
            dismissListener.onDismiss();
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

}
