/*
 * Pairs the card's visibility with dragging of the EasyFloat window, always in opposite states.
 * Showing the card turns dragging off, and hiding it turns dragging back on.
 */
package app.listeners;

import aa.cc.lee.QqVoiceActivity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.lzf.easyfloat.EasyFloat;

/**
 * Toggles a card and its button together between visible and gone. Both mode branches run
 * identical code, so any mode value behaves the same.
 */
public final class VisibilityToggleListener implements View.OnClickListener {
	/**
	 * Only picks the switch branch and has no other effect.
	 */
	public final int mode;
	public final com.google.android.material.card.MaterialCardView card;
	public final com.google.android.material.button.MaterialButton button;
	public VisibilityToggleListener(com.google.android.material.card.MaterialCardView card, com.google.android.material.button.MaterialButton button, int mode) {
		this.mode = mode;
		this.card = card;
		this.button = button;
	}
	@Override
	public final void onClick(View view) {
		switch (mode) {
			case 0: {
				// The Material card and button are handled through their FrameLayout and Button
				// superclasses, since only visibility is touched.
				FrameLayout card = this.card;
				Button button = this.button;
				// Only VISIBLE counts as shown. An INVISIBLE or GONE card is made visible by this
				// click.
				if (card.getVisibility() == View.VISIBLE) {
					card.setVisibility(View.GONE);
					button.setVisibility(View.GONE);
					EasyFloat.dragEnable(true);
				}
				else {
					card.setVisibility(View.VISIBLE);
					button.setVisibility(View.VISIBLE);
					EasyFloat.dragEnable(false);
				}
				break;
			}
			default: {
				FrameLayout card = this.card;
				Button button = this.button;
				if (card.getVisibility() == View.VISIBLE) {
					card.setVisibility(View.GONE);
					button.setVisibility(View.GONE);
					EasyFloat.dragEnable(true);
				}
				else {
					card.setVisibility(View.VISIBLE);
					button.setVisibility(View.VISIBLE);
					EasyFloat.dragEnable(false);
				}
				break;
			}
		}
	}
}
