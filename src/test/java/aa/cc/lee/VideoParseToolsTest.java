/*
 * Checks the two video link tools reached through the tool menu with DeviceToolsTest.open. The
 * film tool builds a player page URL from the chosen line and the typed link. The short-video tool
 * pulls the link out of pasted share text and loads it in its AgentWeb view. Results are read from
 * the intents the activity started and from the last URL loaded by the shadow WebView.
 */
package aa.cc.lee;

import static aa.cc.lee.DeviceToolsTest.open;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.toolmenu.ToolMenu;

/** VIP film parse and short-video parse: the typed link reaches the page that plays it. */
@RunWith(RobolectricTestRunner.class)
public class VideoParseToolsTest {

    @Test
    public void vipParsePlaysTheFilmThroughTheChosenLine() throws Exception {
        VipVideoActivity a = open(ToolMenu::openUtilityTool, "VIP影视解析");
        // The fab checks the field first, so an empty link stops with an error.
        a.fab.performClick();
        assertEquals("请输入网址", a.textInputLayout.getError().toString());

        // Spaces around the link are trimmed before it is used.
        a.textInputEditText.setText(" https://film.example/play/1.html ");
        // button3 picks the third line, whose prefix is put in front of the link.
        a.button3.performClick();
        a.fab.performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        // The started intent is replayed into a real VipVideoBrowserActivity to see what its
        // WebView loads.
        VipVideoBrowserActivity page = Robolectric.buildActivity(VipVideoBrowserActivity.class, intent).setup().get();
        assertEquals("https://vipvideo.example/line3/?url=https://film.example/play/1.html", shadowOf(page.webView).getLastLoadedUrl());

        // The web button passes the trimmed link unchanged in the url extra.
        a.web.performClick();
        assertEquals("https://film.example/play/1.html", shadowOf(a).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void shortVideoParseLoadsTheSharedLinkAndCopiesIt() throws Exception {
        DeWatermarkActivity a = open(ToolMenu::openDownloadTool, "短视频解析");
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("share", "看看这个视频 https://v.video.example/AbC12 复制此链接"));
        // button1 pastes the whole clipboard text into the field.
        a.button1.performClick();
        assertEquals("看看这个视频 https://v.video.example/AbC12 复制此链接", a.textInputEditText.getText().toString());
        // Only the link is loaded, ending at the space that follows it.
        a.fab.performClick();
        WebView web = a.agentWeb.getWebCreator().getWebView();
        assertEquals("https://v.video.example/AbC12", shadowOf(web).getLastLoadedUrl());

        // The clipboard is emptied so the next assertion shows that button2 writes the link
        // itself.
        cm.setPrimaryClip(ClipData.newPlainText("other", ""));
        a.button2.performClick();
        assertEquals("https://v.video.example/AbC12", cm.getPrimaryClip().getItemAt(0).getText().toString());
        // button3 clears the field.
        a.button3.performClick();
        assertEquals("", a.textInputEditText.getText().toString());
    }
}
