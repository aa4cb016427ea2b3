package com.branevex;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branevex.db.model.UserTransaction;
import com.branevex.format2.Transliterator;
import com.branevex.summary.SwipeCallbacks;
import com.branevex.transactions.TransactionListAdapter;
import com.branevex.utils.StringUtils;

import java.util.Map;

/**
 * The RecyclerView counterpart of SectionedAdapter: wraps a transaction list adapter and puts a
 * header row (title and subtitle) at each position in headers, which maps a title to its position
 * in the combined list. Header rows have view type -1, so the swipe callback leaves them alone. A
 * swiped row is not removed here; its position goes to the listener.
 */
public class ReimbursementAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SwipeCallbacks {

	private final Context context;
	private final RecyclerView.Adapter wrapped;
	private final int headerLayout;
	private final int headerTextId;
	private final int subtitleId;
	private Map<String, Integer> headers;
	private Map<Integer, String> subtitles;
	private OnItemActionListener listener;

	public ReimbursementAdapter(Context context, RecyclerView.Adapter adapter, int headerLayout, int headerTextId,
								Map<String, Integer> headers, int subtitleId, Map<Integer, String> subtitles) {
		this.context = context;
		this.wrapped = adapter;
		this.headerLayout = headerLayout;
		this.headerTextId = headerTextId;
		this.headers = headers;
		this.subtitleId = subtitleId;
		this.subtitles = subtitles;
	}

	/**
	 * Call refreshAll or notifyDataSetChanged afterwards to redraw.
	 */
	public void setHeaders(Map<String, Integer> headers, Map<Integer, String> subtitles) {
		this.headers = headers;
		this.subtitles = subtitles;
	}

	public void setListener(OnItemActionListener listener) {
		this.listener = listener;
	}

	public void refreshAll() {
		wrapped.notifyDataSetChanged();
		notifyDataSetChanged();
	}

	private boolean isHeader(int position) {
		return headers.values().contains(position);
	}

	/**
	 * Subtracts the headers at smaller positions.
	 */
	public int toWrappedPosition(int position) {
		int before = 0;
		for (Integer headerPosition : headers.values()) {
			if (headerPosition < position) {
				before++;
			}
		}
		return position - before;
	}

	/**
	 * Null for a header row or a position outside the list.
	 */
	public UserTransaction getTransaction(int position) {
		if (position < 0 || position >= getItemCount() || isHeader(position)) {
			return null;
		}
		return ((TransactionListAdapter) wrapped).getTransaction(toWrappedPosition(position));
	}

	@Override
	public int getItemCount() {
		return wrapped.getItemCount() + headers.size();
	}

	@Override
	public int getItemViewType(int position) {
		return isHeader(position) ? RecyclerView.NO_POSITION : wrapped.getItemViewType(toWrappedPosition(position));
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType == RecyclerView.NO_POSITION) {
			View view = LayoutInflater.from(parent.getContext()).inflate(headerLayout, parent, false);
			return new RecyclerView.ViewHolder(view) {
			};
		}
		return wrapped.onCreateViewHolder(parent, viewType);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (!isHeader(position)) {
			wrapped.onBindViewHolder(holder, toWrappedPosition(position));
			return;
		}
		String title = null;
		for (Map.Entry<String, Integer> entry : headers.entrySet()) {
			if (entry.getValue() == position) {
				title = entry.getKey();
			}
		}
		((TextView) holder.itemView.findViewById(headerTextId)).setText(Transliterator.transliterate(context, title));
		if (subtitleId > 0) {
			TextView subtitle = (TextView) holder.itemView.findViewById(subtitleId);
			String text = subtitles != null ? subtitles.get(position) : null;
			if (StringUtils.isNotEmpty(text)) {
				subtitle.setText(Transliterator.transliterate(context, text));
				subtitle.setVisibility(View.VISIBLE);
			} else {
				subtitle.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Rows cannot be reordered.
	 */
	@Override
	public boolean moveItem(int oldPosition, int newPosition) {
		return false;
	}

	@Override
	public void removeItem(int position) {
		if (listener != null) {
			listener.onItemSelected(position);
		}
	}
}
