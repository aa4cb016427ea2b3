/*
 * Wraps another list adapter and inserts section header rows at given positions. The headers map
 * gives each header title its position in the combined list. toWrappedPosition maps a combined
 * position back to the wrapped adapter by subtracting the headers that come before it. Header rows
 * use view type 0 and are disabled, while wrapped rows keep their own types shifted up by one.
 * setHeaders replaces both maps but does not notify, so the list shows the change only after
 * notifyDataSetChanged.
 */
package com.branevex;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branevex.format2.Transliterator;
import com.branevex.utils.StringUtils;

import java.util.Map;

public class SectionedAdapter<T> extends BaseAdapter {

	/**
	 * Maps each header title to its position in the combined list. Every entry adds one row to
	 * getCount, so each header needs its own distinct position.
	 */
	private Map<String, Integer> headers;
	private BaseAdapter wrapped;
	private Context context;
	private int headerLayout;
	private int headerTextId;
	private int subtitleId;
	/**
	 * Subtitles are keyed by the combined-list position of a header, not by its title.
	 */
	private Map<Integer, String> subtitles;

	public SectionedAdapter(Context context, BaseAdapter adapter,
                            int headerLayout, int headerTextId, Map<String, Integer> headers,
                            int subtitleId, Map<Integer, String> subtitles) {
		this.context = context;
		this.wrapped = adapter;
		this.headers = headers;
		this.headerLayout = headerLayout;
		this.headerTextId = headerTextId;
		this.subtitleId = subtitleId;
		this.subtitles = subtitles;
	}

	public void setHeaders(Map<String, Integer> headers, Map<Integer, String> subtitles) {
		this.headers = headers;
		this.subtitles = subtitles;
	}

	/**
	 * The combined count is the wrapped rows plus one row per header entry.
	 */
	public int getCount() {
		return (wrapped.getCount() + headerCount());
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		RowHolder rowHolder = null;
		switch (getItemViewType(position)) {
			case 0: // a header
				if (convertView == null) {
					rowHolder = new RowHolder();
					convertView = View.inflate(context, headerLayout, null);
					rowHolder.title = (TextView) convertView.findViewById(headerTextId);
					// A subtitle id of 0 or less means the header layout has no subtitle view, so
					// rowHolder.subtitle stays null.
					if (subtitleId > 0) {
						rowHolder.subtitle = (TextView) convertView.findViewById(subtitleId);
					}
					convertView.setTag(rowHolder);
				} else {
					rowHolder = (RowHolder) convertView.getTag();
				}
				break;
			default:
				// delegate all other holder inflation to wrapped adapter
				// shifting position back by number of headers
				convertView = wrapped.getView(toWrappedPosition(position), convertView, parent);
				break;
		}
		// rowHolder is set only for header rows, so wrapped rows are returned exactly as the
		// wrapped adapter built them.
		if (rowHolder != null) {
			String title = headerTitleAt(position);
			title = Transliterator.transliterate(context, title);
			rowHolder.title.setText(title);
			if (rowHolder.subtitle != null && subtitles != null) {
				String subtitle = subtitles.get(position);
				subtitle = Transliterator.transliterate(context, subtitle);
				// An empty subtitle hides the view with GONE, so a recycled header does not keep
				// showing an earlier subtitle.
				if (StringUtils.isNotEmpty(subtitle)) {
					rowHolder.subtitle.setText(subtitle);
					rowHolder.subtitle.setVisibility(View.VISIBLE);
				} else {
					rowHolder.subtitle.setVisibility(View.GONE);
				}
			}
		}
		return (convertView);
	}

	@Override
	public boolean areAllItemsEnabled() {
		// Any header makes this false, because header rows are never enabled.
		return (wrapped.areAllItemsEnabled() && headers.size() == 0);
	}

	@Override
	public int getItemViewType(int position) {
		int wrappedPosition = toWrappedPosition(position);
		// Headers take type 0, so every wrapped type is shifted by one. getViewTypeCount adds one
		// for the same reason.
		return (headers.values().contains(position) ? 0 : wrapped
				.getItemViewType(wrappedPosition) + 1);
	}

	@Override
	public int getViewTypeCount() {
		return (wrapped.getViewTypeCount() + 1);
	}

	@Override
	public boolean isEnabled(int position) {
		return (headers.values().contains(position) ? false : wrapped
				.isEnabled(toWrappedPosition(position)));
	}

	@SuppressWarnings("unchecked")
	public T getItem(int position) {
		return ((T) wrapped.getItem(toWrappedPosition(position)));
	}

	@Override
	public long getItemId(int position) {
		return (wrapped.getItemId(toWrappedPosition(position)));
	}

	@Override
	public void notifyDataSetChanged() {
		// The wrapped adapter is notified first, then this adapter's own observers.
		wrapped.notifyDataSetChanged();
		super.notifyDataSetChanged();
	}

	/**
	 * Counts only headers strictly before the position. With headers at 0 and 3, position 5 gives
	 * 5 - 2 = 3, and positions 1, 2, 4 and 5 map to wrapped items 0 to 3. Passing a header's own
	 * position returns a value that is not meaningful.
	 */
	public int toWrappedPosition(int position) {
		int wrappedpos = position;
		int headersbeforepos = 0;
		for (Map.Entry<String, Integer> entry : headers.entrySet()) {
			if (entry.getValue() < position) {
				headersbeforepos++;
			}
		}

		wrappedpos = position - headersbeforepos;
		return wrappedpos;
	}

	private int headerCount() {
		return (headers.size());
	}

	/**
	 * Returns "" when no header sits at the position.
	 */
	private String headerTitleAt(int position) {
		String title = "";
		for (Map.Entry<String, Integer> entry : headers.entrySet()) {
			if (entry.getValue() == position) {
				title = entry.getKey();
				break;
			}
		}
		return title;
	}

}
