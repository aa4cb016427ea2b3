/*
 * Holds the name and icon views of one biller type cell, found once at inflation and kept in the
 * cell's tag by BillerTypeAdapter.
 */
package com.branevex.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branevex.AppResources;

class BillerTypeViewHolder
{
	final BillerTypeAdapter adapter;
    TextView nameView;
    ImageView iconView;

    BillerTypeViewHolder(BillerTypeAdapter billertypeadapter, View view)
    {
    	adapter = billertypeadapter;
        nameView = (TextView)view.findViewById(AppResources.ViewIds.typeName);
        iconView = (ImageView)view.findViewById(AppResources.ViewIds.typeIcon);
    }
}
