/*
 * Handles a reply for MainActivity: it hides the loading dialog, reads the "群KEY" string from the
 * JSON object, appends it to a fixed mqqopensdkapi URI and starts an Intent that carries only that
 * URI. Every exception, including a reply that will not parse, ends in the empty catch.
 */
package aa.cc.lee;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.dialog.UiHelper;
import com.google.gson.Gson;
import callback.ResponseCallback;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public class QqGroupCallback extends ResponseCallback
{
    public final MainActivity activity;
    
public QqGroupCallback(MainActivity activity)
{
	super(1);
	this.activity=activity;
}

	@Override
    public void onResponse(String response, Exception error)
	{
	    UiHelper.loadingDialog.dismiss();
	    try {
	    
HashMap<String, Object> result = new Gson().fromJson(response ,new TypeToken<HashMap<String, Object>>(){}.getType());
	
Context context = activity;
// A missing key gives null, which is appended as the text "null"; a non-string value makes the
// cast throw.
String groupKey=(String) result.get("群KEY");

// Opens QQ's join-group page for the returned group key
Intent intent = new Intent();
intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D" + groupKey));

// If no installed app handles this URI, startActivity throws and the empty catch hides it.
context.startActivity(intent);
		} catch (Exception e) {

}
	}
}
