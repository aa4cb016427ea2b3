package com.branevex.investment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.branevex.AppR;
import com.branevex.db.model.IFSC;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Dialog for picking a bank branch (IFSC) from a list that can be searched by address.
 */
public class IfscPickerDialog extends DialogFragment implements Comparator<IFSC> {
    /**
     * Branches currently shown in the list, narrowed by the search text.
     */
    List<IFSC> filteredList = new ArrayList<IFSC>();
    // Listener to pass back the picked branch to the caller
    IfscPickerListener listener;
    // The list view to display the branches
    private ListView listView;
    // EditText to search for a branch by address
    private EditText searchInput;
    /**
     * Created in refreshList, or in onCreateView when a listener is set. filterByAddress calls it
     * once the branch list is non-empty.
     */
    private IfscAdapter adapter;
    /**
     * Full list as given to setIfscs. filteredList is rebuilt from it on every search.
     */
    private List<IFSC> ifscList;

    /**
     * Returns a new instance of this dialog.
     *
     * @param dialogTitle the title for the dialog
     * @return the dialog.
     */
    public static IfscPickerDialog newInstance(String dialogTitle) {
        // The title goes into the arguments bundle so it survives re-creation of the fragment.
        IfscPickerDialog cp = new IfscPickerDialog();
        Bundle bundle = new Bundle();
        bundle.putString("dialogTitle", dialogTitle);
        cp.setArguments(bundle);
        return cp;
    }

    /**
     * Sets the callback listener for result of picking a branch.
     *
     * @param listener the listener
     */
    public void setListener(IfscPickerListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the branches to pick from.
     *
     * @param ifscs    the branches
     * @param activity the activity used to create the adapter
     */
    public void setIfscs(List<IFSC> ifscs, InvestKYCIFSCActivity activity) {
        // Call this before searching. Until it is called, filterByAddress finds no branches and
        // shows nothing.
        ifscList = ifscs;
        refreshList(activity);
    }

    private List<IFSC> refreshList(InvestKYCIFSCActivity activity) {
        filteredList.clear();
        filteredList.addAll(ifscList);
        if (adapter == null) {
            adapter = new IfscAdapter(activity, filteredList);
            // listView stays null until onCreateView has run. When a listener is set, onCreateView
            // attaches an adapter itself.
            if (listView != null) {
                listView.setAdapter(adapter);
            }
        } else {
            adapter.notifyDataSetChanged();
        }
        // Returns the full list, not the filtered one.
        return ifscList;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflating picker layout
        View view = inflater.inflate(AppR.layout.country_picker, null);
        Bundle bundle = getArguments();
        // Without arguments, the dialog keeps its default title and window size.
        if (bundle != null) {
            String dialogTitle = bundle.getString("dialogTitle");
            getDialog().setTitle(dialogTitle);
            int width = getResources().getDimensionPixelSize(AppR.dimen.cp_dialog_width);
            int height = getResources().getDimensionPixelSize(AppR.dimen.cp_dialog_height);
            getDialog().getWindow().setLayout(width, height);
        }
        // Search box to filter branches by address
        searchInput = (EditText) view.findViewById(AppR.id.country_picker_search);
        listView = (ListView) view.findViewById(AppR.id.country_picker_listview);

        // Setting up the adapter only when a listener has been set
        if (listener != null) {
            // This replaces any adapter made by refreshList. Both adapters wrap the same
            // filteredList, so filtering still reaches the list view.
            adapter = new IfscAdapter(getActivity(), filteredList);
            listView.setAdapter(adapter);
        }

        // Handling item click event using listener
        listView.setOnItemClickListener(new IfscItemClickListener(this));
        // Adding TextChange listener to search box to show filtered results
        searchInput.addTextChangedListener(new IfscSearchWatcher(this));
        return view;
    }

    /**
     * Filters the branches by address.
     *
     * @param text - query
     */
    @SuppressLint("DefaultLocale")
    final void filterByAddress(String text) {
        // Clearing previous search results
        filteredList.clear();
        // With no branches set, the filtered list stays empty and the adapter is not touched.
        if (ifscList == null || ifscList.isEmpty()) {
            return;
        }
        for (IFSC ifsc : ifscList) {
            // Case-insensitive substring match on the address. An empty query keeps every branch.
            if (ifsc.getAddress().toLowerCase(Locale.ENGLISH).contains(text.toLowerCase())) {
                filteredList.add(ifsc);
            }
        }
        // Reached only when ifscList is non-empty and the filtered list has been rebuilt.
        adapter.notifyDataSetChanged();
    }

    /**
     * Sorting uses the address alone.
     */
    @Override
    public int compare(IFSC ifsc1, IFSC ifsc2) {
        return compareByAddress(ifsc1, ifsc2);
    }

    /**
     * Compares two branches by their address.
     *
     * @param ifsc1 the ifsc1
     * @param ifsc2 the ifsc 2
     * @return 0 if same, a negative or positive number accordingly
     */
    public int compareByAddress(IFSC ifsc1, IFSC ifsc2) {
        // Plain String ordering is case-sensitive, so "Zeta" sorts before "alpha".
        return ifsc1.getAddress().compareTo(ifsc2.getAddress());
    }

}
