/*
 * Supplies the cells of the biller type grid. Each cell shows an icon looked up by drawable name,
 * the transliterated name in upper case and a circle tinted with the type's colour code. Cells are
 * recycled with a BillerTypeViewHolder kept in the view tag.
 */
package com.branevex.fragments;

import android.content.Context;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.branevex.AppResources;
import com.branevex.AppUtils;
import com.branevex.activities.BaseActivity;
import com.branevex.db.model.BillerType;
import com.branevex.format2.Transliterator;

import java.util.List;

class BillerTypeAdapter extends BaseAdapter
{
	final BillerTypeDialog fragment;
    private Context context;
    private List<BillerType> billerTypes;

    public int getCount()
    {
        int i;
        // A null list yields zero cells, showing an empty grid.
        if(billerTypes != null)
            i = billerTypes.size();
        else
            i = 0;
        return i;
    }

    public Object getItem(int i)
    {
        return billerTypes.get(i);
    }

    public long getItemId(int i)
    {
        return (long)i;
    }

    public View getView(int i, View view, ViewGroup viewgroup)
    {
        BillerTypeViewHolder billertypeviewholder;
        if(view == null)
        {
            // Inflated only when no recycled view is offered; the holder stored in the tag saves
            // repeated view lookups.
            view = LayoutInflater.from(context).inflate(AppResources.LayoutRes.biller_type_item, null);
            billertypeviewholder = new BillerTypeViewHolder(this, view);
            view.setTag(billertypeviewholder);
        } else
        {
            billertypeviewholder = (BillerTypeViewHolder)view.getTag();
        }
        BaseActivity baseactivity;
        BillerType billertype;
        String drawableName;
        int resId;
        baseactivity = fragment.getBaseActivity();
        billertype = billerTypes.get(i);
        drawableName = billertype.getDrawable();
        // The drawable is resolved by name at run time from the activity's package; getIdentifier
        // returns 0 when no such drawable exists.
        resId = baseactivity.getResources().getIdentifier(drawableName, "drawable", baseactivity.getPackageName());
        billertypeviewholder.iconView.setImageResource(resId);
        billertypeviewholder.nameView.setText(Transliterator.transliterate(context, billertype.getName()).toUpperCase());
        // The icon background must be a LayerDrawable, as the cast fails otherwise; its circle
        // layer is tinted with the type's colour.
        AppUtils.setCircleColor((LayerDrawable)billertypeviewholder.iconView.getBackground(), AppResources.DrawableRes.circle_dynamic_color, billertype.getColorCode());
        return view;
    }

    public BillerTypeAdapter(BillerTypeDialog fragment, Context context1, List billerTypes)
    {
        super();
    	this.fragment = fragment;
        context = context1;
        this.billerTypes = billerTypes;
    }
}
