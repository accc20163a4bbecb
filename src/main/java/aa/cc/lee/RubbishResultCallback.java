/*
 * Handles the reply for RubbishActivity: it hides the loading dialog, reads the "display" object,
 * shows cardview1 with a fade, puts display.type into textview1 and joins the display.abstract
 * array into textview2. Any exception is ignored, so views changed before the failure keep their
 * new state.
 */
package aa.cc.lee;

import android.view.View;

import app.dialog.UiHelper;
import com.google.gson.Gson;
import androidx.transition.Fade;
import androidx.transition.TransitionManager;
import com.google.gson.reflect.TypeToken;
import callback.ResponseCallback;

import java.util.ArrayList;
import java.util.HashMap;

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
HashMap<String, Object> result = new Gson().fromJson(response ,new TypeToken<HashMap<String, Object>>(){}.getType());
HashMap<String, Object> display = new Gson().fromJson(new Gson().toJson((result).get("display")) ,new TypeToken<HashMap<String, Object>>(){}.getType());

TransitionManager.beginDelayedTransition(activity.root, new Fade());

                            activity.cardview1.setVisibility(View.VISIBLE);

							// The cast needs "type" to be a JSON string; a number parses as Double
							// and throws here, after the card is already visible.
							activity.textview1.setText((CharSequence) (display).get("type"));
							


String[] str = ((ArrayList<String>) new Gson().fromJson(new Gson().toJson((display).get("abstract")) ,new TypeToken<ArrayList<String>>(){}.getType())).toArray(new String[((ArrayList<String>) new Gson().fromJson(new Gson().toJson((display).get("abstract")) ,new TypeToken<ArrayList<String>>(){}.getType())).size()]);

String text="";

// Each entry is wrapped in newlines, so entries are separated by a blank line and trim removes
// only the outer ones; for example, ["a","b"] gives "\na\n\nb\n", shown as "a\n\nb".
for (int i=0; i<str.length; i++) { text+='\n'+str[i]+'\n'; }
                            activity.textview2.setText(text.trim());



} catch (Exception e) {

}

	}
}
