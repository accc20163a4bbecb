/*
 * Handles the search reply for MusicActivity: it hides the loading dialog, parses the JSON reply
 * into reply, takes its "abslist" array as a list of maps in songs, and shows them in a two-column
 * staggered grid with a fade. On any failure it only refreshes the adapter already present.
 */
package aa.cc.lee;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.dialog.UiHelper;
import com.google.gson.Gson;
import androidx.transition.Fade;
import androidx.transition.TransitionManager;
import com.google.gson.reflect.TypeToken;
import callback.ResponseCallback;

import java.util.ArrayList;
import java.util.HashMap;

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
// Clearing first means a failed parse leaves empty lists rather than the previous results; if
// either field is null here, the clear throws and the catch runs.
activity.reply.clear();
activity.songs.clear();
activity.reply = new Gson().fromJson(response ,new TypeToken<HashMap<String, Object>>(){}.getType());
                            
activity.songs = new Gson().fromJson(new Gson().toJson((activity.reply).get("abslist")) ,new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
// Gson yields null when "abslist" is missing, because the missing value is serialised as "null",
// so an empty list is put in its place to keep the adapter from receiving null.
if (activity.songs == null) activity.songs = new ArrayList<>();
                            
    TransitionManager.beginDelayedTransition(activity.root, new Fade());
    activity.rv.setLayoutManager(new StaggeredGridLayoutManager((int)(2), StaggeredGridLayoutManager.VERTICAL));
                            // A new adapter is built on every reply, holding the newly parsed list
                            // object rather than the cleared one.
                            activity.rv.setAdapter(activity.new MusicItemHolder(activity.songs));

activity.rv.getAdapter().notifyDataSetChanged();
} catch (Exception e) {
if (activity.rv.getAdapter() != null) activity.rv.getAdapter().notifyDataSetChanged();
}
	}
}
