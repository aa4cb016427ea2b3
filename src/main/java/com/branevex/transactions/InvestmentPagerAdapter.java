/*
 * Builds the pages of an investment banner pager on top of RecyclingPagerAdapter. createPageView
 * reuses a recycled page when one is offered, finding its InvestmentPageHolder through the view
 * tag. Otherwise it inflates a new page and fills a new holder. Each bind sets the background
 * colour and loads background and main images from a bundled drawable, a file cached under
 * cacheDir or a remote URL, then sets title and subtitle. Item fields are read through the static
 * BaseDaoFactory.context, not the constructor's context.
 */
package com.branevex.transactions;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.j256.ormlite.dao.BaseDaoFactory;
import com.branevex.AppResources.LayoutRes;
import com.branevex.AppResources.ViewIds;
import com.branevex.AppUtils;
import com.branevex.ServerUtilities;
import com.branevex.investment.fragments.ProductPageFragment;
import com.branevex.investment.landing.BannerItem;
import com.branevex.utils.NotificationUtils;
import com.branevex.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class InvestmentPagerAdapter extends RecyclingPagerAdapter {

	private LayoutInflater inflater;
	private final List<BannerItem> investments = new ArrayList<BannerItem>();
    /**
     * Fallback background colour, used when an item has no colour code or one that
     * Color.parseColor rejects.
     */
    private final int accentColor = Color.rgb(111, 185, 52);
    private String cacheDir;

	public InvestmentPagerAdapter(Context context, String cacheDir) {
		this.inflater = LayoutInflater.from(context);
		this.cacheDir = cacheDir;
	}

	public void setItems(List<BannerItem> items) {
		// Items are appended, not replaced, so two setItems calls keep both batches; a null
		// argument only triggers a refresh.
		if (items != null) investments.addAll(items);
		notifyDataSetChanged();
	}

	/**
	 * With the default single view type, the recycler keeps one scrap pile and ignores the type.
	 * The -2 only needs to differ from -1.
	 */
	@Override
	public int getItemViewType(int position) {
		// Any type other than -1 keeps the pages recyclable
		return -2;
	}

	@Override
	public View createPageView(int position, View convertView, ViewGroup parent) {
		InvestmentPageHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(LayoutRes.item_investment_view_pager, parent, false);
			holder = new InvestmentPageHolder(this);
			holder.parentView = convertView.findViewById(ViewIds.inv_vp_parent);
			holder.backgroundImage = (ImageView) convertView.findViewById(ViewIds.inv_vp_background_image);
			holder.mainImage = (ImageView) convertView.findViewById(ViewIds.inv_vp_main_image);
			holder.titleView = (TextView) convertView.findViewById(ViewIds.inv_vp_title);
			holder.subTitleView = (TextView) convertView.findViewById(ViewIds.inv_vp_sub_title);
			convertView.setTag(holder);
		}
		else {
			holder = (InvestmentPageHolder) convertView.getTag();
		}
		// Stored on every bind because a reused holder may have served another page.
		holder.position = position;
		BannerItem item = investments.get(position);
		// An empty colour code, or one whose parsing throws, falls back to accentColor, so every
		// bind resets the background.
		if(StringUtils.isEmpty(item.getBgColorCode(BaseDaoFactory.context))){
			holder.parentView.setBackgroundColor(accentColor);
		}else{
			try{
				holder.parentView.setBackgroundColor(Color.parseColor(item.getBgColorCode(BaseDaoFactory.context)));
			}
			catch(Exception e){
				e.printStackTrace();
                holder.parentView.setBackgroundColor(accentColor);
			}
		}

        String  backImagePath = item.getBgImage(BaseDaoFactory.context);
        // An empty path skips the image. A "drawable:name" path names a bundled drawable looked up
        // by name, and an unknown name gives id 0 and leaves the image as it was.
        if(StringUtils.isNotEmpty(backImagePath)){
            File f = null;
            Bitmap bmp = null;
            if(backImagePath.startsWith("drawable:")){
                backImagePath = backImagePath.substring("drawable:".length());
                int id = BaseDaoFactory.context.getResources().getIdentifier(backImagePath ,"drawable", BaseDaoFactory.context.getPackageName());
                if(id != 0)
                    holder.backgroundImage.setImageResource(id);
            }
            else {
                // A file cached under cacheDir is tried first. Only when it is missing or fails to
                // decode does ImageLoader fetch from the URL built from the image type and value.
                f = NotificationUtils.getExtraFile(cacheDir, item.getBgImageValue(BaseDaoFactory.context));
                if (f != null && f.exists()) {
                    bmp = BitmapFactory.decodeFile(f.getAbsolutePath());
                }
                if (bmp != null) {
                    holder.backgroundImage.setImageBitmap(bmp);
                } else {
                    String url = ServerUtilities.buildS3Url(item.getBgImageType(BaseDaoFactory.context), item.getBgImageValue(BaseDaoFactory.context));
                    ImageLoader.getInstance().displayImage(url, holder.backgroundImage, AppUtils.defaultBankImageOptions);
                }
            }
        }


        String  srcImagePath = item.getSrcImage(BaseDaoFactory.context);
        // The main image uses the same three sources as the background, in the same order: bundled
        // drawable, cached file, remote URL.
        if(StringUtils.isNotEmpty(srcImagePath)){
            File f = null;
            Bitmap bmp = null;
            if(srcImagePath.startsWith("drawable:")){
                srcImagePath = srcImagePath.substring("drawable:".length());
                int id = BaseDaoFactory.context.getResources().getIdentifier(srcImagePath ,"drawable", BaseDaoFactory.context.getPackageName());
                if(id != 0)
                    holder.mainImage.setImageResource(id);
            }
            else {
                f = NotificationUtils.getExtraFile(cacheDir, item.getSrcImageValue(BaseDaoFactory.context));
                if (f != null && f.exists()) {
                    bmp = BitmapFactory.decodeFile(f.getAbsolutePath());
                }
                if (bmp != null) {
                    holder.mainImage.setImageBitmap(bmp);
                } else {
                    String url = ServerUtilities.buildS3Url(item.getSrcImageType(BaseDaoFactory.context), item.getSrcImageValue(BaseDaoFactory.context));
                    ImageLoader.getInstance().displayImage(url, holder.mainImage, AppUtils.defaultBankImageOptions);
                }
            }
        }

		ProductPageFragment.setTextOrHtml(holder.titleView, item.getTitle(BaseDaoFactory.context));
        ProductPageFragment.setTextOrHtml(holder.subTitleView, item.getSubtitle(BaseDaoFactory.context));

		return convertView;
	}

	@Override
	public int getCount() {
		// The count follows the appended list, which only grows here.
		return investments.size();
	}


}
