/*
 * Tracks the single selected grid cell: it clears the old highlight, stores the clicked type and
 * view on the dialog, highlights the new cell and enables OK.
 */
package com.branevex.fragments;

import android.app.AlertDialog;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

import com.branevex.db.model.BillerType;

import java.util.List;

class BillerTypeItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final BillerTypeDialog fragment;
    final List billerTypes;

    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        BillerTypeViewHolder billertypeviewholder = (BillerTypeViewHolder)view.getTag();
        // Only the last clicked cell stays highlighted.
        if(fragment.selectedView != null)
        {
            fragment.selectedView.setBackgroundColor(Color.TRANSPARENT);
        }
        // The position indexes the same list the adapter shows, so it picks the clicked type.
        fragment.selectedType = (BillerType)billerTypes.get(i);
        fragment.selectedView = view;
        fragment.selectedView.setBackgroundColor(Color.parseColor("#D8D8D8"));
        ((AlertDialog)fragment.getDialog()).getButton(-1).setEnabled(true);
    }

    BillerTypeItemClickListener(BillerTypeDialog billertypedialog, List list)
    {
        fragment = billertypedialog;
        billerTypes = list;
    }
}
