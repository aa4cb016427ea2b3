package com.branevex.investment;

import com.branevex.db.model.IFSC;

public interface IfscPickerListener {

    /**
     * Called when a branch row is tapped.
     */
    void onIfscSelected(IFSC ifsc);

}
