/*
 * Static helpers for the tutorial: a point-in-circle test used for tap hit-testing, and a lookup
 * of a Toolbar's navigation button view through its content description.
 */
package com.branevex.tutorial;

import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;

public class TutorialUtils {

    public static boolean isInsideCircle(float pointX, float pointY, float circleX, float circleY, float radius){
        // The comparison is strict, so a point exactly on the edge is outside: (3, 4) against
        // centre (0, 0) and radius 5 gives 25 < 25, which is false.
        if (Math.pow(pointX - circleX, 2) + Math.pow(pointY - circleY, 2) < Math.pow(radius, 2)) {
            // Point is inside the circle.
            return true;
        }
        return false;
    }

    public static View findNavigationButton(Toolbar toolbar) {
        boolean hasContentDescription = !TextUtils.isEmpty(toolbar.getNavigationContentDescription());
        // When the navigation button has no description, a temporary one is set so the button can
        // be found by text.
        String contentDescription = String.valueOf(hasContentDescription ? toolbar.getNavigationContentDescription() : "navigationIcon");
        toolbar.setNavigationContentDescription(contentDescription);
        final ArrayList<View> potentialViews = new ArrayList<>();
        //Find the view from its content description
        toolbar.findViewsWithText(potentialViews, contentDescription, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        View navigationButtonView = null;
        // Takes the first matching view, or returns null when nothing matches.
        if (potentialViews.size() > 0) navigationButtonView = potentialViews.get(0);
        //Restore the empty content description if needed
        if (!hasContentDescription) toolbar.setNavigationContentDescription(null);
        return navigationButtonView;
    }
}
