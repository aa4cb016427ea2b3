package com.branevex;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branevex.db.model.Coupons;
import com.branevex.format2.Transliterator;

import java.util.List;
import java.util.Map;

/**
 * Lists the user's coupons: each row shows the campaign name and, below it, the campaign's terms.
 * Terms are keyed by the lowercased campaign name; a campaign without terms shows none.
 */
public class CouponsAdapter extends BaseAdapter {

	private final Context context;
	private final LayoutInflater inflater;
	private List<Coupons> coupons;
	private Map<String, String> termsByCampaign;

	public CouponsAdapter(Context context, List<Coupons> coupons, Map<String, String> termsByCampaign) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.coupons = coupons;
		this.termsByCampaign = termsByCampaign;
	}

	public void setCoupons(List<Coupons> coupons, Map<String, String> termsByCampaign) {
		this.coupons = coupons;
		this.termsByCampaign = termsByCampaign;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return coupons == null ? 0 : coupons.size();
	}

	@Override
	public Coupons getItem(int position) {
		return coupons.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView : inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
		Coupons coupon = getItem(position);
		String campaign = coupon.getCampaignName();
		((TextView) view.findViewById(android.R.id.text1)).setText(Transliterator.transliterate(context, campaign));
		String terms = campaign != null && termsByCampaign != null ? termsByCampaign.get(campaign.toLowerCase()) : null;
		TextView termsView = (TextView) view.findViewById(android.R.id.text2);
		termsView.setText(terms);
		termsView.setVisibility(terms == null ? View.GONE : View.VISIBLE);
		return view;
	}
}
