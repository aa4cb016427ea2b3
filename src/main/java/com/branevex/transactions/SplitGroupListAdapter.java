/*
 * RecyclerView adapter listing split groups; each card shows the group name and one row per member
 * with a picture and first name. DAOs are opened once in the constructor from the hosting
 * BaseActivity's connection, and each bind then loads that group's members from the database and
 * builds their rows. Tapping a card opens the group's timeline through SplitGroupClickListener,
 * and replaceGroups swaps in a new list and refreshes.
 */
package com.branevex.transactions;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.j256.ormlite.dao.DaoFactory;
import com.branevex.resources.DrawableRes;
import com.branevex.resources.LayoutRes;
import com.branevex.resources.ViewIds;
import com.branevex.activities.BaseActivity;
import com.branevex.cache.DataCache;
import com.branevex.db.ContactDao;
import com.branevex.db.SplitGroupMemberDao;
import com.branevex.db.model.Contact;
import com.branevex.db.model.SplitGroup;
import com.branevex.db.model.SplitGroupMember;
import com.branevex.utils.ContactUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class SplitGroupListAdapter extends RecyclerView.Adapter {
	List<SplitGroup> groups;
	Context context;
	ContactDao contactDao;
	SplitGroupMemberDao splitGroupMemberDao;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((SplitGroupViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createGroupViewHolder(viewGroup, viewType);
    }

    /**
     * The context must be a BaseActivity; if opening the DAOs fails, the error is only logged and
     * the DAO fields stay null for later binds.
     */
    public SplitGroupListAdapter(Context ctx, List<SplitGroup> groups) {
		super();
        try {
            contactDao = DaoFactory.getContactDao(((BaseActivity)ctx).getConnection());
            splitGroupMemberDao = DaoFactory.getSplitGroupMemberDao(((BaseActivity)ctx).getConnection());
		} catch (SQLException e) {
            Log.e("SplitGCListAdapter", "", e);
		}
	    this.groups = groups;
	    this.context = ctx;
	}

    public SplitGroupViewHolder createGroupViewHolder(ViewGroup viewGroup, int viewType) {
        View convertView = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutRes.split_groups_item, viewGroup, false);
        SplitGroupViewHolder viewHolder = new SplitGroupViewHolder(convertView);
        return viewHolder;
    }

    public void bindViewHolder(SplitGroupViewHolder holder, int position) {
        SplitGroup group = groups.get(position);
        holder.groupName.setText(group.getGroupName());
        LayoutInflater inflater = LayoutInflater.from(context);
        // Holders are recycled, so member rows from a previously bound group are cleared before
        // this group's rows are added.
        holder.membersContainer.removeAllViews();
        // Members are read from the database on every bind rather than cached with the group.
        List<SplitGroupMember> splitMembers = splitGroupMemberDao.getBySplitGroupId(group.getSplitGroupId());
        for (SplitGroupMember m : splitMembers) {
            addMemberView(inflater, holder.membersContainer, m, m.getPhoneNumber().equals(group.getCreatedBy()));
        }
        holder.splitGroupLayout.setOnClickListener(new SplitGroupClickListener(this, group));
    }

    @Override
    public int getItemCount() {
        // A null list shows no cards.
        if (groups != null) {
            return groups.size();
        } else {
            return 0;
        }
    }

    private void addMemberView(LayoutInflater inflater, LinearLayout container, SplitGroupMember m, boolean isCreator) {
        LinearLayout memberRow = (LinearLayout) inflater.inflate(LayoutRes.split_group_member_item, container, false);
        ImageView profilePic = (ImageView) memberRow.findViewById(ViewIds.profilePic);
        TextView contactName = (TextView) memberRow.findViewById(ViewIds.contactName);
        // The picture comes from the cached contact with the same phone number; with no such
        // contact a null picture is passed, with the silhouette drawable as the fallback at size
        // 32.
        Contact c = DataCache.getInstance(context).getContact(m.getPhoneNumber());
        ContactUtils.setContactImage(context, profilePic, (c != null) ? c.getProfilePicture() : null, DrawableRes.ic_split_silhoutte, 32);
        contactName.setText(m.getFirstName());
        container.addView(memberRow);
    }

    @Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView)
	{
		super.onAttachedToRecyclerView(recyclerView);
	}

	public void replaceGroups(List<SplitGroup> groups) {
	    // The incoming list is copied before this.groups is cleared, so passing the adapter's own
	    // list back in does not leave it empty.
	    List<SplitGroup> source = new ArrayList<SplitGroup>(groups);
	    if (this.groups == null) {
	        this.groups = new ArrayList<SplitGroup>();
	    } else {
	        this.groups.clear();
	    }
        for (SplitGroup g : source) {
            this.groups.add(g);
        }
        notifyDataSetChanged();
    }

}
