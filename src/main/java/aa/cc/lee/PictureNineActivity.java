/*
 * Cuts a picture into a 3 by 3 grid, saves the parts and shares them. onActivityResult crops the
 * largest centred square from the picked image and fills bitmaps with nine equal tiles. save
 * writes a copy of that list through an RxJava chain: PictureSliceSaver maps each tile on an io
 * thread and also handles completion, while MenuActionHandler receives each result on the main
 * thread. share sends the files it finds in resultText's tag. disposables holds the running save
 * so onDestroy can stop it.
 */
package aa.cc.lee;

import aa.leke.zz.R;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.dialog.BitmapLoader;
import app.dialog.UiHelper;
import app.listeners.ActivityClickListener;
import app.listeners.MenuActionHandler;
import app.listeners.PictureSliceSaver;
import app.listeners.TransitionHelper;
import app.util3.ScreenUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;
import com.gyf.immersionbar.ImmersionBar;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Nine-grid slicing: button1 picks a picture, which is cut to a centred square and then into 3 x 3
 * parts (img shows the square); button2 writes the parts as JPEG under /A乐可/九宫格切图/ on an io
 * thread (PictureSliceSaver), scanning each (MenuActionHandler.onSaved); resultText then names the
 * folder, and a tap on it shares the nine pictures.
 */
public class PictureNineActivity extends AppCompatActivity {
    @BindView(R.id.root)
    public ViewGroup root;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    /**
     * These five are found with findViewById in onCreate rather than bound by annotation, so they
     * are null until then.
     */
    public MaterialButton button1;
    public MaterialButton button2;
    public ImageView img;
    public View resultView;
    public TextView resultText;

    public final Intent pickIntent = new Intent(Intent.ACTION_PICK).setType("image/*");
    /** The nine parts, row by row; the file of part i is named "_" + (i + 1). */
    public final ArrayList<Bitmap> bitmaps = new ArrayList<>();
    public final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // A null load ends the pick, keeping the previous tiles.
            Bitmap source = BitmapLoader.loadBitmap(this, data.getData(), 1536, 1536);
            if (source == null) {
                return;
            }
            // side is the shorter edge, and the offsets centre the square. For 1200 x 800, side is
            // 800 and the crop starts at x = 200, y = 0.
            int side = Math.min(source.getWidth(), source.getHeight());
            Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - side) / 2, (source.getHeight() - side) / 2, side, side);
            // Clearing first makes a new pick replace the nine parts instead of adding to them.
            bitmaps.clear();
            // Integer division drops the remainder. With side 800 each part is 266, so the last 2
            // pixels on the right and bottom of the square fall outside every tile.
            int part = side / 3;
            for (int row = 0; row < 3; row++) {
                for (int col = 0; col < 3; col++) {
                    bitmaps.add(Bitmap.createBitmap(square, col * part, row * part, part, part));
                }
            }
            TransitionHelper.beginTransition(root);
            img.setVisibility(View.VISIBLE);
            img.setImageBitmap(square);
            // The result from an earlier save is hidden because it describes other parts.
            resultView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_nine);
        ButterKnife.bind(this);
        button1 = findViewById(R.id.button1);
        button2 = findViewById(R.id.button2);
        img = findViewById(R.id.img);
        resultView = findViewById(R.id.card);
        resultText = findViewById(R.id.textView);
        ImmersionBar statusBar = ImmersionBar.with(this);
        statusBar.statusBarDarkFont(true);
        statusBar.statusBarColor(R.color.appbarColor);
        statusBar.navigationBarColor(R.color.backgroundColor);
        statusBar.fitsSystemWindows(true);
        statusBar.init();
        toolbar.setTitle(getString(R.string.九宫格切图));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(new ActivityClickListener(this));
        button1.setOnClickListener(v -> startActivityForResult(pickIntent, 101));
        button2.setOnClickListener(v -> save());
        resultText.setOnClickListener(v -> share());
    }

    public void save() {
        // There is nothing to save before a picture has been picked.
        if (bitmaps.isEmpty()) {
            return;
        }
        // Without all-files access the permission request is raised and this tap ends; save has to
        // be tapped again once access exists.
        if (!UiHelper.hasAllFilesAccess(this)) {
            UiHelper.requestAllFilesAccess(this);
            return;
        }
        UiHelper.showLoadingDialog(this);
        File folder = new File(BitmapLoader.getRootPath() + "/A乐可/九宫格切图/");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // The name holds only hour, minute and second, so two saves within the same second get the
        // same base name.
        String name = "Image-" + new SimpleDateFormat("HH-mm-ss").format(new Date());
        ArrayList<File> files = new ArrayList<>();
        // The same files list goes to MenuActionHandler and to the completion step, so they share
        // one collection.
        MenuActionHandler scanner = new MenuActionHandler(this, files);
        // A copy of bitmaps is iterated, so a new pick that clears the list on the main thread
        // cannot change what the io thread is writing.
        disposables.add(Flowable.fromIterable(new ArrayList<>(bitmaps))
                .map(new PictureSliceSaver(this, folder, name))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(scanner::onSaved, error -> UiHelper.loadingDialog.dismiss(), new PictureSliceSaver(this, folder, files)));
    }

    /** Shares the files PictureSliceSaver left in resultText's tag. */
    @SuppressWarnings("unchecked")
    public void share() {
        Object tag = resultText.getTag();
        // Any tag that is not an ArrayList, including none, means there is nothing to share.
        if (!(tag instanceof ArrayList)) {
            return;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        for (File file : (ArrayList<File>) tag) {
            uris.add(ScreenUtils.getUriForFile(file, this));
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("image/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        // The flag lets the receiving app read the content Uris; without it the app could not open
        // them.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, getString(R.string.九宫格切图)));
    }

    @Override
    public void onDestroy() {
        // clear disposes the running save so it cannot reach the views of a destroyed activity.
        // Unlike dispose, it leaves the container usable.
        disposables.clear();
        super.onDestroy();
    }
}
