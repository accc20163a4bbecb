package aa.cc.lee;

import aa.leke.zz.R;

import app.dialog.UiHelper;

import callback.ResponseCallback;

import java.util.ArrayList;
import java.util.HashMap;

import transition.FadeTransition;
import transition.TransitionHelper;

import alert.MessageDialog;

import typeinfo.GenericType;

import json.JsonMapper;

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
	public void onComplete(String result, Exception ex) {
		if (ex == null) {
			// Dismissed before parsing, so the loading dialog closes even when the result cannot
			// be parsed.
			UiHelper.loadingDialog.dismiss();
			try {
				//依次解析返回结果、其中的 res 以及 res 中的 datas
				HashMap<String, Object> response = new JsonMapper().fromJson(result, new GenericType<HashMap<String, Object>>() {}.type);
				// The nested values arrive as plain objects, so each is written back to JSON and
				// parsed again into the declared map or list type.
				HashMap<String, Object> res = new JsonMapper().fromJson(new JsonMapper().toJson(response.get("res")), new GenericType<HashMap<String, Object>>() {}.type);
				ArrayList<HashMap<String, Object>> datas = new JsonMapper().fromJson(new JsonMapper().toJson(res.get("datas")), new GenericType<ArrayList<HashMap<String, Object>>>() {}.type);
				//播放过渡动画
				FadeTransition fadeTransition = new FadeTransition();
				// Started before the adapter is replaced, so the list change runs under the fade.
				TransitionHelper.beginTransition(activity.root, fadeTransition);


				// The inner adapter needs the activity instance, and each search replaces the
				// whole list.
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
			MessageDialog d = MessageDialog.create(activity);
			d.setTitle(R.string.温馨提示);
			d.setText(R.string.搜索失败);
			d.setBackgroundColor(activity.getResources().getColor(R.color.error));
			d.show();
		}
	}


}
