/*
 * Lets the user pick a picture and shows it, then pixelates it on a background thread and saves
 * the result as a PNG. onActivityResult stores the pick in selectedImage, imagePath and image.
 * PixelClickListener is wired in onCreate and handed this activity, so it can reach those fields,
 * createOutputFile and PixelateThread. PixelateThread runs the static pixelate off the main thread
 * and writes the file. It then posts back to the main thread to show the result, close
 * UiHelper.loadingDialog and announce the saved path.
 */
package aa.cc.lee;

import aa.leke.zz.R;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.dialog.BitmapLoader;
import app.dialog.UiHelper;
import app.listeners.PixelClickListener;
import app.listeners.TransitionHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;
import com.google.android.material.button.MaterialButton;
import com.tapadoo.alerter.Alerter;
import com.zhihu.matisse.Matisse;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Pixelates a picture: button1 picks it (request 101), button2 runs PixelateThread with the block
 * size from seekbar1; the result shows in img and is saved under /A乐可/图片像素化/.
 */
public class PicturePixelActivity extends AppCompatActivity {
    @BindView(R.id.root)
    public ViewGroup root;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.img)
    public ImageView img;
    @BindView(R.id.seekbar1)
    public DiscreteSeekBar seekbar1;
    @BindView(R.id.button1)
    public MaterialButton button1;
    @BindView(R.id.button2)
    public MaterialButton button2;

    /** The picked picture; null until one is picked. */
    public Uri selectedImage;
    /**
     * File path of the picked picture, or null when the picker gives no path for it.
     */
    public String imagePath;
    public Bitmap image;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 101 with a confirmed result is handled; a cancelled pick leaves the
        // earlier picture and all three fields unchanged.
        if (requestCode == 101 && resultCode == RESULT_OK && data != null) {
            List<Uri> uris = Matisse.obtainResult(data);
            List<String> paths = Matisse.obtainPathResult(data);
            if (uris.isEmpty()) {
                return;
            }
            selectedImage = uris.get(0);
            // The path list may be empty even when a URI came back, so an empty list gives null
            // instead of an index error.
            imagePath = paths.isEmpty() ? null : paths.get(0);
            image = BitmapLoader.loadBitmap(this, selectedImage, 1024, 1024);
            TransitionHelper.beginTransition(root);
            img.setVisibility(View.VISIBLE);
            img.setImageBitmap(image);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_pixel);
        // Binding must follow setContentView so the @BindView fields find their views in the
        // inflated layout; every later line uses them.
        ButterKnife.bind(this);
        ImmersionBar statusBar = ImmersionBar.with(this);
        statusBar.statusBarDarkFont(true);
        statusBar.statusBarColor(R.color.appbarColor);
        statusBar.navigationBarColor(R.color.backgroundColor);
        statusBar.fitsSystemWindows(true);
        statusBar.init();
        toolbar.setTitle(getString(R.string.图片像素化));
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the bar only after setSupportActionBar, so these calls must
        // stay after it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // 0 back, 1 pick, 2 pixelate and save.
        toolbar.setNavigationOnClickListener(new PixelClickListener(this, 0));
        button1.setOnClickListener(new PixelClickListener(this, 1));
        button2.setOnClickListener(new PixelClickListener(this, 2));
    }

    /** A new PNG under /A乐可/图片像素化/, named by the time of day. */
    public File createOutputFile() {
        // A missing folder is created with its parents. If creation fails, opening the stream in
        // PixelateThread throws, the exception is swallowed and no success alert shows.
        File dir = new File(BitmapLoader.getRootPath() + "/A乐可/图片像素化/");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The name carries only the hour, minute and second, so two saves in the same second get
        // the same name and the later write replaces the earlier file.
        return new File(dir, "Image-" + new SimpleDateFormat("HH-mm-ss").format(new Date()) + ".png");
    }

    /**
     * Replaces every size x size block of source by its average colour, writes the result to
     * output and shows it; the loading dialog closes when done.
     */
    public class PixelateThread extends Thread {
        public final String path;
        public final Bitmap source;
        public final File output;
        public final int size;

        public PixelateThread(String path, Bitmap source, File output, int size) {
            this.path = path;
            this.source = source;
            this.output = output;
            // A size below 1 is raised to 1, because pixelate steps its block loops by size and a
            // step of 0 would never end; size 1 returns every pixel unchanged.
            this.size = Math.max(1, size);
        }

        @Override
        public void run() {
            // The pixel work and the file write run on this thread; only view changes go through
            // runOnUiThread below.
            final Bitmap result = pixelate(source, size);
            boolean saved = false;
            try (FileOutputStream out = new FileOutputStream(output)) {
                // compress returns false when encoding fails; PNG ignores the quality value, so
                // 100 only fills the parameter.
                saved = result.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (Exception ignored) {
            }
            final boolean ok = saved;
            // This runs whether or not saving worked: the result is always shown and the loading
            // dialog always closed, but the media scan and the alert follow only a written file.
            runOnUiThread(() -> {
                img.setImageBitmap(result);
                UiHelper.loadingDialog.dismiss();
                if (ok) {
                    // Tells the media scanner about the new file so gallery apps can list it.
                    MediaScannerConnection.scanFile(PicturePixelActivity.this, new String[]{output.getAbsolutePath()}, null, null);
                    Alerter dialog = Alerter.create(PicturePixelActivity.this);
                    dialog.setTitle(R.string.保存成功);
                    dialog.setText(getString(R.string.已保存到) + output.getAbsolutePath());
                    dialog.setBackgroundColorInt(getResources().getColor(R.color.success));
                    dialog.show();
                }
            });
        }
    }

    /**
     * Returns a new ARGB_8888 bitmap and only reads source. Blocks are laid from the top-left
     * corner, and those on the right and bottom edges are cut short. For example, a 5 x 3 picture
     * with size 2 has blocks starting at x 0, 2, 4 and y 0, 2, with the last column 1 pixel wide
     * and the last row 1 pixel tall.
     */
    public static Bitmap pixelate(Bitmap source, int size) {
        int w = source.getWidth();
        int h = source.getHeight();
        int[] pixels = new int[w * h];
        // Copies every pixel into one row-major array, so pixel (x, y) sits at index y * w + x.
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int by = 0; by < h; by += size) {
            for (int bx = 0; bx < w; bx += size) {
                int endX = Math.min(bx + size, w);
                int endY = Math.min(by + size, h);
                // The sums are long so large blocks cannot overflow; n is never 0 because every
                // block starts inside the picture.
                long a = 0, r = 0, g = 0, b = 0;
                int n = 0;
                for (int y = by; y < endY; y++) {
                    for (int x = bx; x < endX; x++) {
                        int c = pixels[y * w + x];
                        // The unsigned shift keeps alpha in 0..255; a signed shift would turn
                        // opaque pixels into negative values.
                        a += c >>> 24;
                        r += (c >> 16) & 0xFF;
                        g += (c >> 8) & 0xFF;
                        b += c & 0xFF;
                        n++;
                    }
                }
                // Each channel is averaged with truncating integer division, so red values 10 and
                // 13 give 11, and the averages are packed back in ARGB order; the cast applies
                // before the shift.
                int avg = (int) (a / n) << 24 | (int) (r / n) << 16 | (int) (g / n) << 8 | (int) (b / n);
                for (int y = by; y < endY; y++) {
                    for (int x = bx; x < endX; x++) {
                        pixels[y * w + x] = avg;
                    }
                }
            }
        }
        // The averaged array goes into a fresh bitmap, which PixelateThread then shows and saves.
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }
}
