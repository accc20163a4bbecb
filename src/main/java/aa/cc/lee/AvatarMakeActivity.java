/*
 * Composes an avatar from two stacked ImageViews and a surname grid. onActivityResult fills
 * imageview1 or imageview2 from the picked picture, chosen by request code, and reveals the
 * preview layout. The surname adapter sends taps to ItemClickListener. Saving runs only after
 * UiHelper reports all-files access; otherwise access is requested and the user must tap again.
 * The download dialog hands its views, the target folder and FRAME_URL to FileCreateClickListener,
 * which carries out the download.
 */
package aa.cc.lee;

import aa.leke.zz.R;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.BitmapLoader;
import app.dialog.UiHelper;
import app.listeners.AvatarClickListener;
import app.listeners.DispatchRunnable;
import app.listeners.FileCreateClickListener;
import app.listeners.ItemClickListener;
import app.listeners.TransitionHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.gyf.immersionbar.ImmersionBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Avatar maker: imageview1 is the picture (button1, request 101), imageview2 the layer over it,
 * either a picked frame (button2, request 102) or a surname from rv drawn as text (ItemClickListener
 * kind 2). The stacked pair (relativeLayout) is saved under /A乐可/头像制作/ by a tap on the
 * preview (DispatchRunnable kind 0). The toolbar's folder button downloads a frame into
 * /A乐可/头像制作/相框/ under a name the user types (FileCreateClickListener).
 */
public class AvatarMakeActivity extends AppCompatActivity {
    @BindView(R.id.root)
    public ViewGroup root;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.layout)
    public ConstraintLayout layout;
    @BindView(R.id.image)
    public RelativeLayout relativeLayout;
    @BindView(R.id.button1)
    public MaterialButton button1;
    @BindView(R.id.button2)
    public MaterialButton button2;
    @BindView(R.id.imageview1)
    public ImageView imageview1;
    @BindView(R.id.imageview2)
    public ImageView imageview2;
    @BindView(R.id.rv)
    public RecyclerView rv;

    /** Read by the listeners for the class initialisation only. */
    public static final int ZERO;
    public static final int CLASS_INIT;
    public static final int REQUEST_CODE;

    static {
        ZERO = 0;
        CLASS_INIT = 0;
        REQUEST_CODE = 0;
    }

    /** Surnames offered for the text layer. */
    public static final String[] SURNAMES = {"赵", "钱", "孙", "李", "周", "吴", "郑", "王", "冯", "陈",
            "褚", "卫", "蒋", "沈", "韩", "杨", "朱", "秦", "尤", "许", "何", "吕", "施", "张", "孔",
            "曹", "严", "华", "金", "魏", "陶", "姜", "谢", "邹", "喻", "柏", "水", "窦", "章", "云"};

    /**
     * Asks the system picker for one image of any type.
     */
    public final Intent pickIntent = new Intent(Intent.ACTION_PICK).setType("image/*");
    /** The frame the folder button downloads. */
    public static final String FRAME_URL = "https://avatar.example/avatar-maker/frame.png";
    /**
     * Holds one map per surname under the key "name", filled in onCreate; the adapter holds this
     * same list.
     */
    public final ArrayList<HashMap<String, Object>> names = new ArrayList<>();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one without a Uri, changes nothing, and the preview stays as it
        // was.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        TransitionHelper.beginTransition(root);
        // The layout is shown for any accepted result, so the preview appears from the first
        // picked picture or frame.
        layout.setVisibility(View.VISIBLE);
        if (requestCode == 101) {
            // The picture is decoded on the main thread with bounds 1024 by 1024 passed to
            // BitmapLoader.loadBitmap. A result with any other request code only reveals the
            // layout.
            imageview1.setImageBitmap(BitmapLoader.loadBitmap(this, uri, 1024, 1024));
        } else if (requestCode == 102) {
            imageview2.setImageBitmap(BitmapLoader.loadBitmap(this, uri, 1024, 1024));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_avatar_make);
        ButterKnife.bind(this);
        ImmersionBar statusBar = ImmersionBar.with(this);
        statusBar.statusBarDarkFont(true);
        statusBar.statusBarColor(R.color.appbarColor);
        statusBar.navigationBarColor(R.color.backgroundColor);
        statusBar.fitsSystemWindows(true);
        statusBar.init();
        toolbar.setTitle(getString(R.string.头像制作));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // 0 back, 1 picture, 2 frame.
        toolbar.setNavigationOnClickListener(new AvatarClickListener(this, 0));
        button1.setOnClickListener(new AvatarClickListener(this, 1));
        button2.setOnClickListener(new AvatarClickListener(this, 2));
        // When access is present, the loading dialog is shown and then the save runs on a new
        // thread. Without access, nothing is saved on this tap.
        layout.setOnClickListener(v -> {
            if (!UiHelper.hasAllFilesAccess(this)) {
                UiHelper.requestAllFilesAccess(this);
            } else {
                UiHelper.showLoadingDialog(this);
                new Thread(new DispatchRunnable(this)).start();
            }
        });
        for (String name : SURNAMES) {
            HashMap<String, Object> item = new HashMap<>();
            item.put("name", name);
            names.add(item);
        }
        // The 40 surnames in 5 columns make 8 rows.
        rv.setLayoutManager(new GridLayoutManager(this, 5));
        rv.setAdapter(new AvatarMakeItemHolder(names));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(R.string.下载相框).setIcon(R.drawable.file_folder).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    /** The folder button: asks for a file name and downloads the frame under it. */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow goes to the default handling; every other item is the single download item
        // added in onCreateOptionsMenu.
        if (item.getItemId() == android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        AlertDialog dialog = new MaterialAlertDialogBuilder(this).create();
        View view = View.inflate(this, R.layout.dialog_download_tool, null);
        dialog.setTitle(R.string.下载相框);
        dialog.setView(view);
        dialog.show();
        // button1 and button2 here are the dialog layout's views, not the activity's fields of the
        // same names.
        MaterialButton cancel = view.findViewById(R.id.button1);
        MaterialButton save = view.findViewById(R.id.button2);
        TextInputEditText input = view.findViewById(R.id.textInputEditText);
        // The default name comes from the 24-hour clock, e.g. at 14:03:09 it is
        // "Frame-14-03-09.png"; the user may edit it before saving.
        input.setText("Frame-" + new SimpleDateFormat("HH-mm-ss").format(new Date()) + ".png");
        cancel.setText(R.string.取消);
        cancel.setOnClickListener(v -> dialog.dismiss());
        save.setText(R.string.保存);
        save.setOnClickListener(new FileCreateClickListener(this, input, view.findViewById(R.id.textInputLayout), this, save,
                view.findViewById(R.id.jdt), "/A乐可/头像制作/相框/", FRAME_URL, dialog));
        return true;
    }

    /** The surname grid; a tap draws that name into imageview2. */
    public class AvatarMakeItemHolder extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final AvatarMakeActivity owner = AvatarMakeActivity.this;
        public final ArrayList<HashMap<String, Object>> items;

        public AvatarMakeItemHolder(ArrayList<HashMap<String, Object>> items) {
            this.items = items;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_button, parent, false);
            return new RecyclerView.ViewHolder(v) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            MaterialButton button = holder.itemView.findViewById(R.id.button1);
            // String.valueOf turns a missing value into the text "null" instead of throwing.
            button.setText(String.valueOf(items.get(position).get("name")));
            // The listener receives this adapter and the position fixed at bind time.
            button.setOnClickListener(new ItemClickListener(this, position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
