/*
 * Handles the search response. On success it parses the JSON body, takes the list under res.datas,
 * and shows it in the activity's list through a new adapter with a fade transition. On failure it
 * shows an error alert. The loading dialog is dismissed in both branches.
 */
package aa.cc.lee;

import aa.leke.zz.R;

import app.dialog.UiHelper;

import callback.ResponseCallback;

import java.util.ArrayList;
import java.util.HashMap;

import androidx.transition.Fade;
import androidx.transition.TransitionManager;

import com.tapadoo.alerter.Alerter;

import com.google.gson.reflect.TypeToken;

import com.google.gson.Gson;

/**
 * 搜索请求回调
 *
 */
public class SearchCallback extends ResponseCallback {
	public final LoveTalkActivity activity;

	public SearchCallback(LoveTalkActivity act) {
		super(1);
		activity = act;
	}

	@Override
	public void onResponse(String result, Exception ex) {
		if (ex == null) {
			UiHelper.loadingDialog.dismiss();
			try {
				//依次解析返回结果、其中的 res 以及 res 中的 datas
				HashMap<String, Object> response = new Gson().fromJson(result, new TypeToken<HashMap<String, Object>>() {}.getType());
				// Nested values are turned back into JSON and parsed again so they come out as
				// typed maps and lists. A missing res, or an empty body that parses to null,
				// throws NullPointerException, and the catch swallows it.
				HashMap<String, Object> res = new Gson().fromJson(new Gson().toJson(response.get("res")), new TypeToken<HashMap<String, Object>>() {}.getType());
				ArrayList<HashMap<String, Object>> datas = new Gson().fromJson(new Gson().toJson(res.get("datas")), new TypeToken<ArrayList<HashMap<String, Object>>>() {}.getType());
				// A missing datas list becomes an exception so the current adapter is kept. Any
				// parse error likewise leaves the list unchanged and shows no alert.
				if (datas == null) throw new IllegalStateException();
				//播放过渡动画
				Fade fadeTransition = new Fade();
				TransitionManager.beginDelayedTransition(activity.root, fadeTransition);


				// TalkAdapter is an inner class, so it is built through the activity instance.
				LoveTalkActivity.TalkAdapter adapter = activity.new TalkAdapter(datas);
				//设置适配器
				activity.rv.setAdapter(adapter);
				//刷新UI
				adapter.notifyDataSetChanged();


			} catch (Exception ignored) {

			}
		} else {
			//关闭加载框
			UiHelper.loadingDialog.dismiss();
			Alerter d = Alerter.create(activity);
			d.setTitle(R.string.温馨提示);
			d.setText(R.string.搜索失败);
			d.setBackgroundColorInt(activity.getResources().getColor(R.color.error));
			d.show();
		}
	}


}
