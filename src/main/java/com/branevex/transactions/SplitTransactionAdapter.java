/*
 * Array adapter that renders split transactions as timeline rows with category icon and name,
 * description, date, who paid, the viewer's share and the total paid. Each row is seen from the
 * contact given at construction: when that contact is the payer it reads as "you paid", otherwise
 * it names the payer from the contact cache. Category data and names come from DataCache, and the
 * icon is resolved from stored files or bundled drawables, with a fallback to the unknown icon.
 */
package com.branevex.transactions;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.branevex.AppUtils;
import com.branevex.resources.DrawableRes;
import com.branevex.resources.LayoutRes;
import com.branevex.resources.StringIds;
import com.branevex.resources.ViewIds;
import com.branevex.activities.BaseActivity;
import com.branevex.cache.DataCache;
import com.branevex.db.model.Category;
import com.branevex.db.model.Contact;
import com.branevex.db.model.SplitTransactionData;
import com.branevex.format2.Transliterator;
import com.branevex.utils.AppFileStorage;
import com.branevex.utils.DateUtils2;

import java.io.File;
import java.util.Date;
import java.util.List;

public class SplitTransactionAdapter extends ArrayAdapter<SplitTransactionData>{
	Contact contact;
	
	public SplitTransactionAdapter(Context context, int resource, List<SplitTransactionData> objects, Contact contact) {
		super(context, resource, objects);
		this.contact = contact;
	}
	
	@Override
	public int getCount() {
		// Any exception from the superclass count is caught and reported as zero rows.
		int count = 0;
		try {
			count = super.getCount();
		} catch (Exception e) {}
		return count;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled, and a view is inflated only when none is supplied, through the
		// activity's inflater, so the context must be a BaseActivity.
		if(convertView == null) {
			convertView = ((BaseActivity)getContext()).getLayoutInflater().inflate(LayoutRes.split_groups_timeline_item, parent, false);
		}
		Context context = getContext();
		SplitTransactionData splitTxnData = getItem(position);
		ImageView txnCategoryIconIv = (ImageView) convertView.findViewById(ViewIds.txn_category_icon);
		TextView txnCategoryNameTv = (TextView) convertView.findViewById(ViewIds.txn_category_name);
		TextView paidWhereTV = (TextView) convertView.findViewById(ViewIds.paidWhere);
		TextView whoPaidTv = (TextView) convertView.findViewById(ViewIds.whoPaid);
		TextView yourShareTv = (TextView) convertView.findViewById(ViewIds.yourShare);
		TextView txnDateTv = (TextView) convertView.findViewById(ViewIds.txnDate);
		TextView totalPaidAmtTv = (TextView) convertView.findViewById(ViewIds.totalPaidAmount);
		TextView yourShareAmtTv = (TextView) convertView.findViewById(ViewIds.yourShareAmount);
		TextView splitAmountTv = (TextView) convertView.findViewById(ViewIds.splitAmount);
		
		
		DataCache cache = DataCache.getInstance(context);
	
		Category category = cache.getCategoriesById().get(splitTxnData.getCategoryId());
		Drawable drawable = null;
		
		// Customized categories load their icon from an app-storage file named with the icon_cat_
		// prefix; if the file is absent no drawable is set here.
		if (category != null && category.isCustomized()) {
            AppFileStorage storage = new AppFileStorage(context);
            File iconFile = storage.getFile("icon_cat_" + category.getIconFileName());
            if (iconFile != null && iconFile.exists()) {
                drawable = Drawable.createFromPath(iconFile.getPath());
            }
        } else {
            String iconName = "unknown";
            if (category != null) {
                iconName = category.getIconFileName();
            }
            // Built-in icons are looked up as drawable resources by name after stripping
            // everything but lowercase letters and digits, e.g. "fast-food" becomes
            // icon_cat_fastfood; a missing category uses "unknown".
            iconName = "icon_cat_" + iconName.replaceAll("[^a-z0-9]+", "");
            int drawableId = context.getResources().getIdentifier(iconName, "drawable", context.getPackageName());
            // getIdentifier returns 0 when no resource has that name, which leaves the drawable
            // null for the fallback below.
            if (drawableId != 0) {
                drawable = context.getResources().getDrawable(drawableId);
            }
        }
		
		// if missing get the unknown category
        if (drawable == null) {
            drawable = context.getResources().getDrawable(DrawableRes.icon_cat_unknown);
        }
        txnCategoryIconIv.setImageDrawable(drawable);
        if (category != null) {
            // The circle colour is applied only for a known category, and the icon's background is
            // expected to be a LayerDrawable.
            AppUtils.setCircleColor((LayerDrawable) txnCategoryIconIv.getBackground(), DrawableRes.circle_dynamic_color, category.getColorCode());
        }

		txnCategoryNameTv.setText(Transliterator.transliterate(context, cache.getCategoryName(splitTxnData.getCategoryId())));
		paidWhereTV.setText(splitTxnData.getShortDescription());
		txnDateTv.setText(DateUtils2.formatDate(new Date(splitTxnData.getTransactionDate())));
		
		// The payer is matched by phone number against the contact this adapter was built for.
		if(splitTxnData.getPaidBy().equals(contact.getPhoneNumber())){
			whoPaidTv.setText(context.getString(StringIds.msg_you_paid));
			if(splitTxnData.getSplitTransaction() != null)
				yourShareAmtTv.setText(AppUtils.getSecondaryNumberFormat().format((splitTxnData.getSplitTransaction().getSplitAmount())));
			else
				yourShareAmtTv.setText("NA");
		} else {
			// The payer must be in the contact cache, since its name is read directly from the
			// cached entry.
			whoPaidTv.setText(DataCache.getInstance(getContext()).getContact(splitTxnData.getPaidBy()).getName() + context.getString(StringIds.msg_who_paid));
			if(splitTxnData.getSplitTransaction() != null)
				yourShareAmtTv.setText(AppUtils.getSecondaryNumberFormat().format((splitTxnData.getSplitTransaction().getSplitAmount()))); 
			else
				yourShareAmtTv.setText("NA");
		}
		
		// The total shown is the original payment amount, not the viewer's share.
		totalPaidAmtTv.setText(AppUtils.getSecondaryNumberFormat().format((splitTxnData.getOriginalPaymentAmount())));
		
		return convertView;
	}
}
