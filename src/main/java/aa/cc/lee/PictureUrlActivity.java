/*
 * Lets the user pick an image and shows its file path in a card. Uploading and copying the link
 * are left to PictureUrlClickListener, which receives this activity and so its bound views.
 * onCreate wires the back arrow, button1, button2 and card3 to that listener with kinds 0 to 3.
 * onActivityResult reveals the card and path only for request code 101.
 */
package aa.cc.lee;

import aa.leke.zz.R;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import app.listeners.PictureUrlClickListener;
import app.util2.AppUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.gyf.immersionbar.ImmersionBar;

/**
 * Image direct link: button1 picks an image (path in lj, card), button2 uploads it
 * (PictureUrlClickListener, UploadCallback fills textView in card1), card3 copies the link.
 */
public class PictureUrlActivity extends AppCompatActivity {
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
    @BindView(R.id.card1)
    public MaterialCardView card1;
    @BindView(R.id.card3)
    public MaterialCardView card3;
    @BindView(R.id.lj)
    public TextView lj;
    @BindView(R.id.textView)
    public AutoCompleteTextView textView;

    /**
     * A gallery pick limited to images; setType returns the same Intent, so the field is built in
     * one expression.
     */
    public final Intent pickImageIntent = new Intent(Intent.ACTION_PICK).setType("image/*");

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one that returns no URI, leaves the card and the path text
        // unchanged.
        if (requestCode == 101 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // Starting the delayed transition before the visibility change makes the card's
            // appearance animate.
            TransitionManager.beginDelayedTransition(root, new AutoTransition());
            card.setVisibility(View.VISIBLE);
            // The content URI from the picker is turned into a file path by
            // AppUtils.getFilePathFromUri before it is shown.
            lj.setText(AppUtils.getFilePathFromUri(this, data.getData()));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_url);
        // Must follow setContentView so the bound fields resolve.
        ButterKnife.bind(this);
        ImmersionBar statusBar = ImmersionBar.with(this);
        statusBar.statusBarDarkFont(true);
        statusBar.statusBarColor(R.color.appbarColor);
        statusBar.navigationBarColor(R.color.backgroundColor);
        statusBar.fitsSystemWindows(true);
        statusBar.init();
        toolbar.setTitle(getString(R.string.图片取直链));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // 0 back, 1 pick, 2 upload, 3 copy.
        toolbar.setNavigationOnClickListener(new PictureUrlClickListener(this, 0));
        button1.setOnClickListener(new PictureUrlClickListener(this, 1));
        button2.setOnClickListener(new PictureUrlClickListener(this, 2));
        card3.setOnClickListener(new PictureUrlClickListener(this, 3));
    }
}
