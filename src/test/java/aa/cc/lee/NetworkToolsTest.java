/*
 * Robolectric tests that open each network-backed screen of the app, type or pick input, and check
 * what the screen shows, plays, copies or saves once the server answers. Before every test, setUp
 * calls Net.start and creates an empty "policy" file in the app's files directory, so each test
 * begins with both in place. Results arrive asynchronously, so each test waits on Net.await for an
 * observable change, such as an adapter being set, a text becoming non-empty or a dialog
 * appearing, before asserting. Private helpers build screens, lay out list rows, wait for dialogs
 * and started intents, and read the clipboard, banners and pixel colours.
 */
package aa.cc.lee;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import aa.leke.zz.R;
import app.dialog.UiHelper;
import helpers.Host;
import helpers.Net;
import standin.StandInServer;

import com.tapadoo.alerter.Alert;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.imageio.ImageIO;

/** The toolbox's jobs that ask a server, answered by the stand-in server, each from its screen with typed input. */
@RunWith(RobolectricTestRunner.class)
public class NetworkToolsTest {
    /**
     * The application context; it is shared by setUp, open and clip.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Runs before every test, so each test gets a fresh Net.start and the policy file.
     */
    @Before
    public void setUp() throws Exception {
        Net.start();
        // createNewFile returns false when the file already exists and does not throw, so running
        // this before every test is harmless.
        new File(app.getFilesDir(), "policy").createNewFile();
    }

