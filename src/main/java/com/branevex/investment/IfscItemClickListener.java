package com.branevex.investment;

import android.view.View;
import android.widget.AdapterView;

import com.branevex.db.model.IFSC;

/**
 * Listens to click events of items in the ListView and passes the selected branch
 * to the picker's {@link IfscPickListener}.
 */
class IfscItemClickListener implements AdapterView.OnItemClickListener {

    private final IfscPickerDialog picker;

    IfscItemClickListener(IfscPickerDialog picker) {
        this.picker = picker;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Clicks are ignored until a listener is set. Position i indexes filteredList, the same
        // list the adapter shows, so it matches the tapped row.
        if (picker.listener != null) {
            // Get the IFSC object at the selected position
            IFSC ifsc = picker.filteredList.get(i);
            // Pass the selected IFSC object to listener
            picker.listener.onIfscSelected(ifsc);
        }
    }

}
