/*
 * Exercises the local image, drawing and video tools end to end. Each test opens a tool through
 * ToolMenu as its chip would, gets the started activity from Host, picks the shared 64 by 64
 * picture (left half red, right half blue) or a file written beside it, drives the controls, and
 * then reads back what was saved. savedFile and saved wait for the success banner and decode the
 * path that follows "已保存到". near allows up to 7 per channel for lossy or resampled output, and the
 * two find helpers search a view tree by text or by type.
 */
package aa.cc.lee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import app.dialog.UiHelper;
import app.toolmenu.ToolMenu;
import helpers.Host;
import helpers.Net;

/** Image tools, each opened as its chip opens it, on the shared test picture. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageToolsTest {
    private Activity home;
    private File picture;

    @Before
    public void setUp() throws Exception {
        // No network service is started here; only the test that calls Net.start itself reaches
        // one.
        Host.setUp();
        picture = Host.picture();
        home = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Waits for the success banner and returns the file (or folder) it names after "已保存到". */
    private static File savedFile(Activity tool) {
        Host.await(() -> Host.banner(tool) != null);
        String banner = Host.banner(tool);
        assertTrue(banner, banner.contains("已保存到"));
        // "已保存到" is four characters long, so the path begins four characters after its index; for
        // the GIF tool this path is a folder.
        return new File(banner.substring(banner.indexOf("已保存到") + 4));
    }

    private static Bitmap saved(Activity tool) {
        // Returns null when the file cannot be decoded, so a wrong path surfaces as a
        // NullPointerException at the first pixel read.
        return BitmapFactory.decodeFile(savedFile(tool).getPath());
    }

    private static boolean near(int expected, int actual) {
        // Each colour channel must lie within 7 of the expected value; alpha is not compared.
        return Math.abs(Color.red(expected) - Color.red(actual)) < 8 && Math.abs(Color.green(expected) - Color.green(actual)) < 8
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 8;
    }

    @Test
    public void greyscaleSavesLuminance() {
        ToolMenu.openImageTool(home, "图片转黑白");
        PictureGreyActivity a = Host.started(home);
        Host.pick(a, a.button1, picture);
        a.button2.performClick();
        Bitmap out = saved(a);
        // Red 255 weighs 0.3 (76), blue 255 weighs 0.11 (28).
        assertEquals(Color.rgb(76, 76, 76), out.getPixel(5, 5));
        assertEquals(Color.rgb(28, 28, 28), out.getPixel(60, 5));
    }

    @Test
    public void firstPickAsksForAllFilesAccessThenOpensThePicker() {
        ToolMenu.openImageTool(home, "图片转黑白");
        PictureGreyActivity a = Host.started(home);
        android.app.AppOpsManager ops = a.getSystemService(android.app.AppOpsManager.class);
        int uid = a.getApplicationInfo().uid;
        // With all-files access refused, the first pick must send the user to the settings screen
        // instead of the picker.
        shadowOf(ops).setMode(android.app.AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, uid, a.getPackageName(), android.app.AppOpsManager.MODE_ERRORED);
        a.button1.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.content.Intent settings = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION", settings.getAction());
        // The user allows it in the settings screen and comes back.
        shadowOf(ops).setMode(android.app.AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, uid, a.getPackageName(), android.app.AppOpsManager.MODE_ALLOWED);
        // The settings screen reports RESULT_CANCELED even after access is granted, so the
        // activity has to check the permission again rather than rely on the result code.
        shadowOf(a).receiveResult(settings, Activity.RESULT_CANCELED, null);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(com.zhihu.matisse.ui.MatisseActivity.class.getName(),
                shadowOf(a).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void qrCodeSavesTheTypedText() throws Exception {
        ToolMenu.openUtilityTool(home, "二维码生成");
        QRCodeActivity a = Host.started(home);
        a.textInputEditText.setText("https://example.com/x");
        a.fab.performClick();
        // fab opens a preview dialog, and its button2 performs the save.
        Dialog preview = ShadowDialog.getLatestDialog();
        preview.findViewById(aa.leke.zz.R.id.button2).performClick();
        Bitmap out = saved(a);
        int[] pixels = new int[out.getWidth() * out.getHeight()];
        out.getPixels(pixels, 0, out.getWidth(), 0, 0, out.getWidth(), out.getHeight());
        // The saved image is decoded back with ZXing, so the test checks the encoded text rather
        // than exact pixels.
        com.google.zxing.BinaryBitmap code = new com.google.zxing.BinaryBitmap(new com.google.zxing.common.HybridBinarizer(
                new com.google.zxing.RGBLuminanceSource(out.getWidth(), out.getHeight(), pixels)));
        assertEquals("https://example.com/x", new com.google.zxing.MultiFormatReader().decode(code).getText());
    }

    @Test
    public void drawingBoardSavesTheStroke() {
        ToolMenu.openUtilityTool(home, "简易画板");
        DrawActivity a = Host.started(home);
        View board = a.paletteView;
        long t = SystemClock.uptimeMillis();
        // The stroke runs along y = 30 from x 20 to x 100, so (60, 30) lies on it and (60, 80)
        // lies on the white background.
        board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 30, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 60, 30, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 30, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 30, 0));
        a.card5.performClick();
        Bitmap out = saved(a);
        assertEquals(Color.BLACK, out.getPixel(60, 30));
        assertEquals(Color.WHITE, out.getPixel(60, 80));
    }

    @Test
    public void solidColourSavesTheChosenColour() {
        ToolMenu.openImageTool(home, "纯色图制作");
        ColorPictureActivity a = Host.started(home);
        a.button1.performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText code = find(picker.getWindow().getDecorView(), EditText.class);
        code.requestFocus();
        code.setText("#00FF00");
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets the picker's chosen colour reach the activity before button2 saves it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        a.button2.performClick();
        Bitmap out = saved(a);
        assertEquals(Color.GREEN, out.getPixel(0, 0));
        assertEquals(Color.GREEN, out.getPixel(out.getWidth() - 1, out.getHeight() - 1));
    }

    @Test
    public void wallpaperIsSaved() {
        // This tool has no screen of its own: the dialog's positive button saves the image, and
        // the banner is therefore read from home.
        shadowOf(home.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
        ToolMenu.openDownloadTool(home, "提取手机壁纸");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Bitmap out = saved(home);
        assertEquals(64, out.getWidth());
        assertEquals(Color.GREEN, out.getPixel(10, 10));
    }

    @Test
    public void colourPickReadsTheTouchedPixel() {
        ToolMenu.openImageTool(home, "图片取色");
        PictureColorActivity a = Host.started(home);
        Host.pick(a, a.button1, picture);
        android.graphics.RectF shown = new android.graphics.RectF(0, 0, 64, 64);
        // The image matrix maps the 64-pixel picture into view coordinates, so the touch lands two
        // pixels in from the shown top-right corner, which is in the blue half.
        a.img.getImageMatrix().mapRect(shown);
        long t = SystemClock.uptimeMillis();
        a.img.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, shown.right - 2, shown.top + 2, 0));
        assertEquals("#0000FF", a.textView.getText().toString());
        a.card.performClick();
        android.content.ClipboardManager clip = (android.content.ClipboardManager) a.getSystemService(Activity.CLIPBOARD_SERVICE);
        assertEquals("#0000FF", clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void avatarSavesPictureWithTheChosenSurname() {
        ToolMenu.openImageTool(home, "头像制作");
        AvatarMakeActivity a = Host.started(home);
        Host.pick(a, a.button1, picture);
        // The surname list is a RecyclerView; scrolling to position 7 and idling lays out the row
        // that holds "王", so that find can reach it.
        a.rv.scrollToPosition(7);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        find(a.rv, "王").performClick();
        a.layout.performClick();
        Bitmap out = saved(a);
        int w = out.getWidth();
        assertEquals(w, out.getHeight());
        // The picture under it, and the name's middle stroke across its centre.
        assertEquals(Color.RED, out.getPixel(2, 2));
        assertEquals(Color.BLUE, out.getPixel(w - 3, 2));
        assertEquals(Color.BLACK, out.getPixel(w / 2, w / 2));

        // The folder button asks for the frame's file name.
        a.onOptionsItemSelected(a.toolbar.getMenu().getItem(0));
        Dialog download = ShadowDialog.getLatestDialog();
        ((EditText) download.findViewById(aa.leke.zz.R.id.textInputEditText)).setText("");
        // An empty name must set the error on textInputLayout.
        download.findViewById(aa.leke.zz.R.id.button2).performClick();
        assertEquals("请输入文件名称", String.valueOf(((com.google.android.material.textfield.TextInputLayout)
                download.findViewById(aa.leke.zz.R.id.textInputLayout)).getError()));
        // A typed name downloads the frame (the stand-in's: a border in the colour of its path, clear inside).
        Net.start();
        ((EditText) download.findViewById(aa.leke.zz.R.id.textInputEditText)).setText("frame.png");
        download.findViewById(aa.leke.zz.R.id.button2).performClick();
        Host.await(() -> String.valueOf(Host.banner(a)).startsWith("下载成功"));
        String banner = Host.banner(a);
        // The frame lands in the tool's frame folder under the typed name, and the text after
        // "已保存到" is the file decoded below.
        assertTrue(banner, banner.endsWith("/A乐可/头像制作/相框/frame.png"));
        Bitmap frame = BitmapFactory.decodeFile(banner.substring(banner.indexOf("已保存到") + 4));
        // The high byte is forced to 0xff so that the value returned by colourOf compares with an
        // opaque pixel.
        assertEquals(0xff000000 | standin.StandInServer.colourOf("/avatar-maker/frame.png"), frame.getPixel(5, 5));
        assertEquals(0, Color.alpha(frame.getPixel(128, 128)));
    }

    @Test
    public void clarityDoublesThePictureAndSharpensTheEdge() {
        ToolMenu.openImageTool(home, "图片清晰度提升");
        PictureClarityActivity a = Host.started(home);
        Host.pick(a, a.button1, picture);
        a.button2.performClick();
        Host.await(() -> a.imageview1.getDrawable() != null);
        // Clicking the result image saves it.
        a.imageview1.performClick();
        Bitmap out = saved(a);
        assertEquals(128, out.getWidth());
        // Scaling blends the columns either side of the edge; sharpening takes the blend out again.
        assertTrue(near(Color.RED, out.getPixel(63, 64)));
        assertTrue(near(Color.BLUE, out.getPixel(64, 64)));
    }

    @Test
    public void gifFramesAreSavedOneByOne() throws Exception {
        // Two frames of one pixel: red, then blue.
        byte[] gif = {'G', 'I', 'F', '8', '9', 'a', 1, 0, 1, 0, (byte) 0x80, 0, 0, (byte) 0xFF, 0, 0, 0, 0, (byte) 0xFF,
                0x21, (byte) 0xF9, 4, 0, 10, 0, 0, 0, 0x2C, 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 0x44, 1, 0,
                0x21, (byte) 0xF9, 4, 0, 10, 0, 0, 0, 0x2C, 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 0x4C, 1, 0, 0x3B};
        File file = new File(picture.getParent(), "test.gif");
        java.nio.file.Files.write(file.toPath(), gif);
        ToolMenu.openImageTool(home, "GIF图片分解");
        GifActivity a = Host.started(home);
        Host.pick(a, a.button1, file);
        a.button2.performClick();
        File folder = savedFile(a);
        // Here savedFile returns a folder, and the frames inside it are saved in order as
        // Image-1.png, Image-2.png and so on, numbered from 1.
        assertEquals(Color.RED, BitmapFactory.decodeFile(new File(folder, "Image-1.png").getPath()).getPixel(0, 0));
        assertEquals(Color.BLUE, BitmapFactory.decodeFile(new File(folder, "Image-2.png").getPath()).getPixel(0, 0));
    }

    @Test
    public void watermarkIsDrawnOverThePicture() {
        ToolMenu.openImageTool(home, "图片水印");
        PictureWaterActivity a = Host.started(home);
        Host.pick(a, a.xztp, picture);
        a.seekbar1.setProgress(20);
        a.seekbar2.setProgress(255);
        a.textInputEditText.setText("WWWW");
        a.toggle.check(a.toggle.getChildAt(1).getId());
        a.ys1.performClick();
        Bitmap out = saved(a);
        // Marks over both halves of the picture.
        int[] white = new int[2];
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                int p = out.getPixel(x, y);
                // x / 32 puts columns 0 to 31 into white[0] and columns 32 to 63 into white[1],
                // one bucket for each half of the picture; a pixel counts as white when all three
                // channels are above 200.
                white[x / 32] += Color.red(p) > 200 && Color.green(p) > 200 && Color.blue(p) > 200 ? 1 : 0;
            }
        }
        // More than 10 white pixels in each half shows that the marks cover both the red and the
        // blue parts, not a single spot.
        assertTrue(white[0] + " " + white[1], white[0] > 10 && white[1] > 10);
    }

    @Test
    public void nineGridSavesNineParts() {
        ToolMenu.openImageTool(home, "九宫格切图");
        PictureNineActivity a = Host.started(home);
        Host.pick(a, a.button1, picture);
        a.button2.performClick();
        // The activity puts the list of part files on resultText's tag when it finishes, so a
        // non-null tag marks completion.
        Host.await(() -> a.resultText.getTag() != null);
        @SuppressWarnings("unchecked")
        java.util.List<File> parts = (java.util.List<File>) a.resultText.getTag();
        assertEquals(9, parts.size());
        // 64 / 3 = 21 pixels a part: the first column red, the last blue.
        Bitmap first = BitmapFactory.decodeFile(parts.get(0).getPath());
        // With integer division, three parts of 21 cover 63 of the 64 columns.
        assertEquals(21, first.getWidth());
        assertTrue(near(Color.RED, first.getPixel(10, 10)));
        // The last part lies in the right column, which is blue.
        assertTrue(near(Color.BLUE, BitmapFactory.decodeFile(parts.get(8).getPath()).getPixel(10, 10)));
    }

    @Test
    public void hiddenPictureShowsFirstOnWhiteAndSecondOnBlack() {
        ToolMenu.openImageTool(home, "隐藏图制作");
        PictureHideActivity a = Host.started(home);
        Host.pick(a, a.button1, picture);
        Host.pick(a, a.button2, picture);
        a.fab.performClick();
        Bitmap out = saved(a);
        int red = out.getPixel(5, 5);
        // Grey of red is 76: on white it shows 76 / 2 + 128 = 166, on black 76 / 2 = 38.
        int alpha = Color.alpha(red);
        // Over black a pixel shows red × alpha / 255 = 38; over white it adds 255 − alpha, so 166
        // gives alpha ≈ 127 and red ≈ 38 × 255 / 127 ≈ 76, each within a tolerance of 2.
        assertEquals(166, (Color.red(red) * alpha + 255 * (255 - alpha)) / 255, 2);
        assertEquals(38, Color.red(red) * alpha / 255, 2);
    }

    @Test
    public void textArtDrawsTheTextInThePictureColours() {
        ToolMenu.openImageTool(home, "图片文字化");
        PictureTextActivity a = Host.started(home);
        Host.pick(a, a.button1, picture);
        a.seekbar1.setProgress(32);
        a.textInputEditText.setText("█");
        a.button2.performClick();
        Bitmap out = saved(a);
        assertEquals(64, out.getWidth());
        // A full-block character fills its cell, so the text takes the picture's colours: (16, 16)
        // lies in the red half and (48, 48) in the blue half.
        assertEquals(Color.RED, out.getPixel(16, 16));
        assertEquals(Color.BLUE, out.getPixel(48, 48));
    }

    @Test
    public void pixelateAveragesEachBlock() {
        ToolMenu.openImageTool(home, "图片像素化");
        PicturePixelActivity a = Host.started(home);
        Host.pick(a, a.button1, picture);
        a.seekbar1.setProgress(48);
        a.button2.performClick();
        Bitmap out = saved(a);
        // The first 48-pixel block is two thirds red, one third blue.
        assertEquals(Color.rgb(170, 0, 85), out.getPixel(0, 0));
        // (50, 0) lies in the second block, from column 48 on, which is all blue.
        assertEquals(Color.BLUE, out.getPixel(50, 0));
    }

    @Test
    public void compressWritesAJpegCopy() throws Exception {
        ToolMenu.openImageTool(home, "图片压缩");
        PictureCompressActivity a = Host.started(home);
        Host.pick(a, a.button1, picture);
        a.seekbar1.setProgress(30);
        a.button2.performClick();
        File file = savedFile(a);
        Bitmap out = BitmapFactory.decodeFile(file.getPath());
        assertTrue(near(Color.RED, out.getPixel(5, 5)));
        assertTrue(near(Color.BLUE, out.getPixel(60, 60)));
        // A JPEG file starts with the byte 0xFF, so this checks the format that was actually
        // written.
        assertEquals((byte) 0xFF, java.nio.file.Files.readAllBytes(file.toPath())[0]);
        // txt2 must show the written file's length as formatted by the activity's own formatSize.
        assertEquals("Size : " + a.formatSize(file.length()), a.txt2.getText().toString());
    }

    /** A device without RenderScript, where Blurry computes the blur itself (Robolectric's RenderScript does nothing). */
    @org.robolectric.annotation.Implements(android.renderscript.RenderScript.class)
    public static class ShadowNoRenderScript {
        @org.robolectric.annotation.Implementation
        protected static android.renderscript.RenderScript create(android.content.Context context) {
            // Every RenderScript.create call fails in a test that uses this shadow.
            throw new android.renderscript.RSRuntimeException("no RenderScript");
        }
    }

    @Test
    @org.robolectric.annotation.Config(shadows = ShadowNoRenderScript.class)
    public void blurMixesTheColoursAtTheEdge() {
        ToolMenu.openImageTool(home, "毛玻璃图片生成");
        PictureBlurActivity a = Host.started(home);
        a.seekbar1.setProgress(10);
        Host.pick(a, a.button1, picture);
        Host.await(() -> a.img.getDrawable() != null);
        a.button2.performClick();
        Bitmap out = saved(a);
        // The centre pixel lies on the red–blue edge, where a blur must leave both red and blue
        // above 40.
        int edge = out.getPixel(out.getWidth() / 2, out.getHeight() / 2);
        assertTrue(Integer.toHexString(edge), Color.red(edge) > 40 && Color.blue(edge) > 40);
    }

    @Test
    public void lowPolyFillsTrianglesWithPictureColours() {
        ToolMenu.openImageTool(home, "LowPoly图片生成");
        PictureLowPolyActivity a = Host.started(home);
        Host.pick(a, a.button1, picture);
        a.seekbar1.setProgress(50);
        a.button2.performClick();
        // Generation runs behind UiHelper.loadingDialog, so its closing marks the end; button3
        // then saves the result.
        Host.await(() -> !UiHelper.loadingDialog.isShowing());
        a.button3.performClick();
        Bitmap out = saved(a);
        // Pixels well inside each half keep their exact colour.
        assertEquals(Color.RED, out.getPixel(3, 32));
        assertEquals(Color.BLUE, out.getPixel(60, 32));
        // Triangles across the middle take one side's colour over the other side's pixels.
        int changed = 0;
        for (int y = 0; y < 64; y++) {
            // Columns 30 and 33 lie just either side of the edge at 32; a row counts when either
            // of them differs from its own half's colour.
            changed += out.getPixel(30, y) != Color.RED || out.getPixel(33, y) != Color.BLUE ? 1 : 0;
        }
        assertTrue(changed > 0);
    }

    /** A video file; its frames and tracks come from the host's media framework as the test adds them. */
    private File video() throws Exception {
        File file = new File(picture.getParent(), "test.mp4");
        // Only the path matters; the content is sixteen zero bytes, and the tests register frames
        // and tracks for that path.
        java.nio.file.Files.write(file.toPath(), new byte[16]);
        return file;
    }

    @Test
    public void videoWallpaperHandsThePickedVideoToTheWallpaperService() throws Exception {
        File video = video();
        ToolMenu.openSystemOption(home, "桌面视频壁纸");
        VideoWallpaperActivity a = Host.started(home);
        Host.pick(a, a.button1, video);
        a.toggle.check(a.toggle.getChildAt(1).getId());
        a.button2.performClick();
        android.content.Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals("android.service.wallpaper.CHANGE_LIVE_WALLPAPER", chooser.getAction());
        android.content.ComponentName service = chooser.getParcelableExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT");
        assertEquals(app.dialog.SecondaryVideoWallpaperService.class.getName(), service.getClassName());
        assertEquals(video.getPath(), a.preferences.getString("path", null));
        assertEquals(false, a.preferences.getBoolean("voice", true));
    }

    @Test
    public void videoToGifWritesTheFrames() throws Exception {
        File video = video();
        android.net.Uri uri = android.net.Uri.fromFile(video);
        // The shadow answers only for a matching data source, so the 100 ms duration and the frame
        // at time 0 are registered against the file's URI.
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(org.robolectric.shadows.util.DataSource.toDataSource(home, uri),
                android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, "100");
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addFrame(home, uri, 0, BitmapFactory.decodeFile(picture.getPath()));
        ToolMenu.openImageTool(home, "视频转GIF");
        Video2GifActivity a = Host.started(home);
        Host.pick(a, a.button1, video);
        // No button is pressed: picking the video starts the conversion.
        Bitmap out = saved(a);
        // The frame taken from the 64-pixel picture comes out 320 wide, with the colour edge still
        // in the middle.
        assertEquals(320, out.getWidth());
        assertTrue(near(Color.RED, out.getPixel(10, 160)));
        assertTrue(near(Color.BLUE, out.getPixel(310, 160)));
        assertTrue(a.textView.getText().toString().endsWith(".gif"));
    }

    @Test
    public void extractAudioSavesTheAudioTrack() throws Exception {
        File video = video();
        byte[] sound = "AUDIO-SAMPLES".getBytes("US-ASCII");
        // The track is registered against the file's path with an AAC format of 44100 Hz and one
        // channel, and the ASCII bytes as its samples.
        org.robolectric.shadows.ShadowMediaExtractor.addTrack(org.robolectric.shadows.util.DataSource.toDataSource(video.getPath()),
                android.media.MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 1), sound);
        ToolMenu.openDownloadTool(home, "视频提取音频");
        ExtractAudioActivity a = Host.started(home);
        Host.pick(a, a.button1, video);
        assertEquals(video.getPath(), a.lj.getText().toString());
        a.button2.performClick();
        File audio = savedFile(a);
        assertTrue(audio.getPath(), audio.getPath().contains("/A乐可/视频提取音频/Audio-"));
        // The sample bytes must appear in the output file, whatever container is written around
        // them.
        assertTrue(new String(java.nio.file.Files.readAllBytes(audio.toPath()), "US-ASCII").contains("AUDIO-SAMPLES"));
    }

    /**
     * Depth-first search for the first TextView whose text equals text; contentEquals compares
     * against the CharSequence as it is, and the method returns null when nothing matches.
     */
    private static View find(View v, String text) {
        if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first view in depth-first order, the root included, that is an instance of type,
     * or null when there is none.
     */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
