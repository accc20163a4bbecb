/*
 * Handles a network reply for AbbreviatedActivity: it hides the loading dialog, empties the
 * activity's row list, parses the reply's "trans" array and turns each string into a one-entry map
 * under "key", then shows those maps in a two-column staggered grid with a fade. If parsing fails,
 * it only refreshes whatever adapter is already set.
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

public class AbbreviatedResultCallback extends ResponseCallback
{
public final AbbreviatedActivity activity;

public AbbreviatedResultCallback(AbbreviatedActivity activity)
{
	super(1);
	this.activity=activity;
}

	@Override
	public void onResponse(String response,Exception error)
	{
		UiHelper.loadingDialog.dismiss();
activity.row.clear();
activity.rows.clear();
try{
// The reply's first and last characters are dropped before the rest is parsed as a JSON object; a
// reply shorter than two characters makes substring throw and lands in the catch.
HashMap<String, Object> result = new Gson().fromJson(response.substring((int)(1), (int)(response.length() - 1)) ,new TypeToken<HashMap<String, Object>>(){}.getType());

String[] str = ((ArrayList<String>) new Gson().fromJson(new Gson().toJson((result).get("trans")) ,new TypeToken<ArrayList<String>>(){}.getType())).toArray(new String[((ArrayList<String>) new Gson().fromJson(new Gson().toJson((result).get("trans")) ,new TypeToken<ArrayList<String>>(){}.getType())).size()]);

for (int i = 0; i < (int)(str.length); i++) {
// A fresh map is needed on each pass because the map object itself is added to rows; reusing one
// map would make every row show the last string.
activity.row = new HashMap<String, Object>();

((HashMap<String, Object>)activity.row).put("key", str[(int)(i)]);

activity.rows.add(activity.row);
}

TransitionManager.beginDelayedTransition(activity.root, new Fade());

activity.rv.setLayoutManager(new StaggeredGridLayoutManager((int)(2), StaggeredGridLayoutManager.VERTICAL));

activity.rv.setAdapter(activity.new ItemAdapter(activity.rows));
activity.rv.getAdapter().notifyDataSetChanged();

} catch (Exception e) {
// The rows were cleared above, so if the existing adapter still holds that same list, this refresh
// shows it empty.
if (activity.rv.getAdapter() != null) {
activity.rv.getAdapter().notifyDataSetChanged();
}
}

	}
}
