/*
 * Shows a searchable list of banks in a dialog and reports the one the user taps. setBanks stores
 * the full list and copies it into filteredBanks, the list the BankAdapter draws. Each edit of the
 * search box calls filterBanks, which rebuilds filteredBanks in place, so the adapter only needs
 * notifyDataSetChanged. The pick listener, old-account listener and button visibility are read in
 * onCreateView, so they must be set before the view is created to take effect. The title and IMPS
 * mode travel in the fragment arguments that newInstance builds.
 */
package com.branevex.investment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.branevex.AppResources.DimenIds;
import com.branevex.AppResources.DrawableRes;
import com.branevex.AppResources.LayoutRes;
import com.branevex.AppResources.StringIds;
import com.branevex.AppResources.ViewIds;
import com.branevex.BankAdapter;
import com.branevex.activities.BaseActivity;
import com.branevex.db.model.Bank;
import com.branevex.utils.StringUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class BankPickerDialog extends android.support.v4.app.DialogFragment implements Comparator<Bank> {

    /**
     * Read by BankItemClickListener on each tap; if it is null at view creation, no adapter is
     * built there and taps are ignored.
     */
    BankPickListener pickListener;
    /**
     * Backs the adapter and is only cleared and refilled, never replaced, so the adapter always
     * sees the current contents.
     */
    List<Bank> filteredBanks = new ArrayList<>();
    private List<Bank> banks;
    EditText searchInput;
    private ListView listView;
    private BankAdapter adapter;
    private TextView impsReadyHeading;
    /**
     * Stays false until onCreateView reads the arguments, so an adapter built by setBanks before
     * that point starts in non-IMPS mode.
     */
    private boolean showImpsReady = false;
    private Button oldAccountButton;
    private int visibility = View.GONE;
    private View.OnClickListener oldAccountListener;

    @Override
    public int compare(Bank o1, Bank o2) {
        return compareBanks(o1, o2);
    }

    public void setPickListener(BankPickListener pickerListener) {
        this.pickListener = pickerListener;
    }

    public void setOldAccountListener(View.OnClickListener view) {
        this.oldAccountListener = view;
    }

    public void setBanks(List<Bank> banks, BaseActivity activity) {
        this.banks = banks;
        populateAdapter(activity);
    }

    /**
     * Appends every bank to filteredBanks. It then either builds the adapter, attaching it only if
     * onCreateView has already found the list view, or tells the existing adapter its data
     * changed. Returns the full list.
     */
    private List<Bank> populateAdapter(BaseActivity activity) {
        filteredBanks.addAll(banks);
        if (adapter == null) {
            adapter = new BankAdapter(activity, LayoutRes.add_bank_item, filteredBanks).setImpsMode(showImpsReady);
            if (listView != null)
                listView.setAdapter(adapter);
        } else
            adapter.notifyDataSetChanged();
        return banks;
    }

    public BankPickerDialog() {
    }

    public static BankPickerDialog newInstance(String title) {
        return newInstance(title, false);
    }

    public static BankPickerDialog newInstance(String title, boolean showImpsReady) {

        BankPickerDialog frag = new BankPickerDialog();
        Bundle args = new Bundle();
        args.putString("dialogTitle", title);
        args.putBoolean("showImpsReady", showImpsReady);
        frag.setArguments(args);
        return frag;
    }

    public void setVisibility(int visibility) {
        this.visibility = visibility;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.bank_picker, null);
        Bundle bundle = getArguments();
        if (bundle != null) {
            String title = bundle.getString("dialogTitle");
            getDialog().setTitle(title);
            showImpsReady = bundle.getBoolean("showImpsReady");
            // Dialog size comes from dimension resources
            int displayWidth = getResources().getDimensionPixelSize(DimenIds.cp_dialog_width);
            int displayHeight = getResources().getDimensionPixelSize(DimenIds.cp_dialog_height);
            getDialog().getWindow().setLayout(displayWidth, displayHeight);
        }
        searchInput = (EditText) view.findViewById(ViewIds.country_picker_search);
        oldAccountButton = (Button) view.findViewById(ViewIds.btn_old_acc);
        oldAccountButton.setVisibility(visibility);
        oldAccountButton.setOnClickListener(oldAccountListener);
        listView = (ListView) view.findViewById(ViewIds.country_picker_listview);
        impsReadyHeading = (TextView) view.findViewById(ViewIds.country_picker_imps_ready_heading);
        if (pickListener != null) {
            // Replaces any adapter built by setBanks; both wrap the same filteredBanks list, and
            // this one gets the IMPS mode just read from the arguments.
            adapter = new BankAdapter((BaseActivity) getActivity(), LayoutRes.add_bank_item, filteredBanks).setImpsMode(showImpsReady);
            listView.setAdapter(adapter);
        }
        if (showImpsReady) {
            SpannableString headingText = StringUtils.joinWithIcon(getString(StringIds.instant_withdrawal_supported_banks_1), getString(StringIds.instant_withdrawal_supported_banks_2),
                    ContextCompat.getDrawable(getContext(), DrawableRes.ic_instant_green_16_dp));
            impsReadyHeading.setText(headingText);
            impsReadyHeading.setVisibility(View.VISIBLE);
        } else
            impsReadyHeading.setVisibility(View.GONE);

        listView.setOnItemClickListener(new BankItemClickListener(this));

        searchInput.addTextChangedListener(new BankSearchWatcher(this));

        return view;
    }

    @SuppressLint("DefaultLocale")
    final void filterBanks(String query) {
        // Before setBanks, or with an empty list, there is nothing to filter, so the shown rows
        // stay as they are.
        if (banks == null || banks.isEmpty())
            return;
        List<Bank> searchResult = new ArrayList<>();
        for (Bank bank : banks) {
            // Case-insensitive substring match after trimming both sides: query " sam " becomes
            // "sam" and matches "Sample Bank", while an empty query matches every bank.
            if (bank.getName().toLowerCase().trim().contains(query.toLowerCase().trim()))
                searchResult.add(bank);
        }
        // Only in IMPS mode are the results re-sorted with BankAdapter's ordering; otherwise they
        // keep the order of the full list.
        if (!searchResult.isEmpty() && showImpsReady) {
            BankAdapter.sortBanks(searchResult);
        }
        filteredBanks.clear();
        filteredBanks.addAll(searchResult);
        adapter.notifyDataSetChanged();
    }

    /**
     * Orders banks by name with case-sensitive String.compareTo, so "Zeta" sorts before "alpha".
     */
    public int compareBanks(Bank o1, Bank o2) {
        return o1.getName().compareTo(o2.getName());
    }
}
