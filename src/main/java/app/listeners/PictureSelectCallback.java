package app.listeners;

import aa.cc.lee.PictureGreyActivity;
import android.widget.Toast;

import java.util.HashSet;
import java.util.List;

/**
 * Permission callback for PictureGreyActivity. The picker opens only when every requested
 * permission was granted; otherwise nothing happens here.
 */
public class PictureSelectCallback implements nb.c_2 {
    public final PictureGreyActivity activity;

    public PictureSelectCallback(PictureGreyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(List<String> permissions, boolean allGranted) {
        if (allGranted) {
            h.e_2 imagePicker = new h.e_2(activity).y(new HashSet<ud.a_2>() {{
                add(ud.a_2.GIF);
                add(ud.a_2.PNG);
                add(ud.a_2.JPEG);
            }});
            imagePicker.A(true);
            imagePicker.V(1);
            u.a_2 imageEngine = PickerConfigHelper.configurePicker(120.0F, imagePicker, -1, 0.85f);
            ((xd.d_2) imagePicker.c).j = imageEngine;
            // Request code 101 is the same code the first-image pickers in GifClickListener and
            // PictureHideClickListener use.
            imagePicker.H(101);
        }
    }

    @Override
    public void b(List<String> permissions, boolean hasRequested) {
        Toast.makeText(activity, "你取消了授权，无法选择图片", Toast.LENGTH_SHORT).show();
    }
}