    @Test
    public void joinGroupOpensTheChatAppWithTheServedKey() throws Exception {
        // Builds the same intent the launcher would use, so MainActivity starts as if opened from
        // the home screen.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage("aa.leke.zz");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // Drops any intents MainActivity started while it was being set up, so the next started
        // intent is the one from the click.
        shadowOf(activity).clearNextStartedActivities();
        activity.findViewById(R.id.qun).performClick();
        Intent[] started = new Intent[1];
        // A one-element array is used because the lambda can only capture effectively final
        // locals. getNextStartedActivity removes the intent it returns, so it is stored the moment
        // it appears rather than fetched a second time.
        Net.await(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        // The key arrives percent-encoded, with %26 standing for '&' and %3D for '=', so the link
        // ends with the parameter k=k7Qe2mZ. This is the same key that
        // pageSourceShowsTextOfTypedAddress reads from the config JSON.
        assertTrue(started[0].getDataString().endsWith("%26k%3Dk7Qe2mZ"));
    }

    @Test
    public void donationListShowsEachDonorWithTheRest() throws Exception {
        DonationListActivity a = open(DonationListActivity.class);
        // The adapter is set only after the response arrives, so a non-null adapter means the list
        // is ready.
        Net.await(() -> a.rv.getAdapter() != null);
        assertEquals("阿杰", text(row(a.rv, 1), R.id.textview1));
        // Row 0 is expected to carry an amount in its second text view, while row 1 carries the
        // donor name checked above.
        assertTrue(text(row(a.rv, 0), R.id.textview2).contains("10元"));
    }

    @Test
    public void rubbishShowsCategoryAndNotesOfTypedItem() throws Exception {
        RubbishActivity a = open(RubbishActivity.class);
        a.textInputEditText.setText("旧电池");
        a.fab.performClick();
        // textview1 stays empty until the answer arrives, so its length is the signal to stop
        // waiting.
        Net.await(() -> a.textview1.length() > 0);
        assertEquals("有害垃圾", a.textview1.getText().toString());
        // The server's notes appear in textview2 joined by a blank line.
        assertEquals("废电池含重金属，投放到有害垃圾收集容器\n\n投放时请轻放，不要破损", a.textview2.getText().toString());
    }

    @Test
    public void emptyItemNameIsRefusedWithoutRequest() {
        RubbishActivity a = open(RubbishActivity.class);
        // The click comes with the field left empty, so the tool must refuse before it sends
        // anything.
        a.fab.performClick();
        assertEquals("请输入垃圾名称", a.textInputLayout.getError().toString());
        // No dialog at all, not even the loading dialog, means no request was started.
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void loveTalkListsPhrasesOfKeywordAndCopiesTapped() throws Exception {
        LoveTalkActivity a = open(LoveTalkActivity.class);
        a.textInputEditText.setText("晚安");
        a.fab.performClick();
        Net.await(() -> a.rv.getAdapter() != null);
        // Two phrases are served for this keyword; tapping row 1 copies its phrase to the
        // clipboard.
        assertEquals(2, a.rv.getAdapter().getItemCount());
        row(a.rv, 1).performClick();
        assertEquals("晚安之前，想再听你说一句话。", clip());
    }

    @Test
    public void iptvPlaysChannelThatAnswers() throws Exception {
        IptvActivity a = open(IptvActivity.class);
        Net.await(() -> a.rv.getAdapter() != null);
        // The list has a blank line between its groups; all three channels still show.
        assertNotNull("no channel list shown", a.rv.getAdapter());
        assertEquals(3, a.rv.getAdapter().getItemCount());
        // The play action sits on the row's button1, not on the row itself.
        row(a.rv, 1).findViewById(R.id.button1).performClick();
        Intent play = started(a);
        // The second channel's stream URL and title travel to the player as the "url" and "title"
        // extras.
        assertEquals("https://lists.example/stream/cctv13.m3u8", play.getStringExtra("url"));
        assertEquals("CCTV-13 新闻", play.getStringExtra("title"));
    }

    @Test
    public void liveChinaPlaysChosenChannel() throws Exception {
        LiveChinaActivity a = open(LiveChinaActivity.class);
        Net.await(() -> a.rv.getAdapter() != null);
        row(a.rv, 1).findViewById(R.id.button1).performClick();
        Intent play = started(a);
        // The component is checked as well as the URL, to prove the stream opens in
        // PlayerActivity.
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("https://repo.example/stream/huangshan.m3u8", play.getStringExtra("url"));
    }

    @Test
    public void filmSearchListsEpisodesAndPlaysStreamOfPage() throws Exception {
        VideoSearchActivity a = open(VideoSearchActivity.class);
        a.textInputEditText.setText("西游");
        a.fab.performClick();
        Net.await(() -> a.rv.getAdapter() != null);
        assertEquals(2, a.rv.getAdapter().getItemCount());
        row(a.rv, 0).findViewById(R.id.cardview1).performClick();
        // Robolectric records the started intent but does not launch it, so the test builds
        // VideoDetailsActivity from that intent itself.
        Intent details = shadowOf(a).getNextStartedActivity();
        assertEquals("西游记", details.getStringExtra("name"));
        VideoDetailsActivity d = Robolectric.buildActivity(VideoDetailsActivity.class, details).setup().get();
        Net.await(() -> d.rv.getAdapter() != null);
        // 选集 lies below the toolbar
        shadowOf(android.os.Looper.getMainLooper()).idle();
        int[] tabs = new int[2], bar = new int[2];
        d.tabs.getLocationOnScreen(tabs);
        d.toolbar.getLocationOnScreen(bar);
        // Index 1 is the y coordinate: the tab strip's top must be at or below the toolbar's
        // bottom edge.
        assertTrue(tabs[1] >= bar[1] + d.toolbar.getHeight());
        // The tab label carries the episode count, which is 3 here.
        assertEquals("选集 (3)", d.tabs.getTabAt(0).getText().toString());
        row(d.rv, 1).performClick();
        // Passing null waits for any dialog other than the loading dialog, which is the confirm
        // dialog for the tapped episode.
        AlertDialog found = (AlertDialog) dialogAfter(null);
        found.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent play = started(d);
        // Tapping row 1 and confirming plays episode 2, whose URL and title both carry the episode
        // number.
        assertEquals("https://videosearch.example/stream/2-2.m3u8", play.getStringExtra("url"));
        assertEquals("西游记-第2集", play.getStringExtra("title"));
    }

    @Test
    public void dayNewsShowsTodaysLines() throws Exception {
        DayNewsActivity a = open(DayNewsActivity.class);
        Net.await(() -> a.news.length() > 0);
        // The date label must show today's date formatted as yyyy-MM-dd in the default time zone.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), a.date.getText().toString());
        assertEquals("1、全国多地迎来降温天气。\n\n2、新能源汽车销量继续增长。\n\n3、多所高校公布新学期安排。", a.news.getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void skinGallerySavesChosenSkinPicture() throws Exception {
        SgameActivity a = open(SgameActivity.class);
        Net.await(() -> a.rv.getAdapter() != null);
        // Picking hero row 1 fills the second list, rv1, with that hero's skins.
        row(a.rv, 1).findViewById(R.id.button1).performClick();
        assertEquals("万圣前夜", text(row(a.rv1, 1), R.id.txt1));
        row(a.rv1, 1).findViewById(R.id.cardview1).performClick();
        // In the skin dialog, button2 starts the save.
        ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
        File dir = new File(Environment.getExternalStorageDirectory(), "A乐可/王者荣耀图集");
        // The save runs in the background, so the test waits until the folder exists and holds at
        // least one file.
        Net.await(() -> dir.list() != null && dir.list().length > 0);
        BufferedImage saved = ImageIO.read(dir.listFiles()[0]);
        assertEquals(240, saved.getWidth());
        // The pixel is compared with the colour that StandInServer.colourOf gives for "106-2",
        // within the per-channel tolerance of assertColour.
        assertColour(StandInServer.colourOf("106-2"), saved.getRGB(120, 55));
    }

    @Test
    public void powerShowsLowestRegionsOfHeroInChosenZone() throws Exception {
        PowerActivity a = open(PowerActivity.class);
        Net.await(() -> a.rv.getAdapter() != null);
        row(a.rv, 1).performClick();
        // Tapping a hero row opens a single-choice zone dialog.
        AlertDialog zones = (AlertDialog) ShadowDialog.getLatestDialog();
        // Checks list item 1 before confirming, so the second zone is the one chosen.
        zones.getListView().setItemChecked(1, true);
        zones.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waits for a dialog that is neither the zone dialog nor the loading dialog, which is the
        // result dialog.
        Dialog copy = dialogAfter(zones);
        // The AppCompat dialog keeps its title in androidx's alertTitle view, not in
        // android.R.id.title.
        assertEquals("小乔", text(copy.getWindow().getDecorView(), androidx.appcompat.R.id.alertTitle));
        assertTrue(text(copy.getWindow().getDecorView(), android.R.id.message).contains("区标：那曲市 (3011)"));
    }

    @Test
    public void ipSiteShowsRegionOfTypedAddress() throws Exception {
        IpSiteActivity a = open(IpSiteActivity.class);
        a.textInputEditText.setText("8.8.8.8");
        a.fab.performClick();
        Net.await(() -> a.textView.length() > 0);
        // The result text joins the typed address and the region on two labelled lines.
        assertEquals("IP：8.8.8.8\n归属地：美国 加利福尼亚州 谷歌公共DNS", a.textView.getText().toString());
    }

    @Test
    public void idiomShowsEntryAndUnknownWordFails() throws Exception {
        IdiomActivity a = open(IdiomActivity.class);
        a.textInputEditText.setText("画蛇添足");
        a.fab.performClick();
        // The result layout becomes visible only after a successful answer.
        Net.await(() -> a.linear.getVisibility() == View.VISIBLE);
        assertEquals("huà shé tiān zú", a.textview2.getText().toString());
        assertEquals("[多此一举]", a.textview6.getText().toString());
        // A second lookup with a word the server does not know must end in the failure banner.
        a.textInputEditText.setText("无此成语");
        a.fab.performClick();
        // The banner is added to the window only on failure, so its appearance ends the wait.
        Net.await(() -> banner(a) != null);
        assertEquals("加载失败", banner(a));
    }

    @Test
    public void musicPlaysChosenSongWithItsLyrics() throws Exception {
        // Host.setUp runs before this test because it later reads Host.banner.
        Host.setUp();
        // Registers a 180000 ms duration for the song URL, so the shadow media player can prepare
        // that source; seekBar's maximum is later checked against this value.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://music.example/song/228911.mp3"), new ShadowMediaPlayer.MediaInfo(180000, 0));
        MusicActivity a = open(MusicActivity.class);
        a.textInputEditText.setText("周杰伦");
        a.fab.performClick();
        Net.await(() -> a.rv.getAdapter() != null);
        assertEquals(2, a.rv.getAdapter().getItemCount());
        row(a.rv, 1).performClick();
        // Playback and the lyrics load separately, so the test waits for both.
        Net.await(() -> a.mediaPlayer.isPlaying() && a.lrcView.hasLrc());
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("七里香", text(dialog, R.id.name));
        assertEquals("周杰伦", text(dialog, R.id.singer));
        assertEquals(180000, a.seekBar.getMax());
        // button2 in the song dialog opens the save dialog, and that dialog's own button2 confirms
        // the save.
        dialog.findViewById(R.id.button2).performClick();
        Dialog save = ShadowDialog.getLatestDialog();
        save.findViewById(R.id.button2).performClick();
        // String.valueOf turns a missing banner into "null", so startsWith cannot throw before the
        // banner appears.
        Net.await(() -> !save.isShowing() && String.valueOf(Host.banner(a)).startsWith("保存成功"));
        assertEquals("保存成功\n已保存到/A乐可/音乐搜索器/七里香-周杰伦.mp3", Host.banner(a));
        File song = new File(Environment.getExternalStorageDirectory(), "A乐可/音乐搜索器/七里香-周杰伦.mp3");
        // The saved file must match, byte for byte, what the server returns for the same URL.
        assertArrayEquals(served("https://music.example/song/228911.mp3"), Files.readAllBytes(song.toPath()));
    }

    @Test
    public void iconSearchPagesAndExportsChosenIcon() throws Exception {
        IconSearchActivity a = open(IconSearchActivity.class);
        // 搜索 ends inside the screen
        shadowOf(android.os.Looper.getMainLooper()).idle();
        int[] at = new int[2];
        a.fab.getLocationOnScreen(at);
        // Index 0 is x: the button's right edge must fall inside the display width.
        assertTrue(at[0] + a.fab.getWidth() < a.getResources().getDisplayMetrics().widthPixels);
        a.textInputEditText.setText("home");
        a.fab.performClick();
        Net.await(() -> a.icons.size() > 0);
        // The first page holds 54 icons, and loading more brings the total to 60.
        assertEquals(54, a.icons.size());
        a.srl.autoLoadMore();
        Net.await(() -> a.icons.size() > 54);
        assertEquals(60, a.icons.size());
        // The export button of row 2 leads to a file named home-3.svg.
        row(a.rv, 2).findViewById(R.id.button1).performClick();
        Dialog export = dialogAfter(null);
        // Width, height and colour say what they take
        String hints = "";
        for (int id : new int[] {R.id.textInputLayout2, R.id.textInputLayout3, R.id.textInputLayout4})
            hints += ((com.google.android.material.textfield.TextInputLayout) export.findViewById(id)).getHint() + " ";
        assertEquals("宽度（像素） 高度（像素） 颜色（#RRGGBB） ", hints);
        ((TextView) export.findViewById(R.id.textInputEditText2)).setText("64");
        ((TextView) export.findViewById(R.id.textInputEditText3)).setText("48");
        ((TextView) export.findViewById(R.id.textInputEditText4)).setText("#FF0000");
        ((AlertDialog) export).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        File svg = new File(Environment.getExternalStorageDirectory(), "A乐可/阿里图标/home-3.svg");
        // The typed width, height and colour become the svg's attributes, while the served viewBox
        // and path are kept as they are.
        assertEquals("<svg width=\"64\" height=\"48\" fill=\"#FF0000\" viewBox=\"0 0 24 24\"><path d=\"M3 12l9-9 9 9v9H3z\"/></svg>",
                new String(Files.readAllBytes(svg.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void neteaseSongShowsStreamOfSharedLink() throws Exception {
        NeteaseSongActivity a = open(NeteaseSongActivity.class);
        // The link sits inside shared text, so the tool has to pull it out; its id of 440613
        // reappears in the stream URL.
        a.textInputEditText.setText("分享后来 https://music.163.com/song?id=440613&userid=1");
        a.fab.performClick();
        Net.await(() -> a.textView.length() > 0);
        assertEquals("https://music.example/song/440613.mp3", a.textView.getText().toString());
        a.down.performClick();
        android.app.DownloadManager manager = (android.app.DownloadManager) a.getSystemService(Context.DOWNLOAD_SERVICE);
        // Reads the most recently enqueued download request, the one the down button made.
        android.app.DownloadManager.Request request = shadowOf(manager).getRequest(shadowOf(manager).getRequestCount() - 1);
        assertEquals("https://music.example/song/440613.mp3", shadowOf(request).getUri().toString());
        // The file goes into an app folder under the public Downloads directory, named after the
        // song id.
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "A乐可/440613.mp3").getPath(),
                shadowOf(request).getDestination().getPath());
    }

    @Test
    public void randomArticleShowsAnotherArticleOnTap() throws Exception {
        RandomArticleActivity a = open(RandomArticleActivity.class);
        Net.await(() -> a.title.length() > 0);
        String first = a.title.getText().toString();
        a.content.performClick();
        // The screen shows one of two articles at random, so the test waits only until the title
        // changes.
        Net.await(() -> !a.title.getText().toString().equals(first));
        String second = a.title.getText().toString();
        // Either order of the two titles is accepted.
        assertTrue((first + second).equals("背影春") || (first + second).equals("春背影"));
        assertEquals("朱自清", a.subtitle.getText().toString());
        // The content must belong to the article now shown, so its expected opening is chosen from
        // the second title.
        assertTrue(a.content.getText().toString().startsWith(second.equals("春") ? "盼望着" : "我与父亲"));
    }

    @Test
    public void pageSourceShowsTextOfTypedAddress() throws Exception {
        WebCodeActivity a = open(WebCodeActivity.class);
        a.textInputEditText.setText("config.example/app/config.json");
        a.fab.performClick();
        Net.await(() -> a.textView.length() > 0);
        // The page body is shown as raw text, without parsing.
        assertEquals("{\"群KEY\":\"k7Qe2mZ\"}", a.textView.getText().toString());
    }

    @Test
    public void shortUrlShowsShortAddressAndCopiesIt() throws Exception {
        ShortUrlActivity a = open(ShortUrlActivity.class);
        String url = "https://www.example.com/a/long/path?x=1";
        a.textInputEditText.setText(url);
        a.fab.performClick();
        Net.await(() -> a.textView.length() > 0);
        // The expected code is the URL's hashCode with its sign bit cleared, written in base 36; a
        // hashCode of -1, for example, becomes 2147483647.
        assertEquals("https://shorturl.example/s/" + Integer.toString(url.hashCode() & 0x7fffffff, 36), a.textView.getText().toString());
        a.copy.performClick();
        // The copy button must put exactly the shown short address on the clipboard.
        assertEquals(a.textView.getText().toString(), clip());
    }

    @Test
    public void phoneRegionShowsRegionOfTypedNumber() throws Exception {
        PhoneAttributionActivity a = open(PhoneAttributionActivity.class);
        a.textInputEditText.setText("13800138000");
        a.fab.performClick();
        Net.await(() -> a.textView.length() > 0);
        // The result card stays hidden until an answer arrives.
        assertEquals(View.VISIBLE, a.card.getVisibility());
        assertEquals("号码：13800138000\n归属地：北京 北京 中国移动", a.textView.getText().toString());
    }

    @Test
    public void filmParseShowsPlayableAddressOfTypedPage() throws Exception {
        YsjxActivity a = open(YsjxActivity.class);
        String page = "https://v.qq.com/x/cover/abc.html";
        a.textInputEditText.setText(page);
        a.fab.performClick();
        Net.await(() -> a.textView.length() > 0);
        // Uses the same hash-in-base-36 scheme as the short URL test, with the typed page address
        // as input and .m3u8 appended.
        assertEquals("https://videoparse.example/stream/" + Integer.toString(page.hashCode() & 0x7fffffff, 36) + ".m3u8", a.textView.getText().toString());
    }

    /** The bytes the stand-in serves at url. */
    private static byte[] served(String url) throws Exception {
        // try-with-resources closes the stream after reading.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /**
     * setup runs the activity through create, start, resume and visible, with an explicit intent
     * for that class.
     */
    private <T extends Activity> T open(Class<T> c) {
        return Robolectric.buildActivity(c, new Intent(app, c)).setup().get();
    }

    /** The view of a list row, after laying the list out. */
    private static View row(RecyclerView rv, int position) {
        // Scrolls first, so that the measure and layout below place the requested position and
        // findViewByPosition can find it.
        rv.scrollToPosition(position);
        // A fixed 1080 by 4000 size is used so the list can lay out rows off screen; without a
        // layout, findViewByPosition returns null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.getLayoutManager().findViewByPosition(position);
    }

    /** The dialog the screen shows after previous, once it is not the loading dialog. */
    private static Dialog dialogAfter(Dialog previous) throws InterruptedException {
        // Compares by reference: the latest dialog must be a new one and must not be the shared
        // UiHelper.loadingDialog.
        Net.await(() -> ShadowDialog.getLatestDialog() != previous && ShadowDialog.getLatestDialog() != UiHelper.loadingDialog);
        return ShadowDialog.getLatestDialog();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static Intent started(Activity a) throws InterruptedException {
        Intent[] started = new Intent[1];
        Net.await(() -> (started[0] = shadowOf(a).getNextStartedActivity()) != null);
        return started[0];
    }

    /** The text of the banner the screen shows, or null. */
    private static String banner(Activity a) {
        // Only direct children of the decor view are searched, and the first Alert found wins.
        ViewGroup decor = (ViewGroup) a.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof Alert) return ((Alert) decor.getChildAt(i)).text.getText().toString();
        }
        return null;
    }

    private String clip() {
        // Expects a clip to be present, because the first item of the primary clip is read
        // directly.
        return ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    private static void assertColour(int expected, int actual) {
        // Shifts of 0, 8 and 16 cover blue, green and red, and alpha is ignored. Each channel may
        // differ by up to 11: for example, 255 against 245 passes and 255 against 243 fails.
        for (int shift = 0; shift < 24; shift += 8) {
            assertTrue(Math.abs((expected >> shift & 0xff) - (actual >> shift & 0xff)) < 12);
        }
    }
}
