/*
 * Row model holding one int status, reported as view type 2; PanBannerViewHolder acts only on
 * status 3.
 */
package com.branevex.transactions;

import com.branevex.db.interfaces.ViewType;

public class StatusItem implements ViewType {
    int status;

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public int getViewType() {
        return 2;
    }

}
