// Stand-in for XXPermissions (com.hjq.permissions.PermissionFragment, the invisible requester), not served.
package com.hjq.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/** Added to the activity without a view: opens the settings screens, then the runtime request, then reports. */
@SuppressWarnings("deprecation")
public final class PermissionFragment extends Fragment {
    private static final int REQUEST_SPECIAL = 1025;
    private static final int REQUEST_RUNTIME = 1026;

    private List<String> mPermissions;
    private OnPermissionCallback mCallback;
    private final List<String> mSpecialLeft = new ArrayList<>();
    private boolean mStarted;

    static void request(Activity activity, List<String> permissions, OnPermissionCallback callback) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.mPermissions = permissions;
        fragment.mCallback = callback;
        fragment.setRetainInstance(true);
        activity.getFragmentManager().beginTransaction().add(fragment, fragment.toString()).commitAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mStarted || mPermissions == null) {
            return;
        }
        mStarted = true;
        for (String permission : mPermissions) {
            if (XXPermissions.isSpecial(permission) && !XXPermissions.isGranted(getActivity(), permission)) {
                mSpecialLeft.add(permission);
            }
        }
        nextStep();
    }

    /** The next settings screen still to show, else the runtime request. */
    private void nextStep() {
        if (!mSpecialLeft.isEmpty()) {
            startActivityForResult(XXPermissions.settingsIntent(getActivity(), mSpecialLeft.remove(0)), REQUEST_SPECIAL);
            return;
        }
        List<String> runtime = new ArrayList<>();
        for (String permission : mPermissions) {
            if (!XXPermissions.isSpecial(permission) && !XXPermissions.isGranted(getActivity(), permission)) {
                runtime.add(permission);
            }
        }
        if (runtime.isEmpty()) {
            report();
        } else {
            requestPermissions(runtime.toArray(new String[0]), REQUEST_RUNTIME);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_SPECIAL) {
            nextStep();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_RUNTIME) {
            report();
        }
    }

    private void report() {
        Activity activity = getActivity();
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        boolean never = false;
        for (String permission : mPermissions) {
            if (XXPermissions.isGranted(activity, permission)) {
                granted.add(permission);
            } else {
                denied.add(permission);
                // denied with no reason to show any more: the system will not ask again
                never |= !XXPermissions.isSpecial(permission)
                        && activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED
                        && !activity.shouldShowRequestPermissionRationale(permission);
            }
        }
        activity.getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        if (mCallback == null) {
            return;
        }
        if (!granted.isEmpty()) {
            mCallback.onGranted(granted, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            mCallback.onDenied(denied, never);
        }
    }
}
