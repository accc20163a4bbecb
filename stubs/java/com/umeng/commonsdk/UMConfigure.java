// Stand-in for Umeng analytics (com.umeng.commonsdk.UMConfigure), not served: records nothing.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    public static final int DEVICE_TYPE_BOX = 2;

    public static void preInit(Context context, String appkey, String channel) {
    }

    /**
     * Empty in this stub, whereas Umeng's init starts the analytics SDK with the key and channel.
     */
    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
    }

    public static void submitPolicyGrantResult(Context context, boolean granted) {
    }
}
