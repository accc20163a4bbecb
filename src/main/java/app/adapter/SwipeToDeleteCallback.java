/*
 * Draws what a swiped row reveals: a background strip, a delete icon near the right edge, and a
 * circle that grows behind the icon once the swipe passes the swipe threshold. The base class then
 * draws the moved row on top. The class is abstract, so subclasses supply the swipe handling, and
 * onMove refuses every drag.
 */
package app.adapter;

import aa.leke.zz.R;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.ContextCompat;

public abstract class SwipeToDeleteCallback extends ItemTouchHelper.SimpleCallback {
	public Drawable deleteIcon;
	
	public Paint backgroundPaint;
	
	public final Context context;
	
	public final int backgroundColor;
	
	public final int swipeColor;
	
	/**
	 * Distance in pixels between the row's right edge and the icon.
	 */
	public final int iconPadding;
	
	public SwipeToDeleteCallback(Context context, int dragDirs, int swipeDirs) {
		super(dragDirs, swipeDirs);
		this.context = context;
		Resources resources = context.getResources();
		this.backgroundColor = Color.parseColor("#FFE5E5E5");
		this.swipeColor = Color.parseColor("#FFF44336");
		this.iconPadding = resources.getDimensionPixelSize(aa.leke.zz.R.dimen.padding_16dp);
	}
	
	@Override
	public float getSwipeEscapeVelocity(float defaultValue) {
		// A fling must be five times as fast as the default before it counts as a swipe.
		return defaultValue * 5.0F;
	}
	
	@Override
	public void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
		// With no horizontal offset nothing is revealed, so only the base drawing runs.
		if (dX == 0.0F) {
			super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
			return;
		} 
		float left = viewHolder.itemView.getLeft();
		float top = viewHolder.itemView.getTop();
		float right = viewHolder.itemView.getRight();
		float bottom = viewHolder.itemView.getBottom();
		float width = right - left;
		float height = bottom - top;
		// restoreToCount below undoes the clip before the base class draws the row.
		float saveCount = canvas.save();
		// Only paint the area uncovered by the swiped item
		canvas.clipRect(right + dX, top, right, bottom);
		canvas.drawColor(this.backgroundColor);
		Context context = this.context;
		// The icon and the paint are fetched again on every frame.
		this.deleteIcon = ContextCompat.getDrawable(context, aa.leke.zz.R.drawable.ic_baseline_delete_outline_24);
		// Flag 1 is Paint.ANTI_ALIAS_FLAG.
		Paint paint = new Paint(1);
		this.backgroundPaint = paint;
		paint.setColor(this.swipeColor);
		// The circle behind the icon starts growing once the swipe passes the threshold
		float radius = (-dX / width - getSwipeThreshold(viewHolder)) * width * 3.0F;
		Drawable icon = this.deleteIcon;
		if (icon != null) {
			float iconRight = right - this.iconPadding;
			// The icon is centered vertically in the row and placed iconPadding in from the right
			// edge.
			float centerX = iconRight - icon.getIntrinsicWidth() / 2.0F;
			float centerY = height / 2.0F + top;
			Drawable drawable = this.deleteIcon;
			float halfSize = drawable.getIntrinsicWidth() * 1.0F / 2.0F;
			drawable = this.deleteIcon;
			drawable.setBounds((int)(centerX - halfSize), (int)(centerY - halfSize), (int)(centerX + halfSize), (int)(halfSize + centerY));
			drawable = this.deleteIcon;
			// Full opacity.
			drawable.setAlpha(Math.round(255.0F));
			drawable = this.deleteIcon;
			// A grey tint applies below the threshold; past it, the tint below turns the icon
			// white over the circle.
			drawable.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(this.context, android.R.color.darker_gray), PorterDuff.Mode.SRC_IN));
			if (radius > 0.0F) {
				Paint circlePaint = this.backgroundPaint;
				canvas.drawCircle(centerX, centerY, radius, circlePaint);
				drawable = this.deleteIcon;
				drawable.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(this.context, android.R.color.white), PorterDuff.Mode.SRC_ATOP));
			} 
			drawable = this.deleteIcon;
			drawable.draw(canvas);
		} 
		canvas.restoreToCount(Math.round(saveCount));
		super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
	}
	
	@Override
	public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
		// Returning false means a drag never reorders rows.
		return false;
	}
}
