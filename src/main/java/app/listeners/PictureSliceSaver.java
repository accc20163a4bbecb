/*
 * Saves picture slices and reports the result, serving as two RxJava callbacks. As a Function,
 * apply writes one Bitmap as a JPEG into the folder and returns the File. As an Action, run closes
 * the loading dialog, shows the folder path and tags the result text with the file list. The
 * constructor fixes what arg holds: a String name prefix for apply, or an ArrayList of files for
 * run.
 */
package app.listeners;

import io.reactivex.functions.Function;
import io.reactivex.functions.Action;
import aa.cc.lee.PictureNineActivity;
import aa.leke.zz.R;

import android.graphics.Bitmap;
import android.text.Html;
import android.view.View;

import app.dialog.UiHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public final class PictureSliceSaver implements Function, Action {
	public final aa.cc.lee.PictureNineActivity activity;
	public final java.io.File folder;
	/**
	 * Cast to String in apply and to ArrayList in run. Calling the method that does not match the
	 * constructor used throws ClassCastException.
	 */
	public final java.lang.Object arg;
	public PictureSliceSaver(aa.cc.lee.PictureNineActivity activity, java.io.File folder, java.lang.String arg) {
		this.activity = activity;
		this.folder = folder;
		this.arg = arg;
	}
	public PictureSliceSaver(aa.cc.lee.PictureNineActivity activity, java.io.File folder, java.util.ArrayList arg) {
		this.activity = activity;
		this.folder = folder;
		this.arg = arg;
	}
	@Override
	public java.lang.Object apply(java.lang.Object value) throws java.io.IOException {
		PictureNineActivity pictureNineActivity = this.activity;
		File file2 = this.folder;
		String str = (String) this.arg;
		Bitmap bitmap = (Bitmap) value;
		// The number is the bitmap's position in activity.bitmaps plus one. For example, prefix
		// "pic" and the third bitmap give "pic_3.jpg". A bitmap not in the list gets -1, giving
		// "pic_0.jpg", and repeated entries share the first match's number.
		int indexOf = pictureNineActivity.bitmaps.indexOf(bitmap);
		File file = new File(file2, str + "_" + (indexOf + 1) + ".jpg");
		FileOutputStream fos = new FileOutputStream(file);
		// JPEG at quality 100. An IOException from opening the stream propagates to the Rx chain
		// before anything is written.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
		fos.close();
		return file;
	}
	@Override
	public void run() {
		PictureNineActivity pictureNineActivity = this.activity;
		File file = this.folder;
		ArrayList<File> files = (ArrayList<File>) this.arg;
		UiHelper.loadingDialog.dismiss();
		pictureNineActivity.resultView.setVisibility(View.VISIBLE);
		// The absolute folder path is added after the resource string and parsed as HTML along
		// with the trailing font tags.
		pictureNineActivity.resultText.setText(Html.fromHtml(
				pictureNineActivity.getString(R.string.切片已保存) + file.getAbsolutePath()
						+ "</font><font color=\"#868686\"></font>"));
		// The file list is stored as the view's tag so that later handlers can reach it.
		pictureNineActivity.resultText.setTag(files);
	}
}
