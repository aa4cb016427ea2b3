/*
 * Callback through which a chosen IFSC record is handed to its listener.
 */
package com.branevex.investment;

import com.branevex.db.model.IFSC;

public interface IfscSelectListener {

    void onIfscSelected(IFSC ifsc);

}
