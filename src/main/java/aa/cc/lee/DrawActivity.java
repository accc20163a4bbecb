/*
 * Connects the drawing screen's cards to the PaletteView. Pen and eraser switch its mode, undo
 * reverts a step, the size card opens a seek-bar dialog ranging from 1 to 100, and save builds the
 * view's drawing cache before starting a DispatchRunnable on a new thread while the loading dialog
 * shows. penSize is the value shared by the view and the dialog: onCreate pushes it into the view,
 * and the dialog opens at it.
 */
package aa.cc.lee;

import aa.cc.lee.widget.PaletteView;
import aa.leke.zz.R;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.dialog.UiHelper;
import app.listeners.DialogShowListener2;
import app.listeners.DispatchRunnable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.gyf.immersionbar.ImmersionBar;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/**
 * Drawing board. card1 pen, card2 eraser, card3 undo, card4 pen size, card5 save as PNG under
 * /A乐可/简易画板/ (DispatchRunnable kind 4, then the scan listener's success banner).
 */
public class DrawActivity extends AppCompatActivity {
    @BindView(R.id.root)
    public ViewGroup root;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.paletteView)
    public PaletteView paletteView;
    @BindView(R.id.card1)
    public MaterialCardView card1;
    @BindView(R.id.card2)
    public MaterialCardView card2;
    @BindView(R.id.card3)
    public MaterialCardView card3;
    @BindView(R.id.card4)
    public MaterialCardView card4;
    @BindView(R.id.card5)
    public MaterialCardView card5;

    /** Read by DialogShowListener2 for the class initialisation only. */
    public static final int requestCode;

    static {
        requestCode = 0;
    }

    /** Pen size last chosen in the size dialog; the dialog opens at this value. */
    public int penSize = 10;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draw);
        ButterKnife.bind(this);
        ImmersionBar statusBar = ImmersionBar.with(this);
        statusBar.statusBarDarkFont(true);
        statusBar.statusBarColor(R.color.appbarColor);
        statusBar.navigationBarColor(R.color.backgroundColor);
        statusBar.fitsSystemWindows(true);
        statusBar.init();
        toolbar.setTitle(getString(R.string.简易画板));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        // Applied before any touch, so the first stroke uses the same size the dialog will later
        // show.
        paletteView.setPenRawSize(penSize);
        card1.setOnClickListener(v -> paletteView.setMode(PaletteView.MODE_DRAW));
        card2.setOnClickListener(v -> paletteView.setMode(PaletteView.MODE_ERASER));
        card3.setOnClickListener(v -> paletteView.undo());
        card4.setOnClickListener(v -> showPenSizeDialog());
        card5.setOnClickListener(v -> save());
    }

    /** The OK button is wired by DialogShowListener2 once the dialog shows. */
    public void showPenSizeDialog() {
        DiscreteSeekBar seekBar = new DiscreteSeekBar(this);
        // The range 1 to 100 keeps a zero-size pen out of reach, and the default penSize of 10
        // lies inside it.
        seekBar.setMin(1);
        seekBar.setMax(100);
        seekBar.setProgress(penSize);
        // 24 dp converted for this screen's density, for example 72 px at a density of 3.0.
        int pad = UiHelper.dpToPx(this, 24);
        seekBar.setPadding(pad, pad, pad, pad);
        AlertDialog dialog = new MaterialAlertDialogBuilder(this)
                .setTitle(R.string.画笔大小)
                .setView(seekBar)
                .setPositiveButton(R.string.确定, null)
                .setNegativeButton(R.string.取消, null)
                .create();
        // Must be set before show, or the listener would miss the single show event.
        dialog.setOnShowListener(new DialogShowListener2(this, dialog, seekBar));
        dialog.show();
    }

    public void save() {
        // DispatchRunnable kind 4 copies getDrawingCache(), so the cache is built here first.
        paletteView.setDrawingCacheEnabled(true);
        paletteView.buildDrawingCache();
        UiHelper.showLoadingDialog(this);
        // Runs off the UI thread so writing the image does not block the screen; it depends on the
        // drawing cache built just above.
        new Thread(new DispatchRunnable(this)).start();
    }
}
