/*
 * Adapts the owning NetBankingFragment's top-bank arrays into a list of exactly five rows, reusing
 * row views through a TopBankViewHolder stored as each view's tag.
 */
package com.branevex.billpay;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.branevex.AppResources;

class TopBankAdapter extends BaseAdapter{

	final NetBankingFragment owner;
	TopBankAdapter(NetBankingFragment owner) {
		super();
		this.owner = owner;
	}

	@Override
	public int getCount() {
		// Fixed at five, so the owner's arrays need at least five entries.
		return 5;
	}

	@Override
	public Object getItem(int position) {
		if(position<5)
			return owner.topBanksArgsArray[position];
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		TopBankViewHolder viewHolder;
		if (convertView == null) {
			// A row is inflated only when there is no view to recycle; a recycled row reuses the
			// holder from its tag and skips the view lookups.
			convertView = LayoutInflater.from(owner.activity).inflate(AppResources.LayoutRes.top_bank_item, null);
			viewHolder = new TopBankViewHolder(owner, convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (TopBankViewHolder) convertView.getTag();
		}
		viewHolder.bind(position);
		return convertView;
	}
}
