/*
 * Runs three image tools whose work is done by a network service, each opened from the tool menu
 * as a user would open it. The requests go to the local service that Net.start brings up, and
 * every tool works on the shared test picture from Host. Each test picks the picture through
 * Host.pick, triggers the tool, waits in Host.await for the asynchronous reply and then checks the
 * result. The result is a set of tinted pixels, a search page address, or a copied link whose
 * content is fetched back and compared byte for byte with the picture.
 */
package aa.cc.lee;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.file.Files;

import app.toolmenu.ToolMenu;
import helpers.Host;
import helpers.Net;

/** Image jobs that outside services answer (47, 48, 78), opened as their chips open them, on the shared test picture. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageServicesTest {
    private Activity home;
    private File picture;

    @Before
    public void setUp() throws Exception {
        // The local service is started before any tool opens, so every request made during a test
        // reaches it.
        Net.start();
        Host.setUp();
        picture = Host.picture();
        // A plain Activity launches the tools; Host.started then returns the tool activity that it
        // started.
        home = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** What the address serves. */
    private static byte[] fetch(String url) throws Exception {
        // Reads the whole response into memory so that it can be compared with the picture file's
        // bytes.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void colourizeShowsTheGreyLevelsTinted() {
        ToolMenu.openImageTool(home, "黑白图上色");
        PictureColoringActivity a = Host.started(home);
        Host.pick(a, a.button1, picture);
        a.button2.performClick();
        Host.await(() -> a.imageview1.getDrawable() != null);
        Bitmap shown = ((BitmapDrawable) a.imageview1.getDrawable()).getBitmap();
        // Grey of red is 76, of blue 29; the service tints grey g to (g + 40, g + 20, g).
        assertEquals(Color.rgb(116, 96, 76), shown.getPixel(5, 5));
        // (60, 60) lies in the blue part of the picture, whose grey of 29 is tinted the same way
        // to (69, 49, 29).
        assertEquals(Color.rgb(69, 49, 29), shown.getPixel(60, 60));
    }

    @Test
    public void reverseSearchOpensTheResultsForTheUploadedPicture() throws Exception {
        ToolMenu.openImageTool(home, "以图搜图");
        SearchImageActivity a = Host.started(home);
        Host.pick(a, a.fab, picture);
        Host.await(() -> shadowOf(a.webView).getLastLoadedUrl() != null);
        String url = shadowOf(a.webView).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://pic.sogou.com/ris?flag=1&drag=0&query=https%3A%2F%2Fpic.sogou.com%2F"));
        // Everything after "query=" (six characters) is the URL-encoded address of the uploaded
        // copy; decoding and fetching it must give back exactly the picture's bytes.
        assertArrayEquals(Files.readAllBytes(picture.toPath()), fetch(URLDecoder.decode(url.substring(url.indexOf("query=") + 6), "UTF-8")));
    }

    @Test
    public void directLinkServesTheUploadedPictureAndIsCopied() throws Exception {
        ToolMenu.openDownloadTool(home, "图片取直链");
        PictureUrlActivity a = Host.started(home);
        // Clicking before any picture has been picked must only show the warning banner, whose
        // title and message are joined by a newline.
        a.button2.performClick();
        assertEquals("温馨提示\n请先选择图片", Host.banner(a));
        Host.pick(a, a.button1, picture);
        a.button2.performClick();
        Host.await(() -> a.textView.length() > 0);
        // card3 copies the link shown in textView to the clipboard, so both must hold the same
        // text.
        a.card3.performClick();
        String link = ((ClipboardManager) a.getSystemService(Activity.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
        assertEquals(a.textView.getText().toString(), link);
        assertArrayEquals(Files.readAllBytes(picture.toPath()), fetch(link));
    }
}
