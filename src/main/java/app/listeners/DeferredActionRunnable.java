/*
 * Wraps one of three deferred jobs in a Runnable. The constructor that is called sets the mode and
 * fills only the fields that job reads; all other fields stay null. Mode 0 draws a PictureDrawable
 * into a bitmap, saves it as a PNG and has the media scanner index the file. Mode 1 shows a dialog
 * with three joined strings and a copy button. Mode 2 passes an upstream-discarded event to an
 * ExoPlayer media source listener.
 */
package app.listeners;

import aa.cc.lee.IconSearchActivity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.PictureDrawable;
import android.media.MediaScannerConnection;

import app.browser.DialogClickListener;
import app.browser2.SettingsDialogData;
import app.dialog.UiHelper;

import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;

public final class DeferredActionRunnable implements java.lang.Runnable {
	/**
	 * Set to 0, 1 or 2 by the constructors. run sends any value other than 0 or 1 to the
	 * media-event branch.
	 */
	public final int mode;
	public java.lang.String js;
	public aa.cc.lee.IconSearchActivity.IconSearchCallback callback;
	public com.google.android.material.textfield.TextInputEditText ev2;
	public java.lang.String settings;
	public android.graphics.drawable.PictureDrawable drawable;
	public com.google.android.material.textfield.TextInputEditText ev;
	public app.browser2.SettingsDialogData settingsData;
	public java.lang.String ad;
	public MediaSourceEventListener.EventDispatcher dispatcher;
	public MediaSourceEventListener listener;
	public MediaSource.MediaPeriodId periodId;
	public MediaLoadData loadData;
	/**
	 * ev and ev2 are read only when run executes, so the save uses their text at that moment, not
	 * at construction.
	 */
	public DeferredActionRunnable(aa.cc.lee.IconSearchActivity.IconSearchCallback callback, android.graphics.drawable.PictureDrawable drawable, com.google.android.material.textfield.TextInputEditText ev, com.google.android.material.textfield.TextInputEditText ev2) {
		this.mode = 0;
		this.callback = callback;
		this.drawable = drawable;
		this.ev = ev;
		this.ev2 = ev2;
	}
	/**
	 * The three strings are shown joined in this order with no separator. For example, "a", "b"
	 * and "c" display as "abc". The same three strings go to DialogClickListener for the copy
	 * button.
	 */
	public DeferredActionRunnable(app.browser2.SettingsDialogData settingsData, java.lang.String settings, java.lang.String js, java.lang.String ad) {
		this.mode = 1;
		this.settingsData = settingsData;
		this.settings = settings;
		this.js = js;
		this.ad = ad;
	}
	/**
	 * Everything the listener call needs is captured now, so the event can be delivered later on
	 * whatever thread runs this.
	 */
	public DeferredActionRunnable(MediaSourceEventListener.EventDispatcher dispatcher, MediaSourceEventListener listener, MediaSource.MediaPeriodId periodId, MediaLoadData loadData) {
		this.mode = 2;
		this.dispatcher = dispatcher;
		this.listener = listener;
		this.periodId = periodId;
		this.loadData = loadData;
	}
	@Override
	public final void run() {
		switch (mode) {
			case 0: {
				IconSearchActivity.IconSearchCallback other = this.callback;
				PictureDrawable pictureDrawable = this.drawable;
				TextInputEditText ev = this.ev;
				TextInputEditText ev2 = this.ev2;
				Paint p = new Paint();
				p.setColor(Color.TRANSPARENT);
				// The bitmap takes the drawable's intrinsic size. A drawable with no intrinsic
				// size reports -1, and createBitmap throws for a width or height that is not
				// positive.
				Bitmap bmp = Bitmap.createBitmap(pictureDrawable.getIntrinsicWidth(),
						pictureDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
				Canvas cas = new Canvas(bmp);
				cas.drawRect(0.0f, 0.0f, (float) (bmp.getWidth() + 50), (float) (bmp.getHeight() + 50), p);
				// The bounds match the canvas, which is the same size as the bitmap, so the
				// picture is scaled to fill the whole bitmap.
				pictureDrawable.setBounds(0, 0, cas.getWidth(), cas.getHeight());
				pictureDrawable.draw(cas);
				// ev's text and ev2's text with ".png" appended are passed to saveBitmap. A null
				// text from either field becomes the word "null".
				String path = UiHelper.saveBitmap(bmp, String.valueOf(ev.getText()),
						ev2.getText() + ".png");
				// A null path means nothing was saved, and the loading dialog is closed right
				// here. On success the scan runs first, and ScanCompletedListener receives the
				// saved path.
				if (path != null) {

					MediaScannerConnection.scanFile(other.activity, new String[] { path }, null,
							new ScanCompletedListener(other, path));
				}
				else {
					UiHelper.loadingDialog.dismiss();
				}
				break;
			}
			case 1: {
				SettingsDialogData settingsDialogData = this.settingsData;
				String settings = this.settings;
				String js = this.js;
				String ad = this.ad;
				MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(settingsDialogData.context);
				builder.setMessage(settings + js + ad);
				builder.setPositiveButton(android.R.string.copy, new DialogClickListener(settingsDialogData, settings, js, ad))
						.show();
				break;
			}
			default: {
				MediaSourceEventListener.EventDispatcher dispatcher = this.dispatcher;
				MediaSourceEventListener listener = this.listener;
				MediaSource.MediaPeriodId periodId = this.periodId;
				MediaLoadData loadData = this.loadData;
				// The window index comes from the dispatcher, while the period id and load data
				// are the ones captured at construction.
				listener.onUpstreamDiscarded(dispatcher.windowIndex, periodId, loadData);
				break;
			}
		}
	}
}
