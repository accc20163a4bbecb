/*
 * Colorizes a picture in two phases. runInBackground reads the file at activity2.imagePath and
 * stores its Base64 text in activity2.imageBase64. onFinished reads that field, posts it as the
 * "image" parameter, and on a reply decodes the returned Base64 image into imageview1 inside a
 * card it reveals. The background phase must fill imageBase64 before onFinished sends it, because
 * the field is the only link between the two phases.
 */
package aa.cc.lee;

import aa.leke.zz.R;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Toast;

import callback.ResponseCallback;
import app.dialog.BackgroundTask;
import app.dialog.UiHelper;
import http.HttpRequest;

import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;

public class ColorizeTask extends BackgroundTask {
    public final PictureColoringActivity activity2;

    public ColorizeTask(PictureColoringActivity activity,Activity context){
        super(context);
        activity2 = activity;
    }

    @Override
    public void runInBackground() {
        String imgStr =null;
        // A null or empty path skips reading, so imgStr stays null and the request is sent with a
        // null image.
        if (!TextUtils.isEmpty(activity2.imagePath)) {
            FileInputStream in = null;
            try {
                in = new FileInputStream(activity2.imagePath);
                // The buffer is sized from available() and filled with a single read call.
                byte[] data = new byte[in.available()];
                in.read(data);
                // NO_WRAP puts the encoded text on one line, with no line breaks inside the form
                // parameter.
                imgStr = Base64.encodeToString(data, Base64.NO_WRAP);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (in != null) {
                        in.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // This assignment runs even when reading failed, so any earlier value is replaced with
        // null.
        activity2.imageBase64 = imgStr;
    }

    @Override
    public void onFinished(){
        HttpRequest request = HttpRequest.create(
                activity2,
                "https://aip.baidubce.com/rest/2.0/image-process/v1/colourize?access_token=YOUR_ACCESS_TOKEN");
        request.addHeader("Charset", "UTF-8");
        request.addParam("image", activity2.imageBase64);
        request.addParam("option",null);
        request.callback = new ResponseCallback(1) {
            @Override
            public void onResponse(String html, Exception error) {
                // On a parse or decode error the loading dialog is dismissed and a short message
                // is shown.
                try {
                    com.google.gson.Gson gson = new com.google.gson.Gson();
                    // The anonymous TypeToken subclass keeps the generic type, so Gson builds a
                    // HashMap of String to Object.
                    Type linkedHashMapType = new com.google.gson.reflect.TypeToken<HashMap<String, Object>>() {}.getType();
                    // If html is null, Gson returns null, so result.get below throws and the catch
                    // branch dismisses the dialog and shows the failure toast.
                    HashMap<String, Object> result = gson.fromJson(html, linkedHashMapType);
                    // The transition starts before the visibility change, so revealing the card is
                    // animated.
                    androidx.transition.TransitionManager.beginDelayedTransition(activity2.root, new androidx.transition.AutoTransition());
                    activity2.card1.setVisibility(View.VISIBLE);
                    // The reply's "image" field is itself Base64 and is decoded back to raw bytes
                    // for BitmapFactory.
                    byte[] imageBytes = Base64.decode(String.valueOf(result.get("image")), Base64.DEFAULT);
                    activity2.imageview1.setImageBitmap(BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length));
                    UiHelper.loadingDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    UiHelper.loadingDialog.dismiss();
                    Toast.makeText(activity2, R.string.转换失败, Toast.LENGTH_SHORT).show();
                }
            }
        };
        request.send();
    }

}
