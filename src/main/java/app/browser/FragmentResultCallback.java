/*
 * Serves the file manager as both its swipe-to-refresh listener and an activity-result callback
 * whose handling depends on kind. A refresh reloads the fragment's currentPath through navigateTo,
 * whatever the kind. As a result callback, kind 1 expects a Boolean and shows a toast when it is
 * false. Every other kind expects an ActivityResult, keeps the read and write grants on the
 * returned URI, and shows a toast.
 */
package app.browser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.util3.UiUtils;
import kotlin.jvm.internal.Intrinsics;

public final class FragmentResultCallback implements SwipeRefreshLayout.OnRefreshListener, ActivityResultCallback {

    public FragmentResultCallback(FileManagerFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    public final int kind;
    public final FileManagerFragment owner;

    @Override
    public void onRefresh() {
        FileManagerFragment fileManagerFragment = owner;
        int i2 = FileManagerFragment.ZERO_INDEX;
        Intrinsics.checkNotNullParameter(fileManagerFragment, "this$0");
        // Navigating again to the same path is what reloads the list; kind plays no part here.
        fileManagerFragment.navigateTo(fileManagerFragment.currentPath);
    }

    @Override
    public void onActivityResult(Object result) {
        switch (kind) {
            case 1:
                Fragment fileManagerFragment = owner;
                Boolean bool = (Boolean) result;
                int i2 = FileManagerFragment.ZERO_INDEX;
                Intrinsics.checkNotNullParameter(fileManagerFragment, "this$0");
                // The Boolean is unboxed, so a null result would throw, and true does nothing.
                if (!bool) {
                    UiUtils.showToastText(fileManagerFragment.requireContext(), "未授予储存权限");
                }
                break;
            default:
                Fragment frag2 = owner;
                ActivityResult actRes = (ActivityResult) result;
                int i = FileManagerFragment.ZERO_INDEX;
                Intrinsics.checkNotNullParameter(frag2, "this$0");
                int rescode = actRes.getResultCode();
                // A cancelled or failed result is ignored and no toast is shown.
                if (rescode == Activity.RESULT_OK) {
                    Context ctx = frag2.requireContext();
                    Intent data = actRes.getData();
                    if (data != null) {
                        // Only the read and write grant bits of the returned intent are passed as
                        // the modes for takePersistableUriPermission. A result with no intent or
                        // no URI skips that call but still shows the toast.
                        int persistMode = data.getFlags() & (
                                Intent.FLAG_GRANT_READ_URI_PERMISSION |
                                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        Uri target = data.getData();
                        if (target != null) {
                            ctx.getContentResolver().takePersistableUriPermission(target, persistMode);
                        }
                    }
                    UiUtils.showToastText(frag2.requireContext(), "asd");
                }
                break;
        }
    }
}
