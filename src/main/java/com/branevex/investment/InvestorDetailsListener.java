/*
 * Callbacks from InvestorDetailsSaveTask; the deleting and saving ones run on its background
 * worker thread.
 */
package com.branevex.investment;

import com.branevex.db.model.InvestorDetails;

public interface InvestorDetailsListener {

    public void onDetailsDeleting();

    public void onDetailsSaving(InvestorDetails details);

    public void onDetailsSaved(InvestorDetails details);
}
