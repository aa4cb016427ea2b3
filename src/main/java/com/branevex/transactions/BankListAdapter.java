/*
 * Feeds a RecyclerView with a mixed list of section headers and banks. getItemViewType reports
 * each item's own view type. createBankViewHolder inflates a header layout for type 23 and a
 * SingleLineListItem for any other type. bindBankViewHolder then fills the view with either the
 * header's label or the transliterated bank name, a generic bank icon and the bank's logo. Rows of
 * type 24 get a BankClickListener, which reads this adapter's items and context fields.
 */
package com.branevex.transactions;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branevex.AppResources.DrawableRes;
import com.branevex.AppResources.LayoutRes;
import com.branevex.AppUtils;
import com.branevex.db.interfaces.ViewType;
import com.branevex.db.model.Bank;
import com.branevex.format2.Transliterator;
import com.branevex.views.SingleLineItemModel;
import com.branevex.views.SingleLineListItem;

import java.util.ArrayList;
import java.util.List;

public class BankListAdapter extends RecyclerView.Adapter<BankViewHolder> {

	List<ViewType> items;
	Context context;

	private LayoutInflater inflater;


	public BankListAdapter(Context context, List<ViewType> items) {
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
	}
	
	/**
	 * Copies the given items into the list the adapter already holds instead of keeping the
	 * caller's list. A null or empty argument leaves an empty list.
	 */
	public void setItems(List<ViewType> items) {
		if (this.items != null) this.items.clear();
		else this.items = new ArrayList<ViewType>();
		if (items != null && items.size() > 0) this.items.addAll(items);
		notifyDataSetChanged();
	}

	@Override
	public void onBindViewHolder(BankViewHolder holder, int position) {
		bindBankViewHolder(holder, position);
	}

	@Override
	public BankViewHolder onCreateViewHolder(ViewGroup parent, int position) {
		return createBankViewHolder(parent, position);
	}

	public BankViewHolder createBankViewHolder(ViewGroup parent, int position) {
		BankViewHolder holder;
		
		// Despite its name, the second argument is the view type returned by getItemViewType, not
		// a list position.
		int viewType = position;
		// 23 is the section header type
		if (viewType == 23) {
			View view = inflater.inflate(LayoutRes.item_section_popular_bank, parent, false);
			holder = new BankViewHolder(this, view);
		}
		else {
			SingleLineItemModel item = new SingleLineItemModel();
			SingleLineListItem slli = new SingleLineListItem(context, 2);
			holder = new BankViewHolder(this, slli.setItem(item));
		}
		return holder;
	}

	public void bindBankViewHolder(BankViewHolder holder, int position) {
		if (items.get(position).getViewType() == 23) {
			TextView textView = (TextView) holder.itemView;
			textView.setText(((SectionHeaderItem) items.get(position)).getLabel());
		}
		else {
			Bank bank = (Bank) items.get(position);
			SingleLineListItem slli = (SingleLineListItem) holder.itemView;
			SingleLineItemModel item = slli.getItem();
			// The check ignores case and looks at the raw name. "Example Bank" keeps its name,
			// while "Example" becomes "Example Bank" before transliteration.
			if(bank.getName().toLowerCase().contains("bank")){
				item.setTitle(Transliterator.transliterate(context, bank.getName()));
			}else{
				item.setTitle(Transliterator.transliterate(context ,bank.getName() + " " + "Bank"));
			}
			// The generic bank drawable goes on the row's model, and AppUtils.loadBankLogo is then
			// given the row's icon view and the bank.
			Drawable drawable = ContextCompat.getDrawable(context, DrawableRes.ic_mat_bank);
			item.setIcon(drawable);
			AppUtils.loadBankLogo(context, slli.getIcon(), bank);
			// Only bank rows of type 24 are clickable
			if (items.get(position).getViewType() == 24) {
				slli.setOnClickListener(new BankClickListener(this, holder));
			}
			
		}		
	}

	@Override
	public int getItemCount() {
		// A null list counts as zero rows; setItems never leaves the list null.
		return items == null ? 0 : items.size();
	}
	
	@Override
	public int getItemViewType(int position) {
		return items.get(position).getViewType();
	}

}
