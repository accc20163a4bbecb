/*
 * Pulls the audio out of a chosen video without re-encoding it. button1 opens the system picker
 * with request 101, and onActivityResult turns the returned Uri into a path, puts it in lj and
 * shows the card. extract reads that path back from lj and checks storage access. On a worker
 * thread it calls extractAudioTrack into a cache file named by the time of day, then on the UI
 * thread it either shows a no-audio banner or writes the new path into lj and starts TaskRunnable.
 * lj is therefore both the input and the hand-off, so its text must be set before that thread
 * starts.
 */
package aa.cc.lee;

import aa.leke.zz.R;

import android.content.Intent;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import app.dialog.UiHelper;
import app.listeners.TaskRunnable;
import app.util2.AppUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.gyf.immersionbar.ImmersionBar;
import com.tapadoo.alerter.Alerter;

import java.io.File;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Extracts the sound of a video: button1 picks the video (path in lj), button2 copies its audio
 * track unchanged into an .m4a file in the cache, shows that file in lj, and hands the name to
 * TaskRunnable kind 2, which copies lj's file to /A乐可/视频提取音频/ and scans it.
 */
public class ExtractAudioActivity extends AppCompatActivity {
    @BindView(R.id.root)
    public ViewGroup root;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.button1)
    public MaterialButton button1;
    @BindView(R.id.button2)
    public MaterialButton button2;
    @BindView(R.id.card)
    public MaterialCardView card;
    @BindView(R.id.lj)
    public TextView lj;

    public final Intent pickIntent = new Intent(Intent.ACTION_PICK).setType("video/*");

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 matches the code passed in button1's startActivityForResult; a cancelled pick leaves
        // lj and the card as they were.
        if (requestCode == 101 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            TransitionManager.beginDelayedTransition(root, new AutoTransition());
            card.setVisibility(View.VISIBLE);
            lj.setText(AppUtils.getFilePathFromUri(this, data.getData()));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extract_audio);
        ButterKnife.bind(this);
        ImmersionBar statusBar = ImmersionBar.with(this);
        statusBar.statusBarDarkFont(true);
        statusBar.statusBarColor(R.color.appbarColor);
        statusBar.navigationBarColor(R.color.backgroundColor);
        statusBar.fitsSystemWindows(true);
        statusBar.init();
        toolbar.setTitle(getString(R.string.视频提取音频));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        button1.setOnClickListener(v -> startActivityForResult(pickIntent, 101));
        button2.setOnClickListener(v -> extract());
    }

    public void extract() {
        final String videoPath = lj.getText().toString();
        // Stops before any work when no path is set, so the extractor is never given an empty
        // source.
        if (TextUtils.isEmpty(videoPath)) {
            Alerter dialog = Alerter.create(this);
            dialog.setTitle(R.string.温馨提示);
            dialog.setText(R.string.请先选择视频后再操作);
            dialog.setBackgroundColorInt(getResources().getColor(R.color.error));
            dialog.show();
            return;
        }
        // Returns right after asking for access; the user has to tap button2 again once access is
        // granted.
        if (!UiHelper.hasAllFilesAccess(this)) {
            UiHelper.requestAllFilesAccess(this);
            return;
        }
        UiHelper.showLoadingDialog(this);
        // A run at 14:05:09 gives Audio-14-05-09.m4a; two extractions in the same second share a
        // name.
        final String fileName = "Audio-" + new SimpleDateFormat("HH-mm-ss").format(new Date()) + ".m4a";
        // Extraction reads the whole file, so it runs off the UI thread; the results come back
        // through runOnUiThread because views and Alerter need that thread.
        new Thread(() -> {
            final File audio = new File(getCacheDir(), fileName);
            boolean done = extractAudioTrack(videoPath, audio);
            runOnUiThread(() -> {
                if (!done) {
                    // Dismissed only on this failure path; on success the loading dialog stays up
                    // while the next step starts.
                    UiHelper.loadingDialog.dismiss();
                    Alerter dialog = Alerter.create(this);
                    dialog.setTitle(R.string.温馨提示);
                    dialog.setText(R.string.视频中没有音频);
                    dialog.setBackgroundColorInt(getResources().getColor(R.color.error));
                    dialog.show();
                    return;
                }
                // Has to come before TaskRunnable starts, since that runnable copies the file
                // named in lj.
                lj.setText(audio.getAbsolutePath());
                new Thread(new TaskRunnable(this, fileName)).start();
            });
        }).start();
    }

    /** Copies the first audio track of video into an MPEG-4 audio file; false if there is none. */
    public static boolean extractAudioTrack(String video, File out) {
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        try {
            extractor.setDataSource(video);
            int track = -1;
            MediaFormat format = null;
            // Takes the first track whose MIME type starts with audio/; when a video has several
            // audio tracks, only the first is copied.
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat f = extractor.getTrackFormat(i);
                String mime = f.getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("audio/")) {
                    track = i;
                    format = f;
                    break;
                }
            }
            // With no audio track the method returns false, and out is never created because the
            // muxer is only built after this check.
            if (track < 0) {
                return false;
            }
            // From here on, readSampleData returns only this track's samples.
            extractor.selectTrack(track);
            // MPEG-4 output is why the name ends in .m4a; the track format is handed over as it
            // is, so samples are copied without decoding.
            muxer = new MediaMuxer(out.getAbsolutePath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            // addTrack must come before start, because MediaMuxer accepts no new tracks once it
            // has started.
            int outTrack = muxer.addTrack(format);
            muxer.start();
            // The buffer has to hold the largest sample; the track's KEY_MAX_INPUT_SIZE gives that
            // when present, otherwise 1024 × 1024 = 1048576 bytes are reserved.
            int size = format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE) ? format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE) : 1024 * 1024;
            ByteBuffer buffer = ByteBuffer.allocate(size);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            while (true) {
                // Returns the sample's size, or a negative value once the track is exhausted,
                // which ends the loop.
                int read = extractor.readSampleData(buffer, 0);
                if (read < 0) {
                    break;
                }
                info.offset = 0;
                info.size = read;
                info.presentationTimeUs = extractor.getSampleTime();
                // Samples flagged as sync are passed on to the muxer as key frames; all other
                // samples carry no flags.
                info.flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0 ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                muxer.writeSampleData(outTrack, buffer, info);
                // Moves on to the next sample; without it the same sample would be read forever.
                extractor.advance();
            }
            // stop completes the MP4 file; leaving before it, as on an exception, returns false
            // with an unfinished file in the cache.
            muxer.stop();
            return true;
        } catch (Exception e) {
            // Any failure, such as an unreadable source or a write error, is reported the same way
            // as a missing track and leads to the same banner.
            return false;
        } finally {
            // Runs on every path, the early return included, so the extractor is always released.
            extractor.release();
            if (muxer != null) {
                try {
                    // Wrapped so that an exception from release cannot replace the result already
                    // returned.
                    muxer.release();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
