/*
 * Turns a picked video into an animated GIF, writing the file format by hand. onActivityResult
 * checks the pick and file access, runs convert on a worker thread and goes back to the UI thread
 * with the outcome. convert samples frames from MediaMetadataRetriever, scales them to 320 px wide
 * and hands them to writeHeader and writeFrame. writeFrame maps every pixel onto a fixed
 * 252-colour palette and compresses the indices with writeLzw, whose codes BitPacker packs into
 * length-prefixed sub-blocks.
 */
package aa.cc.lee;

import aa.leke.zz.R;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import app.dialog.BitmapLoader;
import app.dialog.UiHelper;
import app.listeners.Video2GifClickListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.gyf.immersionbar.ImmersionBar;
import com.tapadoo.alerter.Alerter;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Video to GIF: button1 picks a video (Video2GifClickListener, request 101); its first ten seconds
 * become an endlessly looping GIF, 10 frames a second, 320 px wide, saved under /A乐可/视频转GIF/;
 * the file's path shows in textView inside card.
 */
public class Video2GifActivity extends AppCompatActivity {
    @BindView(R.id.root)
    public ViewGroup root;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.button1)
    public MaterialButton button1;
    @BindView(R.id.textView)
    public AutoCompleteTextView textView;
    @BindView(R.id.card)
    public MaterialCardView card;

    /**
     * FRAME_MS is both the sampling step and the delay each frame is shown for; with MAX_FRAMES at
     * 100, this covers at most 10 seconds of video.
     */
    public static final int FRAME_MS = 100;
    public static final int MAX_FRAMES = 100;
    public static final int WIDTH = 320;

    /**
     * An ACTION_PICK intent limited to video MIME types.
     */
    public final Intent pickIntent = new Intent(Intent.ACTION_PICK).setType("video/*");

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Anything other than a successful pick with request code 101 and a content Uri is
        // ignored.
        if (requestCode != 101 || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // Without all-files access the conversion does not start: access is requested, and the
        // picked Uri is not kept, so the video has to be picked again.
        if (!UiHelper.hasAllFilesAccess(this)) {
            UiHelper.requestAllFilesAccess(this);
            return;
        }
        final android.net.Uri video = data.getData();
        UiHelper.showLoadingDialog(this);
        // Decoding and encoding run off the main thread; any exception, including an IOException
        // while writing, counts as a failed conversion.
        new Thread(() -> {
            File dir = new File(BitmapLoader.getRootPath() + "/A乐可/视频转GIF/");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The name holds only the hour, minute and second, for example GIF-14-05-09.gif.
            final File out = new File(dir, "GIF-" + new SimpleDateFormat("HH-mm-ss").format(new Date()) + ".gif");
            boolean done;
            try {
                done = convert(video, out);
            } catch (Exception e) {
                done = false;
            }
            final boolean ok = done;
            // Views and alerts are touched only back on the UI thread.
            runOnUiThread(() -> {
                UiHelper.loadingDialog.dismiss();
                Alerter dialog = Alerter.create(this);
                if (ok) {
                    // Registers the file with the media store so galleries can list it.
                    MediaScannerConnection.scanFile(this, new String[]{out.getAbsolutePath()}, null, null);
                    TransitionManager.beginDelayedTransition(root, new AutoTransition());
                    card.setVisibility(View.VISIBLE);
                    textView.setText(out.getAbsolutePath());
                    dialog.setTitle(R.string.保存成功);
                    dialog.setText(getString(R.string.已保存到) + out.getAbsolutePath());
                    dialog.setBackgroundColorInt(getResources().getColor(R.color.success));
                } else {
                    dialog.setTitle(R.string.温馨提示);
                    dialog.setText(R.string.转换失败);
                    dialog.setBackgroundColorInt(getResources().getColor(R.color.error));
                }
                dialog.show();
            });
        }).start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video2_gif);
        ButterKnife.bind(this);
        ImmersionBar statusBar = ImmersionBar.with(this);
        statusBar.statusBarDarkFont(true);
        statusBar.statusBarColor(R.color.appbarColor);
        statusBar.navigationBarColor(R.color.backgroundColor);
        statusBar.fitsSystemWindows(true);
        statusBar.init();
        toolbar.setTitle("视频转GIF");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // 0 back, 1 pick a video.
        toolbar.setNavigationOnClickListener(new Video2GifClickListener(this, 0));
        button1.setOnClickListener(new Video2GifClickListener(this, 1));
    }

    /** Writes the frames of video to gif; false when the video gives no frame. */
    public boolean convert(android.net.Uri video, File gif) throws IOException {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(this, video);
            String length = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // A missing duration counts as 0, which still yields one frame below.
            long duration = length == null ? 0 : Long.parseLong(length);
            // One frame per FRAME_MS of video, clamped to 1 to MAX_FRAMES: 3500 ms gives 35
            // frames, 25000 ms gives 250 capped at 100, and 0 gives 1.
            int frames = (int) Math.max(1, Math.min(MAX_FRAMES, duration / FRAME_MS));
            // Frame 0 is fetched first to learn the aspect ratio; if it is null, nothing is
            // written and false is returned.
            Bitmap first = retriever.getFrameAtTime(0);
            if (first == null) {
                return false;
            }
            int w = WIDTH;
            // The height keeps the aspect ratio: a 1920 x 1080 first frame gives 1080 * 320 / 1920
            // = 180, and max keeps very wide videos at least 1 px high.
            int h = Math.max(1, first.getHeight() * WIDTH / first.getWidth());
            try (OutputStream out = new BufferedOutputStream(new FileOutputStream(gif))) {
                writeHeader(out, w, h);
                for (int i = 0; i < frames; i++) {
                    // getFrameAtTime takes microseconds, so frame i is at i * 100 * 1000; the
                    // 1000L keeps the product a long, and OPTION_CLOSEST asks for the frame
                    // nearest that time rather than a key frame.
                    Bitmap frame = i == 0 ? first : retriever.getFrameAtTime(i * FRAME_MS * 1000L, MediaMetadataRetriever.OPTION_CLOSEST);
                    // A frame the retriever cannot give is skipped, so the GIF may hold fewer
                    // frames than planned, each still shown for 10 hundredths.
                    if (frame == null) {
                        continue;
                    }
                    // Every frame is scaled to the same w x h as the header's screen, because each
                    // image block below covers the whole screen from 0,0; FRAME_MS / 10 gives a
                    // delay of 10 hundredths.
                    writeFrame(out, Bitmap.createScaledBitmap(frame, w, h, true), FRAME_MS / 10);
                }
                // The trailer byte that ends the GIF stream, written inside the try so it goes out
                // before the stream is closed.
                out.write(0x3B);
            }
            return true;
        } finally {
            // Released on every path, including the early false return and any exception.
            retriever.release();
        }
    }

    /** Header, screen of w x h with the fixed 6 x 7 x 6 colour table, and endless looping. */
    public static void writeHeader(OutputStream out, int w, int h) throws IOException {
        out.write("GIF89a".getBytes("US-ASCII"));
        writeShort(out, w);
        writeShort(out, h);
        out.write(0xF7);
        out.write(0);
        out.write(0);
        // There are 256 palette slots. The first 252 are every mix of 6 red, 7 green and 6 blue
        // levels, at index i = red * 42 + green * 6 + blue; for example, i = 47 gives red 1 (51),
        // green 0 (0) and blue 5 (255). The last four slots are black.
        for (int i = 0; i < 256; i++) {
            if (i < 252) {
                out.write((i / 42) * 255 / 5);
                out.write((i / 6 % 7) * 255 / 6);
                out.write((i % 6) * 255 / 5);
            } else {
                out.write(0);
                out.write(0);
                out.write(0);
            }
        }
        out.write(new byte[]{0x21, (byte) 0xFF, 0x0B});
        out.write("NETSCAPE2.0".getBytes("US-ASCII"));
        out.write(new byte[]{0x03, 0x01, 0x00, 0x00, 0x00});
    }

    /** One frame shown for delay hundredths of a second. */
    public static void writeFrame(OutputStream out, Bitmap frame, int delay) throws IOException {
        int w = frame.getWidth();
        int h = frame.getHeight();
        int[] pixels = new int[w * h];
        frame.getPixels(pixels, 0, w, 0, 0, w, h);
        byte[] indices = new byte[pixels.length];
        // Each channel is rounded to its nearest level and the levels are combined in the
        // palette's order: red 200, green 100 and blue 30 give levels 4, 2 and 1, so index 4 * 42
        // + 2 * 6 + 1 = 181, whose palette colour is 204, 85, 51. Alpha is dropped, and the index
        // never exceeds 251.
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            int r = (((c >> 16) & 0xFF) * 5 + 127) / 255;
            int g = (((c >> 8) & 0xFF) * 6 + 127) / 255;
            int b = ((c & 0xFF) * 5 + 127) / 255;
            indices[i] = (byte) (r * 42 + g * 6 + b);
        }
        // Graphic control extension carrying this frame's delay.
        out.write(new byte[]{0x21, (byte) 0xF9, 0x04, 0x00});
        writeShort(out, delay);
        out.write(new byte[]{0x00, 0x00});
        // Image descriptor placing the frame at 0,0 with size w x h; the frame uses the global
        // palette written by writeHeader.
        out.write(0x2C);
        writeShort(out, 0);
        writeShort(out, 0);
        writeShort(out, w);
        writeShort(out, h);
        out.write(0);
        writeLzw(out, indices);
    }

    /**
     * Writes 16 bits low byte first, as GIF requires: 320 is written as 0x40 and then 0x01.
     */
    private static void writeShort(OutputStream out, int value) throws IOException {
        out.write(value & 0xFF);
        out.write((value >> 8) & 0xFF);
    }

    /** LZW with 8-bit pixels, codes up to 12 bits, in sub-blocks of at most 255 bytes. */
    public static void writeLzw(OutputStream out, byte[] indices) throws IOException {
        // With 8-bit pixels the clear code is 256 and the end code 257, so new codes start at 258
        // and the code width starts at 9 bits.
        final int minCodeSize = 8;
        final int clearCode = 1 << minCodeSize;
        out.write(minCodeSize);
        BitPacker bits = new BitPacker(out);
        // Key: prefix code * 256 + next pixel; at most 4096 entries before a clear.
        java.util.HashMap<Integer, Integer> table = new java.util.HashMap<>();
        int codeSize = minCodeSize + 1;
        int maxCode = clearCode + 1;
        bits.write(clearCode, codeSize);
        // indices is never empty here, because a frame is at least 320 x 1 pixels.
        int current = indices[0] & 0xFF;
        for (int i = 1; i < indices.length; i++) {
            int next = indices[i] & 0xFF;
            // Looks up the current string extended by the next pixel; on a hit the string just
            // grows and nothing is written.
            Integer found = table.get(current * 256 + next);
            if (found != null) {
                current = found;
                continue;
            }
            // On a miss, the code for the longest known string is written and the extended string
            // gets the next free code.
            bits.write(current, codeSize);
            table.put(current * 256 + next, ++maxCode);
            // The width grows once the newest code no longer fits: when maxCode reaches 512 the
            // width becomes 10 bits, and so on up to 12.
            if (maxCode >= (1 << codeSize)) {
                codeSize++;
            }
            // At 4095 the 12-bit code space is full, so a clear code is sent and the table and the
            // width start over.
            if (maxCode == 4095) {
                bits.write(clearCode, codeSize);
                table.clear();
                codeSize = minCodeSize + 1;
                maxCode = clearCode + 1;
            }
            current = next;
        }
        // After the loop the pending string is written, then a clear and the end code; after a
        // clear a decoder reads 9-bit codes again, which is why the end code uses minCodeSize + 1
        // bits.
        bits.write(current, codeSize);
        bits.write(clearCode, codeSize);
        bits.write(clearCode + 1, minCodeSize + 1);
        bits.finish();
    }

    /** Packs codes least significant bit first into data sub-blocks. */
    private static class BitPacker {
        private final OutputStream out;
        private final byte[] block = new byte[255];
        private int blockSize;
        /**
         * buffer holds the bits not yet written as a byte and bitCount says how many there are.
         * After each write fewer than 8 remain, so with codes of at most 12 bits the int never
         * holds more than 19 bits.
         */
        private int buffer;
        private int bitCount;

        BitPacker(OutputStream out) {
            this.out = out;
        }

        void write(int code, int size) throws IOException {
            // Codes are added least significant bit first, above the bits already waiting: writing
            // 256 with 9 bits into an empty buffer emits byte 0x00 and leaves one set bit.
            buffer |= code << bitCount;
            bitCount += size;
            while (bitCount >= 8) {
                put(buffer & 0xFF);
                buffer >>>= 8;
                bitCount -= 8;
            }
        }

        private void put(int b) throws IOException {
            block[blockSize++] = (byte) b;
            // A block is flushed as soon as it holds 255 bytes, because a sub-block's length must
            // fit in one byte.
            if (blockSize == 255) {
                flushBlock();
            }
        }

        private void flushBlock() throws IOException {
            if (blockSize > 0) {
                out.write(blockSize);
                out.write(block, 0, blockSize);
                blockSize = 0;
            }
        }

        void finish() throws IOException {
            // The last partial byte is padded with zero bits, then the open block is flushed and a
            // zero-length block ends the image data.
            if (bitCount > 0) {
                put(buffer & 0xFF);
                buffer = 0;
                bitCount = 0;
            }
            flushBlock();
            out.write(0);
        }
    }
}
