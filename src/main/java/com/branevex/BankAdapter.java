/*
 * Adapter that renders banks in a shared row layout for both the closed and dropdown views. Each
 * row shows the bank name with "Bank" appended when needed, transliterated, plus a default icon
 * that AppUtils.loadBankLogo may replace. In IMPS mode the caller's list is sorted in place so
 * IMPS-ready banks come first, and those rows get an instant icon.
 */
package com.branevex;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.branevex.activities.BaseActivity;
import com.branevex.db.model.Bank;
import com.branevex.format2.Transliterator;
import com.branevex.resources.DrawableRes;
import com.branevex.resources.LayoutRes;
import com.branevex.resources.ViewIds;

import java.util.Collections;
import java.util.List;

public class BankAdapter extends ArrayAdapter<Bank> {

    private List<Bank> banks;
    private BaseActivity activity;
    private LayoutInflater inflater;
    private Resources resources;
    private boolean impsMode;

    public BankAdapter(BaseActivity activity, int resource, List<Bank> banks) {
        super(activity, resource, banks);
        this.banks = banks;
        this.activity = activity;
        this.resources = activity.getResources();
        if(impsMode && this.banks != null) {
            BankAdapter.sortBanks(this.banks);
            notifyDataSetChanged();
        }
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Sorts the caller's own list in place and refreshes the view, then returns this for chaining;
     * turning the mode off does not restore the earlier order.
     */
    public BankAdapter setImpsMode(boolean impsMode) {
        this.impsMode = impsMode;
        if(impsMode && this.banks != null) {
            BankAdapter.sortBanks(this.banks);
            notifyDataSetChanged();
        }
        return this;
    }

    /**
     * Collections.sort is stable, so banks keep their relative order within the ready group and
     * within the not-ready group.
     */
    public static void sortBanks(List<Bank> banks) {
        Collections.sort(banks, new BankImpsComparator2());
    }


    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent);
    }

    @Override
    public int getCount() {
        // A null list shows no rows.
        return banks != null ? banks.size() : 0;
    }

    /**
     * With a null or empty list the incoming view is returned as is, which may be null; otherwise
     * a recycled view is reused instead of inflating a new one.
     */
    public View bindView(int position, View view, ViewGroup parent) {
        if(banks != null && banks.size() > 0) {
            if(view == null) {
                view = inflater.inflate(LayoutRes.add_bank_item, parent, false);
            }
            Bank bank = banks.get(position);
            TextView savedAccNameView = ((TextView)view.findViewById(ViewIds.bank_name));
            ImageView savedAccIconView = ((ImageView)view.findViewById(ViewIds.bank_icon));

            // The drawable is cleared explicitly because rows are recycled; without the else
            // branch, a reused row could keep the previous bank's instant icon.
            if(impsMode && bank.isImpsReady()) {
                savedAccNameView.setCompoundDrawablesWithIntrinsicBounds(DrawableRes.ic_instant_green_16_dp, 0, 0, 0);
            } else {
                savedAccNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }

            String bankFinal;
            // For example, "Union" becomes "Union Bank", while "City bank" stays unchanged because
            // the check is case-insensitive.
            if (bank.getName().toLowerCase().contains("bank")) { // anything with BANK
                bankFinal = bank.getName();
            } else { // if not then simply append Bank
                bankFinal = bank.getName() + " Bank";
            }
            savedAccNameView.setText(Transliterator.transliterate(activity, bankFinal));
            // The generic icon is set first so a recycled row does not keep showing the previous
            // bank's logo.
            savedAccIconView.setImageResource(DrawableRes.ic_mat_bank);
            AppUtils.loadBankLogo(getContext(), savedAccIconView, bank);
        }
        return view;
    }
}
