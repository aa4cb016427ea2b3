/*
 * Wraps a transaction list adapter and inserts header rows at the adapter positions stored in
 * positionsByKey, so the total count is the wrapped count plus one row per key. Each position is
 * translated to a wrapped position by subtracting the headers before it. A header row gets the
 * transliterated key as its title and icon tag and a label as its subtitle; any other row is
 * handed to the wrapped adapter. buildConfirmDialog and markAllReimbursedAsync pass a key's
 * transactions on to ConfirmClickListener and MarkReimbursedTask, and swipe removals are forwarded
 * to an IndexListener.
 */
package com.branevex;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.branevex.db.model.UserTransaction;
import com.branevex.format2.Transliterator;
import com.branevex.fragments.PeriodFragment;
import com.branevex.resources.LayoutRes;
import com.branevex.resources.StringIds;
import com.branevex.summary.SwipeCallbacks;
import com.branevex.transactions.TransactionListAdapter;
import com.branevex.transactions.TransactionViewHolder;

import java.util.List;
import java.util.Map;

public class ReimbursableAdapter<T> extends RecyclerView.Adapter implements SwipeCallbacks {
    static final String TAG = ReimbursableAdapter.class.getSimpleName();

    private int layoutId;
    PeriodFragment dataSource;
    Context context;
    private RecyclerView.Adapter<TransactionViewHolder> wrappedAdapter;
    private Map<String, Integer> positionsByKey;
    int headerCount;
    int fixedCount;
    private Map<Integer, String> labelsByPosition;
    private Map<String, List<UserTransaction>> transactionsByKey;
    int reimbursableTotal;
    /**
     * One listener instance is shared by every header icon; the header's key is available to it
     * through the icon's tag, which bindViewHolder sets.
     */
    View.OnClickListener clickListener = new TagClickListener(this);

    /**
     * Receives swipe removals from removeItem; it may stay null, in which case removals are
     * ignored.
     */
    private IndexListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindViewHolder((TransactionViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public ReimbursableAdapter(PeriodFragment dataSource, Context context,
                               RecyclerView.Adapter<TransactionViewHolder> wrappedAdapter,
                               int layoutId, int headerCount, Map<String, Integer> positionsByKey, int fixedCount,
                               Map<Integer, String> labelsByPosition, Map<String, List<UserTransaction>> transactionsByKey,
                               int reimbursableTotal) {
        this.dataSource = dataSource;
        this.context = context;
        this.wrappedAdapter = wrappedAdapter;
        this.positionsByKey = positionsByKey;
        this.layoutId = layoutId;
        this.headerCount = headerCount;
        this.fixedCount = fixedCount;
        this.labelsByPosition = labelsByPosition;
        this.transactionsByKey = transactionsByKey;
        this.reimbursableTotal = reimbursableTotal;
    }

    public TransactionViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        TransactionViewHolder viewHolder;
        // Header rows use RecyclerView.NO_POSITION (-1) as their view type, matching
        // getItemViewType; every other type inflates the reimbursable item layout, whatever the
        // wrapped type was.
        switch (viewType) {
            case RecyclerView.NO_POSITION: {
                View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
                viewHolder = new HeaderViewHolder(this, view);
                break;
            }
            default: {
                View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.item_reimbursable, parent, false);
                viewHolder = new TransactionViewHolder(view);
            }
        }

        return viewHolder;
    }

    /**
     * Replaces the header maps without notifying. getItemCount, getItemViewType, toDataPosition
     * and binding read these maps on every call, so the new positions take effect on the next
     * pass.
     */
    public void setPositionMaps(Map<String, Integer> positionsByKey, Map<Integer, String> labelsByPosition) {
        this.positionsByKey = positionsByKey;
        this.labelsByPosition = labelsByPosition;
    }

