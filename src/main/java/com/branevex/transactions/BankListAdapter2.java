/*
 * ArrayAdapter that shows banks as rows with a name and a logo, and owns the BankFilter that fills
 * it. It starts with an empty list and is populated by the filter's publishResults from the
 * SelectBankFragment data source. Each bound row gets a new BankClickListener2 for its bank. That
 * listener reads registrationFlow, given at construction, to choose which SMS task to start.
 */
package com.branevex.transactions;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.branevex.AppResources;
import com.branevex.AppUtils;
import com.branevex.db.model.Bank;
import com.branevex.fragments.SelectBankFragment;
import com.branevex.format2.Transliterator;

import java.util.ArrayList;

public class BankListAdapter2 extends ArrayAdapter<Bank> implements Filterable {
	SelectBankFragment bankDataSource;

	boolean searchEnabled;

	Filter bankFilter;

	int registrationFlow;

	public BankListAdapter2(Context context, SelectBankFragment bankDataSource, int registrationFlow) {
		super(context, 0, new ArrayList<Bank>());
		this.searchEnabled = true;
		this.registrationFlow = -1;
		this.bankFilter = new BankFilter(this);
		this.bankDataSource = bankDataSource;
		this.registrationFlow = registrationFlow;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		Bank bank = getItem(position);
		// A recycled view is reused only if its tag equals "item"; otherwise a fresh row is
		// inflated. getTag() is called on every non-null view, so any view handed back here must
		// carry a tag.
		if (view == null
				|| !view.getTag().equals("item")) {
			LayoutInflater layoutInflaterAndroid = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = layoutInflaterAndroid.inflate(AppResources.LayoutRes.fragment_no_data_show_list_of_banks_item, parent, false);
		}

		TextView bankNameTextView = (TextView) view.findViewById(AppResources.ViewIds.bankName);
		// The displayed name is the transliterated bank name, a space, and the text_bank string.
		bankNameTextView.setText(Transliterator.transliterate(this.getContext(), bank.getName()) + " " + getContext().getString(AppResources.StringIds.text_bank));
		ImageView logo = (ImageView)view.findViewById(AppResources.ViewIds.bankLogo);
		AppUtils.loadBankLogo(getContext(), logo, bank);
		// The listener is replaced on every bind, so a reused view never keeps the bank from its
		// earlier position.
		view.setOnClickListener(new BankClickListener2(this, bank));
		return view;
	}

	@Override
	public Filter getFilter() {
		return this.bankFilter;
	}
}
