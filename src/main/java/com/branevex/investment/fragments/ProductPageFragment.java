/*
 * Shows one full-screen investment banner page whose colour, images, title, subtitle, button text
 * and optional link come from a banner item, with product and scheme values filled in. Data
 * arrives through newInstance or init, onCreateView looks up the views, and onDataLoaded binds
 * everything to them, so it must run after the views exist. setButtonState stores the button's
 * visibility and click handler, and may be called before or after inflation.
 */
package com.branevex.investment.fragments;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.branevex.AppUtils;
import com.branevex.R;
import com.branevex.ServerUtilities;
import com.branevex.db.model.InvestmentProduct;
import com.branevex.db.model.MutualFundScheme;
import com.branevex.investment.landing.BannerItem;
import com.branevex.utils.NotificationUtils;
import com.branevex.utils.StringUtils;
import com.branevex.views.animatable.ProgressListenerFragment;

import java.io.File;

public class ProductPageFragment extends ProgressListenerFragment {

	ImageView backgroundImage;
	ImageView mainImage;
	TextView titleView, subTitleView;
	View parentView;
	Button getStartedButton;
	/**
	 * Source of the colour, images, texts and link shown on the page; each getter takes the host
	 * activity, and onDataLoaded uses it without a null check.
	 */
	BannerItem dataProvider;
	ImageView infoButton;
	/**
	 * Passed with each image value to NotificationUtils.getExtraFile to find a locally cached copy
	 * before loading remotely.
	 */
	String cacheKey;
	/**
	 * Product and scheme may each be null; their subtitle placeholder is then replaced with an
	 * empty string.
	 */
	InvestmentProduct product;
	MutualFundScheme scheme;

	/**
	 * Kept so onDataLoaded can re-apply the button state when setButtonState ran before the button
	 * was inflated.
	 */
	boolean visible;
	View.OnClickListener clickListener;
	/**
	 * Fallback used when the colour code is empty or cannot be parsed.
	 */
	private final int defaultBackgroundColor = Color.rgb(111, 185, 52);

	public static ProductPageFragment newInstance(BannerItem dataProvider, InvestmentProduct product, MutualFundScheme scheme, String cacheKey) {
		ProductPageFragment fragment = new ProductPageFragment();
		fragment.init(dataProvider, product, scheme, cacheKey);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		View rootView = inflater.inflate(R.layout.item_investment_view_pager_full_screen, container, false);

		parentView = rootView.findViewById(R.id.inv_vp_parent);
		backgroundImage = (ImageView) rootView.findViewById(R.id.inv_vp_background_image);
		mainImage = (ImageView) rootView.findViewById(R.id.inv_vp_main_image);
		titleView = (TextView) rootView.findViewById(R.id.inv_vp_title);
		subTitleView = (TextView) rootView.findViewById(R.id.inv_vp_sub_title);
		getStartedButton = (Button) rootView.findViewById(R.id.inv_vp_get_started_button);
		infoButton = (ImageView) rootView.findViewById(R.id.info_button);
		return rootView;
	}

	public void init(BannerItem dataProvider, InvestmentProduct product, MutualFundScheme scheme, String cacheKey) {
		this.dataProvider = dataProvider;
		this.cacheKey = cacheKey;
		this.product = product;
		this.scheme = scheme;
	}

