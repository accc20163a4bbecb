/*
 * Parses a power-info reply and shows it in a copyable dialog. The reply's "data" object supplies
 * the "alias" title and a body with the update time and the area, city and province entries, each
 * followed by its power value in parentheses.
 */
package aa.cc.lee;

import callback.ResponseCallback;
import app.dialog.UiHelper;

import java.lang.reflect.Type;
import java.util.HashMap;

public class PowerInfoRefreshHandler extends ResponseCallback {
    public final PowerActivity.PowerItemHolder owner;

    public PowerInfoRefreshHandler(PowerActivity.PowerItemHolder holder){
        super(1);
        owner = holder;
    }

    @Override
    public void onResponse(String html, Exception error) {
        // The dialog is dismissed before parsing, so it closes even when the catch below swallows
        // a parse error.
        UiHelper.loadingDialog.dismiss();
        try {
            com.google.gson.Gson gson = new com.google.gson.Gson();
            Type linkedHashMapType = new com.google.gson.reflect.TypeToken<HashMap<String, Object>>() {}.getType();
            HashMap<String, Object> result=gson.fromJson(html, linkedHashMapType);
            com.google.gson.Gson gson2 = new com.google.gson.Gson();
            Type linkedHashMapType2 = new com.google.gson.reflect.TypeToken<HashMap<String, Object>>() {}.getType();
            // The nested "data" value goes through toJson and fromJson again so it can be read as
            // a HashMap of String to Object.
            HashMap<String, Object> result2=(HashMap<String, Object>) gson2.fromJson(gson2.toJson(result.get("data")), linkedHashMapType2);
            UiHelper.showCopyDialog(owner.activity,String.valueOf(result2.get("alias")),"更新时间："+result2.get("updatetime")+"\n\n区标："+result2.get("area")+" ("+result2.get("areaPower")+")\n\n市标："+result2.get("city")+" ("+result2.get("cityPower")+")\n\n省标："+result2.get("province")+" ("+result2.get("provincePower")+")");
        }catch (Exception ignored){}
    }
}
