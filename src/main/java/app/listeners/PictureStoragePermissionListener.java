package app.listeners;

import aa.cc.lee.PictureLowPolyActivity;

import android.widget.Toast;

import java.util.HashSet;
import java.util.List;

/**
 * Receives the result of the all-files access request made by PictureLowPolyClickListener.
 */
public class PictureStoragePermissionListener implements nb.c_2 {
    public final PictureLowPolyActivity activity;

    public PictureStoragePermissionListener(PictureLowPolyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(List<String> permissions, boolean all) {
        // The picker opens only when every permission was granted. A partial grant opens nothing.
        if (all) {
            HashSet<ud.a_2> hashSet = new HashSet<>();
            hashSet.add(ud.a_2.GIF);
            hashSet.add(ud.a_2.PNG);
            hashSet.add(ud.a_2.JPEG);
            h.e_2 picker = new h.e_2<>(activity).y(hashSet);
            picker.A(true);
            picker.V(1);
            // Uses the same 120 dp, -1 and 0.85f values as the direct path in
            // PictureLowPolyClickListener.
            u.a_2 options = PickerConfigHelper.configurePicker(120.0F, picker, -1, 0.85f);
            ((xd.d_2) picker.c).j = options;
            picker.H(101);
        }
    }

    @Override
    public void b(List<String> list, boolean z) {
        // On denial only a short toast is shown, and the picker is not opened.
        Toast.makeText(activity, "\u4f60\u53d6\u6d88\u4e86\u6388\u6743\uff0c\u65e0\u6cd5\u9009\u62e9\u56fe\u7247", Toast.LENGTH_SHORT).show();
    }
}
