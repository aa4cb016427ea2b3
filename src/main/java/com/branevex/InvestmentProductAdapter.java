package com.branevex;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.branevex.db.model.InvestmentProduct;
import com.branevex.db.model.Biller;
import com.branevex.resources.ViewIds;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Spinner rows for picking an investment product: its icon, name and fund title, in the app
 * language. The biller the products are picked for does not change the rows.
 */
public class InvestmentProductAdapter extends ArrayAdapter<InvestmentProduct> {

    private final Activity activity;
    private final int layout;
    private final List<InvestmentProduct> products;
    private final LayoutInflater inflater;

    public InvestmentProductAdapter(Activity activity, int layout, List<InvestmentProduct> products, Biller biller) {
        super(activity, layout, products);
        this.activity = activity;
        this.layout = layout;
        this.products = products;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return products != null ? products.size() : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent);
    }

    private View bindView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = inflater.inflate(layout, parent, false);
        }
        InvestmentProduct product = products.get(position);
        ((TextView) view.findViewById(ViewIds.product_name)).setText(product.getLangName(activity));
        ((TextView) view.findViewById(ViewIds.fund_name)).setText(product.getLangDisplayTitle(activity));
        ImageView icon = (ImageView) view.findViewById(ViewIds.product_icon);
        if (icon != null && !TextUtils.isEmpty(product.getIconUrl())) {
            ImageLoader.getInstance().displayImage(product.getIconUrl(), icon);
        }
        return view;
    }
}
