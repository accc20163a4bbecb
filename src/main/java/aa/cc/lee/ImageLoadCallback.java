/*
 * Glide target for SgameActivity's detail item holder: once the image is ready, it casts it to a
 * Bitmap and hands it, with the target view, to a DispatchRunnable3 started on a new thread.
 */
package aa.cc.lee;

import android.graphics.Bitmap;
import android.view.View;

import app.listeners.DispatchRunnable3;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class ImageLoadCallback extends SimpleTarget
{
public final SgameActivity.SgameDetailItemHolder owner;
public final View view;

public ImageLoadCallback(SgameActivity.SgameDetailItemHolder owner, View view)
{
this.owner=owner;
this.view=view;
}

@Override
	public void onResourceReady(Object b, Transition parameters)
	{
		// The cast assumes the request loaded a bitmap; any other resource type throws
		// ClassCastException.
		Bitmap bm=(Bitmap)b;
		DispatchRunnable3 d=new DispatchRunnable3(this, view, bm);
		new Thread(d).start();
}
}
