package aa.cc.lee;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import aa.leke.zz.R;
import helpers.Net;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The toolbox's jobs that ask a server, answered by the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class NetworkToolsTest {
    @Before
    public void setUp() throws Exception {
        Net.start();
        new File(RuntimeEnvironment.getApplication().getFilesDir(), "policy").createNewFile();
    }

    @Test
    public void joinGroupOpensTheChatAppWithTheServedKey() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("aa.leke.zz");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        shadowOf(activity).clearNextStartedActivities();
        activity.findViewById(R.id.qun).performClick();
        Intent[] started = new Intent[1];
        Net.await(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertTrue(started[0].getDataString().endsWith("%26k%3Dk7Qe2mZ"));
    }
}
