/*
 * Runs the picture-compression screen and holds the state its click listener works with.
 * onActivityResult takes the first path of the Matisse result for request 101, keeps the file in
 * sourceFile, decodes it into bitmap, and shows it in tp1 with its size, formatted by formatSize,
 * in txt1. onCreate wires back, pick and compress to PictureCompressClickListener by index.
 * CompressHelper is a nested encoder: it decodes a file with a power-of-two sample size, scales it
 * down to fit maxWidth by maxHeight, and writes it with the chosen format and quality.
 */
package aa.cc.lee;

import aa.cc.lee.utils.MediaScanner;
import aa.leke.zz.R;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.listeners.PictureCompressClickListener;
import app.listeners.TransitionHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;
import com.gyf.immersionbar.ImmersionBar;
import com.zhihu.matisse.Matisse;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.List;

/**
 * Compresses a picture: button1 picks it (request 101; shown in tp1 with its size in txt1),
 * button2 re-encodes it as JPEG at the quality of seekbar1 under /A乐可/图片压缩/
 * (PictureCompressClickListener); the result shows in tp2 with its size in txt2.
 */
public class PictureCompressActivity extends AppCompatActivity {
    @BindView(R.id.root)
    public ViewGroup root;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.button1)
    public MaterialButton button1;
    @BindView(R.id.button2)
    public MaterialButton button2;
    @BindView(R.id.image)
    public LinearLayout linear;
    @BindView(R.id.tp1)
    public ImageView tp1;
    @BindView(R.id.tp2)
    public ImageView tp2;
    @BindView(R.id.seekbar1)
    public DiscreteSeekBar seekbar1;
    @BindView(R.id.txt1)
    public TextView txt1;
    @BindView(R.id.txt2)
    public TextView txt2;

    /** The picked picture, decoded; null until one is picked. */
    public Bitmap bitmap;
    public File sourceFile;
    public File compressedFile;
    public MediaScanner mediaScanner;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && resultCode == RESULT_OK && data != null) {
            List<String> paths = Matisse.obtainPathResult(data);
            // An empty list or a null first entry ends here, leaving the previous picture and
            // sourceFile in place.
            if (paths.isEmpty() || paths.get(0) == null) {
                return;
            }
            sourceFile = new File(paths.get(0));
            // decodeFile returns null for a file it cannot decode. tp1 is then given null, while
            // txt1 still shows the file's size.
            bitmap = BitmapFactory.decodeFile(sourceFile.getAbsolutePath());
            TransitionHelper.beginTransition(root);
            linear.setVisibility(View.VISIBLE);
            tp1.setImageBitmap(bitmap);
            txt1.setText(String.format("Size : %s", formatSize(sourceFile.length())));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_compress);
        ButterKnife.bind(this);
        ImmersionBar statusBar = ImmersionBar.with(this);
        statusBar.statusBarDarkFont(true);
        statusBar.statusBarColor(R.color.appbarColor);
        statusBar.navigationBarColor(R.color.backgroundColor);
        statusBar.fitsSystemWindows(true);
        statusBar.init();
        toolbar.setTitle(getString(R.string.图片压缩));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // 0 back, 1 pick, 2 compress.
        toolbar.setNavigationOnClickListener(new PictureCompressClickListener(this, 0));
        button1.setOnClickListener(new PictureCompressClickListener(this, 1));
        button2.setOnClickListener(new PictureCompressClickListener(this, 2));
    }

    /** 1536 gives "1.5 KB"; units B, KB, MB, GB. */
    public String formatSize(long size) {
        // log10 of zero is negative infinity, which would cast to a negative index, so
        // non-positive sizes return early.
        if (size <= 0) {
            return "0 B";
        }
        String[] units = {"B", "KB", "MB", "GB"};
        // group counts the whole powers of 1024 in size. For 5,000,000 bytes, log10 gives about
        // 2.22, so group is 2 and the value is 4.77 MB. Math.min caps the unit at GB, so 2 TB
        // prints as 2,048 GB.
        int group = Math.min(units.length - 1, (int) (Math.log10(size) / Math.log10(1024)));
        // The pattern keeps at most one decimal and groups thousands, so 4.768 becomes "4.8".
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, group)) + " " + units[group];
    }

    /**
     * Re-encodes a picture file: scaled down to fit maxWidth x maxHeight, written with
     * compressFormat and quality as destinationDirectoryPath + fileName.
     */
    public static class CompressHelper {
        public final Context context;
        /**
         * Defaults are a 720 x 960 box, quality 80 and JPEG. Output goes to the cache directory
         * unless destinationDirectoryPath is changed after construction.
         */
        public float maxWidth = 720;
        public float maxHeight = 960;
        public int quality = 80;
        public Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
        public String fileName;
        public String destinationDirectoryPath;

        public CompressHelper(Context context) {
            this.context = context;
            destinationDirectoryPath = context.getCacheDir().getPath();
        }

        public File compressToFile(File source) throws IOException {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // This first pass fills only outWidth and outHeight, without allocating pixels. On a
            // decode error both are -1, the loop below does not run, and the full decode reports
            // the failure.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(source.getAbsolutePath(), options);
            int sample = 1;
            // Doubling continues only while both halved sides still reach the box, so sampling
            // never takes either side below it. A 4000 x 3000 source reaches sample 2, because
            // 3000 / 4 = 750 is under 960, and decodes at 2000 x 1500.
            while (options.outWidth / (sample * 2) >= maxWidth && options.outHeight / (sample * 2) >= maxHeight) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            Bitmap decoded = BitmapFactory.decodeFile(source.getAbsolutePath(), options);
            if (decoded == null) {
                throw new IOException("cannot decode " + source);
            }
            // Capping at 1 means smaller pictures are never enlarged. For the 2000 x 1500 decode,
            // scale is min(0.36, 0.64) = 0.36, giving 720 x 540.
            float scale = Math.min(1f, Math.min(maxWidth / decoded.getWidth(), maxHeight / decoded.getHeight()));
            if (scale < 1f) {
                decoded = Bitmap.createScaledBitmap(decoded, Math.round(decoded.getWidth() * scale), Math.round(decoded.getHeight() * scale), true);
            }
            File dir = new File(destinationDirectoryPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // Without fileName the output reuses the source's name, so a source that already sits
            // in the destination directory is overwritten.
            File out = new File(dir, fileName != null ? fileName : source.getName());
            // try-with-resources closes the stream even if compress throws.
            try (FileOutputStream stream = new FileOutputStream(out)) {
                decoded.compress(compressFormat, quality, stream);
            }
            return out;
        }

        /**
         * Builder only wraps a CompressHelper holding the defaults; its settings are changed
         * through the public fields.
         */
        public static class Builder {
            public final CompressHelper compressHelper;

            public Builder(Context context) {
                compressHelper = new CompressHelper(context);
            }
        }
    }
}
