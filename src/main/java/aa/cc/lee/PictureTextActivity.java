/*
 * Turns a picked image into a text-based rendering and saves it. onActivityResult takes the first
 * path returned for request code 101, keeps it in file and shows a preview bitmap. onCreate wires
 * PictureTextClickListener, with indices 0 to 3, to the navigation icon, both buttons and ys.
 * ImageSaveThread renders with SketchFilter, writes PNG bytes to its target file and posts them to
 * handler as message 1. handler then shows a success or failure Alerter, dismisses
 * UiHelper.loadingDialog and, on success, has MediaScanner index the saved file.
 */
package aa.cc.lee;

import androidx.appcompat.app.AppCompatActivity;
import app.dialog.BitmapLoader;
import app.dialog.SketchFilter;
import app.dialog.UiHelper;
import app.listeners.PictureTextClickListener;
import app.listeners.TransitionHelper;

import aa.cc.lee.utils.MediaScanner;
import aa.leke.zz.R;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import com.tapadoo.alerter.Alerter;
import com.gyf.immersionbar.ImmersionBar;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class PictureTextActivity extends AppCompatActivity {
    public static final int DEFAULT_INDEX=0;

    @BindView(R.id.root)
    public ViewGroup root;
    
    @BindView(R.id.ys)
    public MaterialCardView ys;
    @BindView(R.id.ys1)
    public MaterialCardView ys1;

    @BindView(R.id.img)
    public ImageView img;
    
    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @BindView(R.id.textInputLayout)
    public TextInputLayout textInputLayout;

    @BindView(R.id.textInputEditText)
    public TextInputEditText textInputEditText;

    @BindView(R.id.seekbar1)
    public DiscreteSeekBar seekbar1;

    @BindView(R.id.button1)
    public MaterialButton button1;
    
    @BindView(R.id.button2)
    public MaterialButton button2;
    
    public int textColor= Color.BLACK;

    public Bitmap bitmap = null;
    
    public MediaScanner mediaScanner;

    /**
     * Set by onActivityResult. getOutputFile reads its name, so file must be non-null before that
     * method or the success branch of handler runs.
     */
    public File file;

    public String storageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101
                 && resultCode == Activity.RESULT_OK
                 && data != null) {
            // Unlike the sketch screen, this reads plain file paths under
            // extra_result_selection_path and uses only the first one.
            ArrayList<String> result = data.getStringArrayListExtra("extra_result_selection_path");
            String path=result.get(0);

            TransitionHelper.beginTransition(root);
            img.setVisibility(View.VISIBLE);

            file=new File(path);
            // This is only a preview decoded within 1024 by 1024 bounds. ImageSaveThread decodes
            // sourceFile again with no bounds.
            bitmap= BitmapLoader.fromPath(path,1024,1024);
            img.setImageBitmap(bitmap);
        }
    }
    
    /**
     * 修改后的文件存储
     */
    public final File getOutputFile() {
        // The output goes to a fixed folder under storageRoot and reuses the source file's name.
        // For a source /x/cat.jpg the result is storageRoot/A乐可/图片文字化/cat.jpg. If mkdirs fails the
        // method yields null; an existing folder skips creation.
        File saveDir = new File(storageRoot+File.separator+"A乐可"+File.separator+"图片文字化");
        if (!saveDir.exists()) {
            if (!saveDir.mkdirs()) {
                return null;
            }
        }
        String t = file.getName();
        File pathFile = new File(saveDir, t);
        return pathFile;
    }

    /**
     * The no-argument Handler constructor runs while the activity instance is built on the main
     * thread, so handleMessage runs there and may touch views.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // what == 1 carries the PNG bytes of the converted image, or null on failure
            if (msg.what == 1) {
                byte[] getjreg = (byte[]) msg.obj;
                // A null payload is how ImageSaveThread reports any failure caught in run,
                // including decode and write errors.
                if (getjreg == null) {
                    Alerter dialog = Alerter.create(PictureTextActivity.this);
                    dialog.setTitle(R.string.温馨提示);
                    dialog.setText(R.string.转换失败);
                    dialog.setBackgroundColorInt(getResources().getColor(R.color.error));
                    dialog.show();
                    // Both branches dismiss the shared loading dialog, so UiHelper.loadingDialog
                    // must be non-null before the thread is started.
                    UiHelper.loadingDialog.dismiss();
                }else {
                    img.setImageBitmap(BitmapFactory.decodeByteArray(getjreg, 0, getjreg.length));
                    Alerter dialog = Alerter.create(PictureTextActivity.this);
                    dialog.setTitle(R.string.转换成功);
                    // The path shown is recomputed from getOutputFile. It names the saved file
                    // only when the thread was given that same file as its target.
                    dialog.setText(new StringBuilder().append(getString(R.string.已保存到)).append(getOutputFile().getAbsolutePath()).toString());
                    dialog.setBackgroundColorInt(getResources().getColor(R.color.success));
                    dialog.show();
                    UiHelper.loadingDialog.dismiss();
                    // One scanner is created lazily and reused for later saves.
                    if (mediaScanner == null) {
                        mediaScanner = new MediaScanner(PictureTextActivity.this);
                    }
                    mediaScanner.scanFile(getOutputFile().getAbsolutePath(), "image/*");
                }

            }

        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_text);
        ButterKnife.bind(this);
        ImmersionBar statusBar = ImmersionBar.with(this);
        statusBar.fitsSystemWindows(true);
        statusBar.statusBarColor(R.color.appbarColor);
        statusBar.navigationBarColor(R.color.backgroundColor);
        statusBar.statusBarDarkFont(true);
        statusBar.init();
        toolbar.setTitle(getString(R.string.图片文字化));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(new PictureTextClickListener(this,0));
        button1.setOnClickListener(new PictureTextClickListener(this,1));
        button2.setOnClickListener(new PictureTextClickListener(this,2));
        ys.setOnClickListener(new PictureTextClickListener(this,3));

        // Clears any error on textInputLayout as soon as the user starts editing. The other two
        // callbacks do nothing.
        textInputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                textInputLayout.setErrorEnabled(false);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }
    
    
    /**
     * This is an inner class, so it is constructed through an activity instance. It copies its
     * inputs into fields, and run does the rendering and file I/O on the thread it is started on.
     */
    public class ImageSaveThread extends Thread {
        public int backgroundColor;
        public File sourceFile;
        public File targetFile;
        public String text;
        public int size;
        /**
         * This field shadows the activity's handler. Messages go to whichever Handler the
         * constructor was given.
         */
        public Handler handler;
        
        public ImageSaveThread(Handler h, File source, File target, int backgroundColor, String text, int size) {
            this.handler = h;
            this.sourceFile = source;
            this.targetFile = target;
            this.text=text;
            this.size = size;
            this.backgroundColor = backgroundColor;
        }
        
        @Override
        public void run() {
            FileOutputStream fos = null;
            ByteArrayOutputStream out = null;
            byte[] getjreg = null;
            // Any Throwable is caught, including running out of memory while decoding, and the
            // payload is then left null.
            try {
                Bitmap bitmap = BitmapFactory.decodeFile(sourceFile.getAbsolutePath());
                Bitmap filtered = SketchFilter.render(bitmap, backgroundColor, text,size);
                fos = new FileOutputStream(targetFile);
                out = new ByteArrayOutputStream();
                // 转换并写入到磁盘文件
                filtered.compress(Bitmap.CompressFormat.PNG, 100, out);
                getjreg = out.toByteArray();
                fos.write(getjreg, 0, getjreg.length);
                fos.flush();
            } catch (Throwable e) {
                e.printStackTrace();
                getjreg = null;
            } finally {
                // The two streams are closed independently, so a failed close of one does not skip
                // the other.
                if (fos != null) {
                	try {
                		fos.close();
                	} catch (IOException e) {
                		e.printStackTrace();
                	}
                }
                if (out != null) {
                	try {
                		out.close();
                	} catch (IOException e) {
                		e.printStackTrace();
                	}
                }
            }
            // Each run sends exactly one message with what 1, after the streams are closed,
            // whether the conversion succeeded or not.
            handler.sendMessage(handler.obtainMessage(1, getjreg));
        }
    }
}
