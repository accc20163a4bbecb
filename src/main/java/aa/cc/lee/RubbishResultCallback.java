package aa.cc.lee;

import android.view.View;

import app.dialog.UiHelper;
import json.JsonConverter;
import transition.FadeTransition;
import transition.TransitionHelper;
import types.TypeReference;
import network.ResponseCallback;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shows the classification result of a waste-sorting query on RubbishActivity.
 */
public class RubbishResultCallback extends ResponseCallback
{
public final RubbishActivity activity;

public RubbishResultCallback(RubbishActivity activity)
{
	super(1);
	this.activity=activity;
}

	@Override
	public void onResponse(String response,Exception error)
	{
		UiHelper.loadingDialog.dismiss();
try{
HashMap<String, Object> result = new JsonConverter().fromJson(response ,new TypeReference<HashMap<String, Object>>(){}.type);
// "display" is serialized back to JSON and parsed again to obtain a plain map.
HashMap<String, Object> display = new JsonConverter().fromJson(new JsonConverter().toJson((result).get("display")) ,new TypeReference<HashMap<String, Object>>(){}.type);

// Started before the visibility and text changes so they fade in.
TransitionHelper.beginTransition(activity.root, new FadeTransition());

                            activity.cardview1.setVisibility(View.VISIBLE);

							activity.textview1.setText((CharSequence) (display).get("type"));
							


String[] str = ((ArrayList<String>) new JsonConverter().fromJson(new JsonConverter().toJson((display).get("abstract")) ,new TypeReference<ArrayList<String>>(){}.type)).toArray(new String[((ArrayList<String>) new JsonConverter().fromJson(new JsonConverter().toJson((display).get("abstract")) ,new TypeReference<ArrayList<String>>(){}.type)).size()]);

String text="";

// Each line is wrapped in newlines, e.g. ["a","b"] gives "\na\n\nb\n", which trim turns into
// "a\n\nb", with one blank line between entries.
for (int i=0; i<str.length; i++) { text+='\n'+str[i]+'\n'; }
                            activity.textview2.setText(text.trim());



} catch (Exception e) {

}

	}
}
