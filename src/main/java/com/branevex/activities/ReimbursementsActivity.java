/*
 * Shows the reimbursable-transactions list under a toolbar whose shadow is flattened on API 21 and
 * later, and connects it to two callbacks that a hosted screen registers through the setters.
 * isReimbursedAllowed fires the forward callback and restores the saved elevation. onBackPressed
 * instead fires the back callback and flattens the toolbar again while the bar's title reads
 * "Reimbursed". A tutorial overlay can point at anchorView: showTutorial builds a target for it
 * and showTutorialDialog opens the dialog.
 */
package com.branevex.activities;

import android.content.BroadcastReceiver;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.FloatingActionButton;
import android.view.Menu;
import android.view.View;

import com.branevex.fragments.ReimbursableTransactionsFragment;
import com.branevex.resources.LayoutRes;
import com.branevex.resources.StringIds;
import com.branevex.resources.ViewIds;
import com.branevex.tutorial.TooltipPosition;
import com.branevex.tutorial.TutorialDialogFragment;
import com.branevex.tutorial.TutorialTarget;

import java.util.ArrayList;
import java.util.List;

public class ReimbursementsActivity extends BaseActivity {
    private SimpleCallback callback;
    private ReimbursableTransactionsFragment listFragment;
    private TaskCallback backCallback;
    private float defaultElevation;
    private FloatingActionButton fab;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Reimbursements");
        // Kept in a field so showTutorial can later borrow the fragment's addButton.
        listFragment = new ReimbursableTransactionsFragment();
        getSupportFragmentManager().beginTransaction().replace(ViewIds.data_layout, listFragment).commit();
        // getElevation and setElevation exist only from API 21. Saving the value here is what lets
        // isReimbursedAllowed put the original shadow back.
        if(Build.VERSION.SDK_INT >= 21) {
            defaultElevation = getToolbar().getElevation();
            getToolbar().setElevation(0);
        }
    }

    @Override
    protected void setUpViews() {
        setContentView(LayoutRes.transactions_reimbusements);
    }

    @Override
    public String getScreenName(){
        return "Reimbursements";
    }

    @Override
    protected boolean isReimbursedAllowed() {
        // With no registered callback nothing changes, but true is still returned.
        if(callback != null) {
            callback.onAction();
            if(Build.VERSION.SDK_INT >= 21) {
                getToolbar().setElevation(defaultElevation);
            }
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // While the title reads "Reimbursed" in any letter case, back only hands control to
        // backCallback and never closes the activity, even when no callback is set.
        if(getSupportActionBar().getTitle().toString().equalsIgnoreCase("Reimbursed")) {
            if(backCallback != null) {
                backCallback.onComplete();
                if(Build.VERSION.SDK_INT >= 21) {
                    getToolbar().setElevation(0);
                }
            }
        } else {
            super.onBackPressed();
        }
    }

    public void setCallback(SimpleCallback callback) {
        this.callback = callback;
    }

    public void setBackCallback(TaskCallback backCallback) {
        this.backCallback = backCallback;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Posting defers ReimbursedViewRunnable until this method and super's menu setup have
        // returned.
        new Handler().post(new ReimbursedViewRunnable(this));
        return super.onCreateOptionsMenu(menu);
    }

    //-- Tutorial mode
    View anchorView;
    private TutorialDialogFragment tutorialDialog;
    private TutorialTarget currentTarget;
    private List<TutorialTarget> tutorialTargets = new ArrayList<TutorialTarget>();

    Handler handler = new ReimbursementHandler(this, Looper.getMainLooper());

    private BroadcastReceiver broadcastReceiver = new AddTxnReceiver(this);

    void showTutorial(boolean profileFirstClicked) {
        // The button is taken from the fragment only while no reference is cached.
        if(fab == null && listFragment != null && listFragment.addButton != null) {
            fab = listFragment.addButton;
        }

        float anchorWidth = fab.getWidth();
        float anchorHeight =  fab.getHeight();

        float filterViewCenterX = fab.getX() + anchorWidth/2;
        float filterViewCenterY = fab.getY() + anchorHeight/2;

        if (anchorView != null) {
            int [] anchor = new int[2];
            anchorView.getLocationOnScreen(anchor);
            anchorWidth = anchorView.getWidth();
            anchorHeight = anchorView.getHeight();

            // The target uses the anchor's horizontal centre but its top edge, in screen
            // coordinates. An anchor at (100, 400) that is 60 wide gives the point (130, 400).
            float anchorCenterX = anchor[0] + anchorWidth /2;
            float anchorCenterY = anchor[1];

            currentTarget = new TutorialTarget(
                    anchorCenterX,
                    anchorCenterY,
                    anchorWidth,
                    anchorHeight,
                    Color.parseColor("#D9000000"),
                    getString(StringIds.text_reimbursed),
                    50,
                    TooltipPosition.DIAGONAL_LEFT_BELOW
            );

            // Each call with an anchor appends another target, so the list grows across repeated
            // calls.
            tutorialTargets.add(currentTarget);

            showTutorialDialog(profileFirstClicked);
        } else {
            // Without an anchor no target is added, and the dialog gets whatever targets were
            // collected before.
            showTutorialDialog(profileFirstClicked);
        }
    }

    private void showTutorialDialog(boolean profileFirstClicked) {
        // Opens nothing unless profileFirstClicked is true, and creates the dialog at most once
        // per instance, so later calls are ignored even if they added targets.
        if (tutorialDialog == null && profileFirstClicked) {
            tutorialDialog = TutorialDialogFragment.newInstance().setActivity(this).addTargets(tutorialTargets);
            tutorialDialog.show(getSupportFragmentManager(), "SomeTag");
        }
    }
}
