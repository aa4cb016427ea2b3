/*
 * Adapter that shows billers in the bank item layout, with the name transliterated for both the
 * closed and dropdown views. loadLogo chooses the icon in order: a bundled drawable named after
 * the biller, then a remote logo URL loaded by the shared image loader, then a placeholder.
 */
package com.branevex;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.branevex.activities.BaseActivity;
import com.branevex.db.model.Biller;
import com.branevex.format2.Transliterator;
import com.branevex.resources.DrawableRes;
import com.branevex.resources.LayoutRes;
import com.branevex.resources.ViewIds;

import java.util.List;
import java.util.Locale;

public class BillerAdapter extends ArrayAdapter<Biller> {

    private List<Biller> billers;
    private BaseActivity activity;
    private LayoutInflater inflater;

    public BillerAdapter(BaseActivity activity, int resource, List<Biller> billers) {
        super(activity, resource, billers);
        this.billers = billers;
        this.activity = activity;

        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent);
    }

    @Override
    public int getCount() {
        return billers != null ? billers.size() : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent);
    }

    public View bindView(int position, View view, ViewGroup parent) {
        if(billers != null && billers.size() > 0) {
            if(view == null) {
                view = inflater.inflate(LayoutRes.add_bank_item, parent, false);
            }
            Biller biller = billers.get(position);
            TextView nameView = ((TextView)view.findViewById(ViewIds.bank_name));
            ImageView logoView = ((ImageView)view.findViewById(ViewIds.bank_icon));
            nameView.setText(Transliterator.transliterate(activity, biller.getName()));
            loadLogo(logoView, biller);
        }
        return view;
    }

    /**
     * The name is lowercased with Locale.ROOT, each run of non-alphanumerics becomes "_", and
     * "biller_" is prefixed; for example, "City Gas & Power" looks up "biller_city_gas_power".
     * getIdentifier returns 0 when nothing matches, including for the empty name used when the
     * biller has no name.
     */
    protected void loadLogo(ImageView view, Biller biller) {
        if(biller != null) {
            String name = biller.getName() != null ? biller.getName().toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "_") : null;
            String resPackage = activity.getPackageName();
            String resType = "drawable";
            String resName = name != null ? "biller_" + name : "";
            int logoResId = activity.getResources().getIdentifier(resName, resType, resPackage);

            if(logoResId > 0) {
                // Cancels any pending remote load on this recycled view, so a late download cannot
                // overwrite the bundled logo.
                com.nostra13.universalimageloader.core.ImageLoader.getInstance().cancelDisplayTask(view);
                view.setImageResource(logoResId);
            } else {
                String logo = biller.getLogo();
                // Any logo beginning with "http", https included, goes to the image loader that
                // AppInitializer configured; any other value gets the placeholder.
                if(logo != null && logo.startsWith("http")) {
                    com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(logo, view, AppUtils.billerImageOptions);
                } else {
                    view.setImageResource(DrawableRes.biller_unknown);
                }
            }
        } else {
            view.setImageResource(DrawableRes.biller_unknown);
        }
    }
}
