/*
 * Spinner adapter over transaction type names that shows each name with an optional subtitle
 * looked up by that name. getView and getDropDownView both delegate to buildView. buildView reuses
 * convertView when given and hides the subtitle view when no subtitle is found.
 */
package com.branevex;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.branevex.activities.BaseActivity;
import com.branevex.resources.LayoutRes;
import com.branevex.resources.ViewIds;
import com.branevex.utils.StringUtils;

import java.util.List;
import java.util.Map;

public class TxnTypeAdapter extends ArrayAdapter<String> {

	private List<String> items;
	private LayoutInflater inflater;
	Map<String, String> subtitles;

	public TxnTypeAdapter(BaseActivity activity, List<String> items, Map<String, String> subs) {
		super(activity, LayoutRes.txn_type_item, items);
		this.items = items;
		this.subtitles = subs;

		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * A null list counts as zero rows.
	 */
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return buildView(position, convertView, parent);
	}

	@SuppressWarnings("deprecation")
	public View getView(int position, View convertView, ViewGroup parent) {
		return buildView(position, convertView, parent);
	}

	public View buildView(int position, View convertView, ViewGroup parent) {
		// With a null or empty list, convertView is returned unchanged, which is null when there
		// is nothing to recycle.
		if (items != null && items.size() > 0) {
			if (convertView == null) {
				convertView = inflater.inflate(LayoutRes.txn_type_item, parent, false);
			}

			TextView titleView = (TextView) convertView.findViewById(ViewIds.text1);
			TextView subtitleView = (TextView) convertView.findViewById(ViewIds.text2);
			titleView.setText(items.get(position));
			// subtitles must be non-null here. A name with no entry hides the subtitle with GONE,
			// so a recycled row does not keep an earlier subtitle.
			String subtitle = subtitles.get(items.get(position));
			if(StringUtils.isNotEmpty(subtitle)){
				subtitleView.setText(subtitle);
				subtitleView.setVisibility(View.VISIBLE);
			}else{
				subtitleView.setVisibility(View.GONE);
			}
		}

		return convertView;
	}
}
