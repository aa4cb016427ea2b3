package com.branevex.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.branevex.R;
import com.branevex.cache.DataCache;
import com.branevex.db.model.Biller;
import com.branevex.db.model.BillerType;

/**
 * Payment shortcuts, opened from the drawer's Payment item. Each row is one biller with one biller
 * type; a tap opens AddUserBillerActivity with both already chosen.
 */
public class PaymentCarousel extends BaseActivity {
	private LinearLayout itemContainer;

	@Override
	protected void setUpViews() {
		ScrollView scrollView = new ScrollView(this);
		itemContainer = new LinearLayout(this);
		itemContainer.setOrientation(LinearLayout.VERTICAL);
		scrollView.addView(itemContainer);
		setContentView(scrollView);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("Payment");
		addCarouselItem("2c9f8f2c4858fbf001486dee5ba6346a", "4", new CarouselItemClickListenerA(this));
		addCarouselItem("2c9f8f2c4858fbf001486e06d05e34af", "4", new CarouselItemClickListenerB(this));
		addCarouselItem("2c9f8f2c4858fbf001486dee5ba6346a", "2", new CarouselItemClickListenerC(this));
		addCarouselItem("2c9f8f2c4858fbf001486dee5ba6346a", "5", new CarouselItemClickListenerD(this));
		addCarouselItem("2c9f8f2c4858fbf001486dee5ba6346a", "3", new CarouselItemClickListenerE(this));
		addCarouselItem("2c9f8f2c4858fbf001486dfd59bb3496", "5", new CarouselItemClickListenerF(this));
		addCarouselItem("2c9f8f2c4858fbf001486df42a163493", "4", new CarouselItemClickListenerG(this));
		addCarouselItem("2c9f8f2c4858fbf001486df42a163493", "2", new CarouselItemClickListenerH(this));
		addCarouselItem("2c9f8f2c4858fbf001486df728d13494", "4", new CarouselItemClickListenerI(this));
		addCarouselItem("2c9f8f2c4858fbf001486df728d13494", "2", new CarouselItemClickListenerJ(this));
	}

	/**
	 * The row shows the biller and type names from the cache; ids the cache does not know are
	 * shown as they are.
	 */
	private void addCarouselItem(String billerId, String billerTypeId, View.OnClickListener listener) {
		View item = getLayoutInflater().inflate(R.layout.biller_type_item, itemContainer, false);
		Biller biller = DataCache.getInstance(context).getBillersById().get(billerId);
		BillerType billerType = DataCache.getInstance(context).getBillerType(billerTypeId);
		String name = (biller != null ? biller.getName() : billerId) + " - " + (billerType != null ? billerType.getName() : billerTypeId);
		((TextView) item.findViewById(R.id.typeName)).setText(name);
		if (billerType != null) {
			((ImageView) item.findViewById(R.id.typeIcon)).setImageResource(getResources().getIdentifier(billerType.getDrawable(), "drawable", getPackageName()));
		}
		item.setOnClickListener(listener);
		itemContainer.addView(item);
	}

	/**
	 * billerTypeId is a biller type id as a string, as DataCache keys them.
	 */
	void openCarouselItem(String billerId, String billerTypeId) {
		Intent intent = new Intent(context, AddUserBillerActivity.class);
		intent.putExtra("source", "Payment");
		intent.putExtra("biller_type_id", Integer.parseInt(billerTypeId));
		intent.putExtra("biller_id", billerId);
		startActivity(intent);
	}
}
