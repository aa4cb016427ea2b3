package com.branevex.activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.branevex.AppResources;

class ShareClientAdapter extends BaseAdapter {

    private Context context;

    private LayoutInflater inflater;

    final ReferralInfoActivity activity;

    public ShareClientAdapter(ReferralInfoActivity activity, Context context) {
        this.context = context;
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are shown.
        return activity.shareClients == null ? 0 : activity.shareClients.size();
    }

    @Override
    public Object getItem(int position) {
        // A null list or an out-of-range position returns null instead of throwing.
        return (activity.shareClients != null && activity.shareClients.size() > position) ? activity.shareClients.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String clientName = activity.shareClients.get(position);
        String shareUrl = activity.shareUrls.get(clientName);
        View shareClientView = convertView;
        // Rows are recycled: a view is inflated only when none is passed in, and the text, icon
        // and listener are set again on every call.
        if (convertView == null) {
            shareClientView = inflater.inflate(AppResources.LayoutRes.item_share_client, parent, false);
        }
        TextView nameView = (TextView) shareClientView.findViewById(AppResources.ViewIds.share_client_name);
        ImageView iconView = (ImageView) shareClientView.findViewById(AppResources.ViewIds.share_client_icon);
        nameView.setText(clientName);
        // shareIcons must hold an entry for every client name shown in the list.
        iconView.setImageResource(ReferralInfoActivity.shareIcons.get(clientName));
        // A fresh listener is attached on every bind, so a recycled row acts for the client it
        // currently shows.
        shareClientView.setOnClickListener(new ShareClientClickListener(this, clientName, shareUrl));
        return shareClientView;
    }
}
