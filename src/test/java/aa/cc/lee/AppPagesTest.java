/*
 * Robolectric tests that build activities directly or capture the intents they start, then check
 * the shown text and the intent extras. The cache test writes a file under the cache dir, compares
 * the shown size with Formatter's output for folderSize, and checks the file is gone after the
 * clear tap. The crash test sets the app's defaultExceptionHandler to null, calls the installed
 * default handler, and follows the intent it started to the report screen and then to feedback.
 */
package aa.cc.lee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.format.Formatter;

import aa.youhou.BrowserApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/** About (S11) with its terms (S18) and privacy (S17) pages, and the error report screen (S19). */
@RunWith(RobolectricTestRunner.class)
public class AppPagesTest {

    @Test
    public void aboutShowsAndClearsTheCache() throws Exception {
        AboutActivity a = Robolectric.buildActivity(AboutActivity.class).setup().get();
        File cached = new File(a.getCacheDir(), "pages/p1");
        cached.getParentFile().mkdirs();
        // 3000 zero bytes give a non-zero size, so the later check for a size of zero shows that
        // the clear really ran.
        Files.write(cached.toPath(), new byte[3000]);
        a.showCacheSize(a.fileSize);
        assertEquals(Formatter.formatFileSize(a, AboutActivity.folderSize(a.getCacheDir())), a.fileSize.getText().toString());
        a.cache.performClick();
        // Idles 300 ms of main-looper time so work posted by the clear tap runs before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertFalse(cached.exists());
        assertEquals(Formatter.formatFileSize(a, 0), a.fileSize.getText().toString());
    }

    @Test
    public void aboutOpensTheTermsAndThePrivacyPages() {
        AboutActivity a = Robolectric.buildActivity(AboutActivity.class).setup().get();
        a.terms.performClick();
        Intent terms = shadowOf(a).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), terms.getComponent().getClassName());
        assertEquals("http://appsite.example/lefuwu.html", terms.getStringExtra("网址"));
        a.privacy.performClick();
        Intent privacy = shadowOf(a).getNextStartedActivity();
        assertEquals("http://appsite.example/leyinsi.html", privacy.getStringExtra("网址"));
        // Building the browser from the captured intent checks that its web view loads the URL
        // carried in the extra.
        BrowserActivity page = Robolectric.buildActivity(BrowserActivity.class, privacy).setup().get();
        assertEquals("http://appsite.example/leyinsi.html", shadowOf(page.webView).getLastLoadedUrl());
    }

    @Test
    public void crashOpensTheErrorReportWhichLinksToFeedback() {
        BrowserApp app = (BrowserApp) RuntimeEnvironment.getApplication();
        // Set to null before the crash is raised. The assertions then look only at the intent the
        // handler started.
        app.defaultExceptionHandler = null;
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        Intent report = shadowOf(app).getNextStartedActivity();
        assertEquals(DebugActivity.class.getName(), report.getComponent().getClassName());
        DebugActivity a = Robolectric.buildActivity(DebugActivity.class, report).setup().get();
        assertTrue(a.text.getText().toString().startsWith("java.lang.IllegalStateException: boom"));
        a.fab.performClick();
        Intent feedback = shadowOf(a).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), feedback.getComponent().getClassName());
        assertEquals("http://null.null/", feedback.getStringExtra("网址"));
    }
}
