/*
 * Lets list rows be swiped left or right, with long-press dragging off, and reports each finished
 * swipe to SwipeCallbacks.removeItem by adapter position. While a swipe is in progress it fades
 * and slides the row itself and paints a colored strip in the space the row uncovers. A label and
 * icon are drawn on the strip, chosen by the reimbursed flag given at construction. Paints and the
 * icon bitmap are prepared once, in the constructor.
 */
package com.branevex.summary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.branevex.AppUtils;
import com.branevex.resources.DrawableRes;
import com.branevex.resources.StringIds;

public class SwipeReimbursementCallback  extends ItemTouchHelper.Callback{

	private Context context;
	private final SwipeCallbacks listener;
	private Paint backgroundPaint;
	private Paint textPaint;
	private Bitmap icon;
	/**
	 * Picks the reimbursed or not_reimbursed label and the matching icon offset; fixed for the
	 * callback's lifetime.
	 */
	private boolean reimbursed;



	public SwipeReimbursementCallback(Context context, SwipeCallbacks listener, boolean reimbursed) {
		this.context = context;
		this.listener = listener;
		this.reimbursed = reimbursed;
		// Must run after context is assigned, since it reads resources through it.
		initPaints();

	}

	@Override
	public boolean isLongPressDragEnabled() {
		return false;
	}

	@Override
	public boolean isItemViewSwipeEnabled() {
		return true;
	}

	@Override
	public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
		// Rows whose view type is -1 get no flags and cannot be swiped; every other row may swipe
		// toward START or END, with no drag directions.
		if(viewHolder.getItemViewType() != -1)
			return makeMovementFlags(0,ItemTouchHelper.START | ItemTouchHelper.END);
		else
			return makeMovementFlags(0,0);

	}

	@Override
	public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
		// Moves between rows of different view types are refused; otherwise the move is forwarded
		// and true is returned whatever moveItem reports.
		if (viewHolder.getItemViewType() != target.getItemViewType()) {
			return false;
		}

		// Notify the listener of the move
		listener.moveItem(viewHolder.getAdapterPosition(), target.getAdapterPosition());

		return true;
	}

	@Override
	public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
		// Notify the listener of the dismissal
		listener.removeItem(viewHolder.getAdapterPosition());
	}

	private void initPaints()
	{
		backgroundPaint = new Paint();
		backgroundPaint.setAntiAlias(true);
		backgroundPaint.setARGB(255, 0, 179, 110);
		textPaint = new Paint();
		textPaint.setARGB(255, 255, 255, 255);
		// 10 scaled pixels follow the user's font scale, so a scaledDensity of 3 gives 30 px.
		float textSize = 10 * context.getResources().getDisplayMetrics().scaledDensity;
		textPaint.setTextSize(textSize);
		textPaint.setAntiAlias(true);
		icon = BitmapFactory.decodeResource(context.getResources(), DrawableRes.ic_action_accept_light);
	}

	@Override
	public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {

		if( actionState == ItemTouchHelper.ACTION_STATE_SWIPE ) {
			// Fade out the view as it is swiped out of the parent's bounds
			float alpha = 1.0f - Math.abs(dX) / viewHolder.itemView.getWidth();
			// Alpha falls linearly with distance: a row 1000 px wide swiped 250 px either way is
			// drawn at 0.75.
			viewHolder.itemView.setAlpha(alpha);
			viewHolder.itemView.setTranslationX(dX);

			if(dX > 0) {
				float left = viewHolder.itemView.getLeft() ;
				float top = viewHolder.itemView.getTop() ;
				// A right swipe fills from the row's left edge out to the swipe distance: left 0
				// and dX 200 give a strip from 0 to 200.
				float right = left + dX ;
				float bottom = viewHolder.itemView.getBottom() ;
				c.drawRect(left, top, right, bottom, backgroundPaint);
				//Draw text and image one for reimbursed status and one for not_reimbursed
				if(reimbursed) {
					// The label sits 20 dp in from the strip's left and 40 dp down from its top;
					// the icon sits 10 dp down and 35 dp in, or 45 dp for not_reimbursed.
					c.drawText(context.getString(StringIds.reimbursed), left + AppUtils.dpToPxFloat(context, 20),
							top + AppUtils.dpToPxFloat(context, 40), textPaint);
					c.drawBitmap(icon, left + AppUtils.dpToPxFloat(context, 35), top + AppUtils.dpToPxFloat(context, 10), null);
				}
				else
				{
					c.drawText(context.getString(StringIds.not_reimbursed), left + AppUtils.dpToPxFloat(context, 20),
							top + AppUtils.dpToPxFloat(context, 40), textPaint);
					c.drawBitmap(icon, left + AppUtils.dpToPxFloat(context, 45), top + AppUtils.dpToPxFloat(context, 10), null);
				}
			}
			else {
				// A left swipe has a negative dX, so the strip runs from right + dX to the right
				// edge: right 1080 and dX -300 give 780 to 1080.
				float left = viewHolder.itemView.getRight()+dX;
				float top = viewHolder.itemView.getTop() ;
				float right = viewHolder.itemView.getRight() ;
				float bottom = viewHolder.itemView.getBottom() ;
				c.drawRect(left, top, right, bottom, backgroundPaint);
				if(reimbursed) {
					c.drawText(context.getString(StringIds.reimbursed), left + AppUtils.dpToPxFloat(context, 20),
							top + AppUtils.dpToPxFloat(context, 40), textPaint);
					c.drawBitmap(icon, left +AppUtils.dpToPxFloat(context, 35), top + AppUtils.dpToPxFloat(context,10), null);
				}
				else
				{
					c.drawText(context.getString(StringIds.not_reimbursed), left + AppUtils.dpToPxFloat(context, 20),
							top + AppUtils.dpToPxFloat(context, 40), textPaint);
					c.drawBitmap(icon, left + AppUtils.dpToPxFloat(context, 45), top + AppUtils.dpToPxFloat(context,10), null);
				}

			}

		} else {
			// Other action states keep the default drawing.
			super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
		}
	}

	@Override
	public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
		super.onSelectedChanged(viewHolder, actionState);
	}

	@Override
	public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
		super.clearView(recyclerView, viewHolder);
		// Restores full opacity, since onChildDraw faded the row and a reused view would otherwise
		// stay translucent.
		viewHolder.itemView.setAlpha(1 - 0);
	}
}
