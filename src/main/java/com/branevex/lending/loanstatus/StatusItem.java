/*
 * Holds the data for one status row, which StatusItemView reads on each bind. The constructor sets
 * the text, status, line position and click listener. Visibility, the enabled flag and the action
 * text come from setters that return this, so they can be chained straight after the constructor.
 */
package com.branevex.lending.loanstatus;

import android.view.View;

public class StatusItem {
    boolean visible = true;
    /**
     * Only action starts as ""; title and subtitle hold whatever the constructor receives, null
     * included.
     */
    String title, subtitle, action = "";
    View.OnClickListener clickListener;
    LoanStatus status;
    /**
     * Starts false; StatusItemView disables the action button while this is true.
     */
    boolean enabled = false;
    StatusLinePosition position;

    public StatusItem(String title, String subtitle, LoanStatus status, StatusLinePosition position, View.OnClickListener clickListener) {
        this.subtitle = subtitle;
        this.title = title;
        this.status = status;
        this.position = position;
        this.clickListener = clickListener;
    }

    public String getAction() {
        return action;
    }

    public StatusItem setAction(String action) {
        this.action = action;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public StatusItem setVisible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public StatusItem setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public boolean isVisible() {
        return visible;
    }
}
