/*
 * Handles a reply whose body wraps JSON in parentheses. On success it takes the text between the
 * first "(" and the last ")" and reads the array under key "s". Each entry is appended to the
 * shared StringViewModel.lineList, then a copy of that list is posted to linesLiveData. Failures,
 * non-success codes and null bodies post nothing.
 */
package app.viewmodel;

import app.util2.SettingsPrefs;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 网络请求回调类（用于处理API响应）
 * 实现OkHttp的Callback接口，处理网络请求结果
 */
public final class ResponseCallback implements Callback {

    // 持有外部ViewModel的引用（用于更新数据）
    public final StringViewModel viewModel;

    /**
     * 构造函数（初始化ViewModel引用）
     */
    public ResponseCallback(StringViewModel viewModel) {
        this.viewModel = viewModel;
    }

    // 网络请求成功时调用
    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // 检查响应是否成功
        if (response.isSuccessful()) {
            // 解析响应体
            ResponseBody body = response.body();
            String bodyStr;
            if (body == null) {
                bodyStr = null;
            } else {
                bodyStr = body.string();
            }
            
            if (bodyStr != null) {
                SettingsPrefs settingsPrefs = SettingsPrefs.INSTANCE;
                // A malformed body is swallowed by the catch, and the list is still posted
                // afterwards, unchanged or partly filled.
                try {
                    // 1. 截取括号内的JSON内容
                    int startIndex = bodyStr.indexOf("(") + 1;
                    int endIndex = bodyStr.lastIndexOf(")");
                    String jsonStr = bodyStr.substring(startIndex, endIndex);
                    JSONArray array = new JSONObject(jsonStr).getJSONArray("s");

                    // 2. 遍历提取文本内容
                    for (int i = 0; i < array.length(); i++) {
                        String text = array.get(i).toString();
                        // Entries pile up across replies, since nothing here clears lineList.
                        viewModel.lineList.add(text);
                    }
                } catch (Exception e) {
                }

                // 通知UI更新
                viewModel.linesLiveData.postValue(new ArrayList<>(viewModel.lineList));
            }
        }
    }

    // 网络请求失败时调用
    @Override
    public void onFailure(Call call, IOException iOException) {
    }
}
