/*
 * Supplies the three invitation pages from the dialog's icon, title and message arrays, and
 * colours the page indicators. instantiateItem inflates a fresh page for each position and adds it
 * to the pager, and destroyItem removes it. The page view itself serves as the key object that
 * isViewFromObject compares. setPrimaryItem recolours the indicators whenever the pager settles on
 * a page, and no pager state is saved or restored.
 */
package com.branevex.lending;

import android.database.DataSetObserver;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.branevex.AppResources;

class WelcomePagerAdapter extends PagerAdapter {
    final LendInvitationDialog dialog;

    WelcomePagerAdapter(LendInvitationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void restoreState(Parcelable paramParcelable, ClassLoader paramClassLoader) {
    }

    @Override
    public boolean isViewFromObject(View paramView, Object paramObject) {
        return paramView.equals(paramObject);
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public int getCount() {
        // Fixed at 3, which must match the length of the dialog's three arrays, since
        // instantiateItem indexes them by position.
        return 3;
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver paramDataSetObserver) {
        // A null observer is ignored rather than passed on to the base class.
        if (paramDataSetObserver != null)
            super.unregisterDataSetObserver(paramDataSetObserver);
    }

    @Override
    public Object instantiateItem(ViewGroup paramViewGroup, int paramInt) {
        View iconLayout = View.inflate(paramViewGroup.getContext(), AppResources.LayoutRes.lend_welcome_view_layout, null);
        TextView htv = (TextView) iconLayout.findViewById(AppResources.ViewIds.header_text);
        TextView mtv = (TextView) iconLayout.findViewById(AppResources.ViewIds.message_text);
        ((ImageView) iconLayout.findViewById(AppResources.ViewIds.icon_image1)).setImageResource(dialog.welcomeIconIds[paramInt]);

        htv.setText(dialog.getString(dialog.welcomeTitleIds[paramInt]));
        mtv.setText(dialog.getString(dialog.welcomeMessageIds[paramInt]));

        // Pages must be added to the container here, because the pager shows only views that
        // instantiateItem adds.
        paramViewGroup.addView(iconLayout, 0);
        return iconLayout;
    }

    @Override
    public void destroyItem(ViewGroup paramViewGroup, int paramInt, Object paramObject) {
        paramViewGroup.removeView((View) paramObject);
    }

    @Override
    public void setPrimaryItem(ViewGroup paramViewGroup, int paramInt, Object paramObject) {
        super.setPrimaryItem(paramViewGroup, paramInt, paramObject);
        // The indicator whose index equals the position gets the brand colour and every other
        // indicator gets a fixed colour value. For example, on position 1 with three indicators,
        // child 1 is brand green and children 0 and 2 get the fixed colour.
        int i = 0;
        for (int size = dialog.pageIndicatorLayout.getChildCount(); i < size; ++i) {
            View indicator = dialog.pageIndicatorLayout.getChildAt(i);
            if (i == paramInt)
                indicator.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(dialog.getActivity(), AppResources.Colors.brand_green));
            else
                indicator.setBackgroundColor(-4473925);
        }
    }
}
