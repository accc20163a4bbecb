package aa.cc.lee;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.dialog.UiHelper;
import json.JsonConverter;
import transition.FadeTransition;
import transition.TransitionHelper;
import types.TypeReference;
import network.ResponseCallback;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shows the "abslist" entries of a music search reply in MusicActivity's grid.
 */
public class MusicResultCallback extends ResponseCallback
{
public final MusicActivity activity;

public MusicResultCallback(MusicActivity activity)
{
	super(1);
	this.activity=activity;
}

	@Override
    public void onResponse(String response, Exception error)
	{
		UiHelper.loadingDialog.dismiss();
try{
// Both lists are cleared before parsing, so a failed parse leaves them empty rather than stale.
activity.o.clear();
activity.q.clear();
activity.o = new JsonConverter().fromJson(response ,new TypeReference<HashMap<String, Object>>(){}.type);
                            
// Each "abslist" entry becomes one map handed to the adapter.
activity.q = new JsonConverter().fromJson(new JsonConverter().toJson((activity.o).get("abslist")) ,new TypeReference<ArrayList<HashMap<String, Object>>>(){}.type);
                            
    TransitionHelper.beginTransition(activity.root, new FadeTransition());
    activity.rv.setLayoutManager(new StaggeredGridLayoutManager((int)(2), StaggeredGridLayoutManager.VERTICAL));
                            // A new adapter per reply, built on the newly parsed list.
                            activity.rv.setAdapter(activity.new MusicAdapter(activity.q));

activity.rv.getAdapter().notifyDataSetChanged();
} catch (Exception e) {
}
	}
}
