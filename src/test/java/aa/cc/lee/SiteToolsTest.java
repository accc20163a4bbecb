package aa.cc.lee;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import aa.leke.zz.R;
import app.dialog.UiHelper;
import app.ui.WechatAvatarFragment;
import helpers.Host;
import helpers.Net;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/** The toolbox's jobs that ask named outside sites (19, 20, 61, 63, 66, 70, 71, 73, 76, 80-83, 85, 105, 106), answered by the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SiteToolsTest {
    @Before
    public void setUp() {
        Net.start();
    }

    private static <T extends Activity> T start(Class<T> c) {
        return Robolectric.buildActivity(c, new Intent(RuntimeEnvironment.getApplication(), c)).setup().visible().get();
    }

    private static <T extends Activity> T start(Class<T> c, Intent intent) {
        assertEquals(c.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(c, intent).setup().visible().get();
    }

    /** Every text shown under v, in order. */
    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView && ((TextView) v).length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    private static int count(RecyclerView rv) {
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** The picture iv shows, once Glide has put it there. */
    private static Bitmap bitmapOf(ImageView iv) throws InterruptedException {
        Net.await(() -> iv.getDrawable() instanceof BitmapDrawable);
        return ((BitmapDrawable) iv.getDrawable()).getBitmap();
    }

    private static void assertColour(int expected, int actual) {
        for (int shift = 0; shift <= 16; shift += 8) {
            assertTrue(Integer.toHexString(actual) + " is not " + Integer.toHexString(expected),
                    Math.abs((expected >> shift & 0xff) - (actual >> shift & 0xff)) < 12);
        }
    }

    private static String clip() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void historyListsTheEventsOfThePickedDay() throws Exception {
        HistoryActivity a = start(HistoryActivity.class);
        // On opening it lists today's events; then a day is picked.
        Net.await(() -> a.rv.getAdapter() != null);
        a.toolbar.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2024, 2, 9);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Net.await(() -> texts(a.rv).contains("1959年 芭比娃娃首次亮相"));
        assertEquals(List.of("1959年 芭比娃娃首次亮相", "芭比娃娃在纽约的美国国际玩具博览会上首次展出。",
                "1934年 尤里·加加林出生", "第一位进入太空的宇航员加加林出生于苏联。"), texts(a.rv));
    }

    @Test
    public void translateShowsTheTextInThePickedLanguage() throws Exception {
        TransactionActivity a = start(TransactionActivity.class);
        a.textInputEditText.setText("谢谢");
        a.button2.performClick();
        a.targetDialog.performItemClick(2);
        assertEquals("日语", a.button2.getText().toString());
        a.fab.performClick();
        Net.await(() -> a.textView.length() > 0);
        assertEquals("ありがとう", a.textView.getText().toString());
    }

    @Test
    public void wallpapersListCategoriesThenPagesOfOne() throws Exception {
        WallpaperActivity a = start(WallpaperActivity.class);
        Net.await(() -> count(a.rv) == 3);
        assertEquals(List.of("风景", "动漫", "萌宠"), texts(a.rv));
        a.rv.getChildAt(0).findViewById(R.id.cardview1).performClick();
        Intent opened = shadowOf(a).getNextStartedActivity();
        assertEquals("风景", opened.getStringExtra("bt"));
        Wallpaper1Activity w = start(Wallpaper1Activity.class, opened);
        Net.await(() -> count(w.rv) == 30);
        w.srl.autoLoadMore();
        Net.await(() -> count(w.rv) == 45);
        assertEquals(45, w.skip);
        Bitmap thumb = bitmapOf((ImageView) w.rv.getChildAt(0).findViewById(R.id.tp1));
        assertColour(StandInServer.colourOf("/wallpaper/4e4d610cdf714d2966000003/1.jpg"), thumb.getPixel(thumb.getWidth() / 2, thumb.getHeight() / 2));
    }

    @Test
    public void bilibiliCoverOfTheSharedLinkIsShown() throws Exception {
        BiliBiliActivity a = start(BiliBiliActivity.class);
        a.textInputEditText.setText("【一个视频】 https://www.bilibili.com/video/BV1GJ411x7h7?share_source=copy");
        a.fab.performClick();
        Bitmap cover = bitmapOf(a.imageView);
        assertEquals(View.VISIBLE, a.card.getVisibility());
        assertTrue(cover.getWidth() > 200);
        assertColour(StandInServer.colourOf("/cover/BV1GJ411x7h7.jpg"), cover.getPixel(cover.getWidth() / 2, cover.getHeight() / 2));
    }

    @Test
    public void avatarTabListsSetsPagesOnAndOpensASet() throws Exception {
        AvatarActivity a = start(AvatarActivity.class);
        WechatAvatarFragment f = (WechatAvatarFragment) a.getSupportFragmentManager().findFragmentByTag("f0");
        Net.await(() -> count(f.recyclerView) == 4);
        assertEquals("清新微信头像", texts(f.recyclerView).get(0));
        f.refreshLayout.autoLoadMore();
        Net.await(() -> count(f.recyclerView) == 5);
        assertEquals("蓝天白云头像", f.items.get(4).get("name"));
        f.recyclerView.getChildAt(0).findViewById(R.id.cardview1).performClick();
        Avatar1Activity set = start(Avatar1Activity.class, shadowOf(a).getNextStartedActivity());
        Net.await(() -> count(set.rv) == 3);
        Bitmap second = bitmapOf((ImageView) set.rv.getChildAt(1).findViewById(R.id.tp1));
        assertColour(StandInServer.colourOf("/img/1001-2.jpg"), second.getPixel(second.getWidth() / 2, second.getHeight() / 2));
    }

    @Test
    public void dictionaryListsEachKnownCharacterAndTellsAnUnknownWord() throws Exception {
        DictionaryActivity a = start(DictionaryActivity.class);
        a.textInputEditText.setText("好人");
        a.fab.performClick();
        Net.await(() -> count(a.rv) == 2);
        assertEquals(List.of("好", "hǎo\n部首：女\n笔画：6\n优点多的；使人满意的。", "人"), texts(a.rv).subList(0, 3));
        a.textInputEditText.setText("龘");
        a.fab.performClick();
        Net.await(() -> count(a.rv) == 0);
        assertTrue(texts(a.getWindow().getDecorView()).contains("未查询到相关内容"));
    }

    @Test
    public void abbreviationListsItsMeanings() throws Exception {
        AbbreviatedActivity a = start(AbbreviatedActivity.class);
        a.textInputEditText.setText("nsdd");
        a.fab.performClick();
        Net.await(() -> count(a.rv) == 2);
        assertEquals(List.of("你说得对", "你是大佬"), texts(a.rv));
    }

    @Test
    public void memeSearchListsTaggedPicturesAndLoadsTheNextPage() throws Exception {
        EmoticonActivity a = start(EmoticonActivity.class);
        a.textInputEditText.setText("猫");
        // A phone has been on for more than the one second that the search takes as a double tap.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        a.fab.performClick();
        Net.await(() -> count(a.rv) == 4);
        a.srl.autoLoadMore();
        Net.await(() -> a.emoticons.size() == 6);
        assertEquals("2023/cat-run.gif", a.emoticons.get(5).get("path"));
        Bitmap png = bitmapOf((ImageView) a.rv.getChildAt(2).findViewById(R.id.tp1));
        assertColour(StandInServer.colourOf("/2023/cat-shock.png"), png.getPixel(png.getWidth() / 2, png.getHeight() / 2));
        // A picture's share button hands the saved copy on through the app's FileProvider, readable by the receiver.
        a.rv.getChildAt(0).findViewById(R.id.cardview1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        Net.await(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content", ((android.net.Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void baiduIndexCountOfTheDomainIsShown() throws Exception {
        BdsllActivity a = start(BdsllActivity.class);
        a.textInputEditText.setText("www.bilibili.com");
        a.fab.performClick();
        Net.await(() -> a.textView.length() > 0);
        assertEquals("域名：www.bilibili.com\n百度收录：85600000条", a.textView.getText().toString());
    }

    @Test
    public void wesingLinkGivesTheSongAddressToCopy() throws Exception {
        KSongActivity a = start(KSongActivity.class);
        a.textInputEditText.setText("https://share.example/kg/play?s=Zp8Lm2Nc7d");
        a.fab.performClick();
        Net.await(() -> a.textView.length() > 0);
        assertEquals("https://apis.jxcxin.cn/kge/Zp8Lm2Nc7d.m4a", a.textView.getText().toString());
        a.copy.performClick();
        assertEquals("https://apis.jxcxin.cn/kge/Zp8Lm2Nc7d.m4a", clip());
    }

    @Test
    public void lanzouLinkGivesTheDirectLinkAndAnEmptyFieldIsRefused() throws Exception {
        LanzouActivity a = start(LanzouActivity.class);
        a.fab.performClick();
        assertEquals("请输入蓝奏云链接", a.textInputLayout.getError().toString());
        a.textInputEditText.setText("https://share.example/lanzou/iQ2w4e6r");
        a.fab.performClick();
        Net.await(() -> a.textView.length() > 0);
        assertEquals("https://share.example/lanzou/file/iQ2w4e6r/photos.zip", a.textView.getText().toString());
    }

    @Test
    public void kuaishouPhotoSetListsItsPictures() throws Exception {
        GifmakerPictureActivity a = start(GifmakerPictureActivity.class);
        a.textInputEditText.setText("春日花园 https://share.example/kuaishou.com/photo/3xa8k2m 复制此链接");
        a.fab.performClick();
        Net.await(() -> count(a.rv) == 3);
        assertEquals("http://share.example/pic/3xa8k2m-3.jpg", a.images.get(2).get("img"));
        Bitmap first = bitmapOf((ImageView) a.rv.getChildAt(0).findViewById(R.id.tp1));
        assertColour(StandInServer.colourOf("/pic/3xa8k2m-1.jpg"), first.getPixel(first.getWidth() / 2, first.getHeight() / 2));
    }

    @Test
    public void webPageImagesAreListed() throws Exception {
        WebPictureActivity a = start(WebPictureActivity.class);
        a.textInputEditText.setText("https://share.example/album/3xb9m4n.html");
        a.fab.performClick();
        Net.await(() -> count(a.rv) == 2);
        assertEquals("http://share.example/pic/3xb9m4n-2.jpg", a.images.get(1).get("img"));
        Bitmap first = bitmapOf((ImageView) a.rv.getChildAt(0).findViewById(R.id.tp1));
        assertColour(StandInServer.colourOf("/pic/3xb9m4n-1.jpg"), first.getPixel(first.getWidth() / 2, first.getHeight() / 2));
    }

    @Test
    public void douyinLinkPlaysTheVideoWithoutWatermarkAndCopiesIt() throws Exception {
        Host.setUp();
        DeWatermark1Activity a = start(DeWatermark1Activity.class);
        a.textInputEditText.setText("小猫打哈欠 https://share.example/douyin.com/video/7123456789 复制打开");
        a.fab.performClick();
        Net.await(() -> a.URL != null);
        assertEquals(View.VISIBLE, a.linear1.getVisibility());
        assertEquals(app.platform.Platform.DOUYIN, a.platform);
        assertEquals("https://share.example/play/7123456789.mp4", shadowOf(a.webView).getLastLoadedUrl());
        a.button1.performClick();
        assertEquals("https://share.example/play/7123456789.mp4", clip());
        a.button2.performClick();
        Dialog save = ShadowDialog.getLatestDialog();
        String name = ((TextView) save.findViewById(R.id.textInputEditText)).getText().toString();
        save.findViewById(R.id.button2).performClick();
        Net.await(() -> !save.isShowing() && String.valueOf(Host.banner(a)).startsWith("保存成功"));
        assertEquals("保存成功\n已保存到/A乐可/短视频去水印/视频/" + name, Host.banner(a));
        File video = new File(Environment.getExternalStorageDirectory(), "A乐可/短视频去水印/视频/" + name);
        try (InputStream served = new URL("https://share.example/play/7123456789.mp4").openStream()) {
            assertArrayEquals(served.readAllBytes(), Files.readAllBytes(video.toPath()));
        }
    }

    @Test
    public void tiangouDiaryAndJokeChipsShowAServedText() throws Exception {
        new File(RuntimeEnvironment.getApplication().getFilesDir(), "policy").createNewFile();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("aa.leke.zz");
        MainActivity home = Robolectric.buildActivity(MainActivity.class, launch).setup().visible().get();
        String[][] chips = {{"舔狗日记", "cloud.qqshabi.cn/tiangou.txt"}, {"随机笑话", "api.vvhan.com/jokes.txt"}};
        for (String[] chip : chips) {
            Dialog before = ShadowDialog.getLatestDialog();
            find(home.getWindow().getDecorView(), chip[0]).performClick();
            Net.await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() != UiHelper.loadingDialog);
            Dialog shown = ShadowDialog.getLatestDialog();
            String text = ((TextView) shown.findViewById(android.R.id.message)).getText().toString();
            assertTrue(texts(shown.getWindow().getDecorView()).contains(chip[0]));
            assertTrue(text, List.of(StandInServer.data(chip[1]).split("\n")).contains(text));
            shown.dismiss();
        }
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
