/*
 * Scrolls the form's scroll container so the target view's top edge reaches the top. getTop is
 * read when run executes, so it uses the layout at that moment.
 */
package com.branevex.fragments;

import android.view.View;

class ScrollToViewRunnable implements Runnable {
    final KycDocumentFragment form;
    final View target;

    ScrollToViewRunnable(KycDocumentFragment form,View target)
    {
        this.form=form;
        this.target=target;
    }

    @Override
    public void run()
    {
        form.scrollContainer.smoothScrollTo(0, target.getTop());
    }
}