	/**
	 * Applies the state at once only if the button has been inflated; otherwise onDataLoaded
	 * applies the stored values later.
	 */
	public void setButtonState(boolean visible, View.OnClickListener clickListener) {
		this.visible = visible;
		this.clickListener = clickListener;

		if (getStartedButton != null) {
			getStartedButton.setVisibility(this.visible ? View.VISIBLE : View.GONE);
			getStartedButton.setOnClickListener(this.clickListener);
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	/**
	 * Left empty: the page's data is given through init, so nothing is loaded here.
	 */
	@Override
	protected void loadDataInBackground() {
	}

	@Override
	public void onDataLoaded() {

		getStartedButton.setVisibility(visible ? View.VISIBLE : View.GONE);
		getStartedButton.setOnClickListener(clickListener);

		// A code Color.parseColor rejects, such as "green-ish", throws inside the try and falls
		// back to the default colour.
		if (StringUtils.isNullOrEmpty(dataProvider.getBgColorCode(activity))) {
			parentView.setBackgroundColor(defaultBackgroundColor);
		} else {
			try {
				parentView.setBackgroundColor(Color.parseColor(dataProvider.getBgColorCode(activity)));
			} catch (Exception ex) {
				ex.printStackTrace();
				parentView.setBackgroundColor(defaultBackgroundColor);
			}
		}

		// Images are either bundled drawables ("drawable:<name>"), a cached file, or loaded remotely
		String bgImage = dataProvider.getBgImage(activity);
		// For example, "drawable:bg_equity" resolves through getIdentifier to a bundled resource
		// id. An id of 0 means no such resource, and the image is left unchanged.
		if (StringUtils.isNotNullOrEmpty(bgImage)) {
			if (bgImage.startsWith("drawable:")) {
				int drawable = activity.getResources().getIdentifier(bgImage.substring("drawable:".length()), "drawable", activity.getPackageName());
				if (drawable != 0)
					backgroundImage.setImageResource(drawable);
			} else {
				// The decoded cache file is preferred. If it is missing or does not decode, the
				// image loader fetches a URL built from the image type and value with the shared
				// default options.
				Bitmap bitmap = null;
				File file = NotificationUtils.getExtraFile(cacheKey, dataProvider.getBgImageValue(activity));
				if (file != null && file.exists())
					bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
				if (bitmap != null)
					backgroundImage.setImageBitmap(bitmap);
				else
					ImageLoader.getInstance().displayImage(ServerUtilities.buildS3Url(dataProvider.getBgImageType(activity),
							dataProvider.getBgImageValue(activity)), backgroundImage, AppUtils.defaultBankImageOptions);
			}
		}

		// Same three-way lookup as the background, applied to the main image.
		String srcImage = dataProvider.getSrcImage(activity);
		if (StringUtils.isNotNullOrEmpty(srcImage)) {
			if (srcImage.startsWith("drawable:")) {
				int drawable = activity.getResources().getIdentifier(srcImage.substring("drawable:".length()), "drawable", activity.getPackageName());
				if (drawable != 0)
					mainImage.setImageResource(drawable);
			} else {
				Bitmap bitmap = null;
				File file = NotificationUtils.getExtraFile(cacheKey, dataProvider.getSrcImageValue(activity));
				if (file != null && file.exists())
					bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
				if (bitmap != null)
					mainImage.setImageBitmap(bitmap);
				else
					ImageLoader.getInstance().displayImage(ServerUtilities.buildS3Url(dataProvider.getSrcImageType(activity),
							dataProvider.getSrcImageValue(activity)), mainImage, AppUtils.defaultBankImageOptions);
			}
		}
		// The subtitle below must be non-null, because replace is called on it before
		// setTextOrHtml's empty check.
		setTextOrHtml(titleView, dataProvider.getTitle(activity));
		// Fill in scheme and product placeholders of the subtitle
		setTextOrHtml(subTitleView, dataProvider.getSubtitle(activity).replace(":MFS.DISPLAY_NAME:", scheme == null ? "" : scheme.getLangDisplayName(activity)).replace(":IP.DESCRIPTION:", product == null ? "" : product.getLangDescription(activity)));

		String btnText = dataProvider.getBtnText(activity);
		// An empty or missing button text falls back to the localized get_started string.
		getStartedButton.setText(StringUtils.isNullOrEmpty(btnText) ? activity.getString(R.string.get_started) : btnText);

		String link = dataProvider.getLink(activity);
		// Without a link, the info button is hidden; with one, clicking it opens the link through
		// LinkClickListener.
		if(StringUtils.isNullOrEmpty(link)) {
			infoButton.setVisibility(View.GONE);
		} else {
			infoButton.setVisibility(View.VISIBLE);
			infoButton.setOnClickListener(new LinkClickListener(this, link));
		}
	}

	/**
	 * Null or empty input leaves the view unchanged. "html:<b>Hi</b>" is shown as bold Hi and is
	 * not trimmed, while plain "  Hi " is trimmed to "Hi".
	 */
	public static void setTextOrHtml(TextView textView, String textOrHtml) {
		if (!StringUtils.isNullOrEmpty(textOrHtml)) {
			if (textOrHtml.startsWith("html:")) {
				textView.setText(Html.fromHtml(textOrHtml.substring("html:".length())));
			} else {
				textView.setText(textOrHtml.trim());
			}
		}
	}
}