    public void bindViewHolder(TransactionViewHolder viewHolder, int position) {
        switch (viewHolder.getItemViewType()) {
            case RecyclerView.NO_POSITION: {
                if (viewHolder != null) {
                    // The key is found from the header's adapter position; a position with no key
                    // yields an empty string.
                    String tag = Transliterator.transliterate(context, findKeyByPosition(position));
                    ((HeaderViewHolder) viewHolder).titleView.setText(tag);
                    ((HeaderViewHolder) viewHolder).iconView.setTag(tag);
                    ((HeaderViewHolder) viewHolder).subtitleView.setText(findLabelByPosition(position));
                    ((HeaderViewHolder) viewHolder).iconView.setOnClickListener(clickListener);
                }
                break;
            }
            default: {
                // The listener keeps the adapter position, not the data position; getTransaction
                // converts it when the row is clicked.
                viewHolder.rootView.setOnClickListener(new ReimbursableClickListener(this, position));
                // The wrapped adapter only ever receives data positions, so its own indexing never
                // has to account for headers.
                wrappedAdapter.onBindViewHolder(viewHolder, toDataPosition(position));
            }
        }
    }

    @Override
    public int getItemCount() {
        // Each positionsByKey entry adds one header row; for example, 5 transactions and 2 keys
        // give 7 rows.
        return wrappedAdapter.getItemCount() + getHeaderCount();
    }

    @Override
    public int getItemViewType(int position) {
        int dataPosition = toDataPosition(position);
        // Positions listed as header positions return -1. Other positions return the wrapped type
        // plus one, so a wrapped type of 0 becomes 1 and does not clash with the header type.
        return (positionsByKey.values().contains(position) ? RecyclerView.NO_POSITION : wrappedAdapter.getItemViewType(dataPosition) + 1);
    }

    @Override
    public long getItemId(int position) {
        return wrappedAdapter.getItemId(toDataPosition(position));
    }

    /**
     * Subtracts the number of header positions strictly before the given position. With headers at
     * 0 and 3, adapter position 4 has two headers before it and maps to data position 2, while
     * position 1 maps to 0.
     */
    public int toDataPosition(int position) {
        int headerOffset = 0;
        for (Map.Entry<String, Integer> entry : positionsByKey.entrySet()) {
            headerOffset = (entry.getValue() < position ? headerOffset + 1 : headerOffset);
        }
        return position - headerOffset;
    }

    private int getHeaderCount() {
        return positionsByKey.size();
    }

    private String findKeyByPosition(int position) {
        // This is a linear scan of the values. If two keys share a position, the key the map
        // iterates first wins.
        for (Map.Entry<String, Integer> entry : positionsByKey.entrySet()) {
            if (entry.getValue() == position) {
                return entry.getKey();
            }
        }
        return "";
    }

    private String findLabelByPosition(int position) {
        for (Map.Entry<Integer, String> entry : labelsByPosition.entrySet()) {
            if (entry.getKey() == position) {
                return entry.getValue();
            }
        }
        return "";
    }

    void markAllReimbursedAsync(final List<UserTransaction> userTransactionList) {
        // Runs on the shared thread pool executor rather than AsyncTask's default serial one, so
        // it can run alongside other tasks.
        new MarkReimbursedTask(this, userTransactionList).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    List<UserTransaction> getTransactionsByKey(String key) {
        return transactionsByKey.get(key);
    }

    Dialog buildConfirmDialog(final String key) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The message and button texts are resource ids: OK passes the key to
        // ConfirmClickListener, and Cancel uses DismissClickListener.
        builder.setMessage(StringIds.mark_all_txn_reimbursed);
        builder.setPositiveButton(StringIds.ok, new ConfirmClickListener(this, key));
        builder.setNegativeButton(StringIds.cancel, new DismissClickListener(this));
        return builder.create();
    }

    public void refreshAdapters() {
        // Notifies the wrapped adapter first, then this one, so header rows are rebound along with
        // the items.
        wrappedAdapter.notifyDataSetChanged();
        notifyDataSetChanged();
    }

    public UserTransaction getTransaction(int position) {
        // Negative positions such as NO_POSITION give null. Otherwise the wrapped adapter has to
        // be a TransactionListAdapter for the cast to succeed.
        return position > -1 ? ((TransactionListAdapter) wrappedAdapter).getTransaction(toDataPosition(position)) : null;
    }

    @Override
    public boolean moveItem(int fromPosition, int toPosition) {
        // Reordering is not supported, so a move is always refused.
        return false;
    }

    @Override
    public void removeItem(int position) {
        if (listener != null) {
            // Forwards the adapter position, not the data position, to the listener.
            listener.onSelect(position);
        }
    }

    public void setListener(final IndexListener listener) {
        this.listener = listener;
    }
}
