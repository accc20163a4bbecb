/*
 * Browses external storage one folder at a time. loadDirectory is the only way to move: it lists
 * the folder and sorts folders before files, each group by name ignoring case. It then installs a
 * new FileAdapter, rebuilds the breadcrumb trail back up to the storage root in a PathAdapter and
 * posts a DispatchRunnable to the path list. currentPath is set on every load and is the state the
 * navigation and item listeners share. deleteRecursively removes a file or a whole folder tree,
 * depth first.
 */
package aa.cc.lee;

import aa.leke.zz.R;

import android.os.Bundle;
import android.os.Environment;
import android.text.format.DateFormat;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.FileItem2;
import app.dialog.PathItem;
import app.listeners.DispatchRunnable;
import app.listeners.FileItemClickListener;
import app.listeners.FileNavClickListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;
import com.gyf.immersionbar.ImmersionBar;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * File manager started from the drawer (request 99). pathList shows the folders from the storage
 * root down to currentPath (tap one to go there), fileList the folder's content: a folder opens,
 * a file opens in another app, the more button offers deletion. button1 goes up one folder,
 * button2 closes and asks MainActivity to return to its pager ("result_viewPager").
 */
public class FileActivity2 extends AppCompatActivity {
    @BindView(R.id.root)
    public ViewGroup root;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.pathList)
    public RecyclerView pathList;
    @BindView(R.id.fileList)
    public RecyclerView fileList;
    @BindView(R.id.button1)
    public MaterialButton button1;
    @BindView(R.id.button2)
    public MaterialButton button2;

    /**
     * Absolute path of the folder on screen; loadDirectory sets it even when the folder cannot be
     * listed.
     */
    public String currentPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file2);
        ButterKnife.bind(this);
        ImmersionBar statusBar = ImmersionBar.with(this);
        statusBar.statusBarDarkFont(true);
        statusBar.statusBarColor(R.color.appbarColor);
        statusBar.navigationBarColor(R.color.backgroundColor);
        statusBar.fitsSystemWindows(true);
        statusBar.init();
        toolbar.setTitle(getString(R.string.文件管理));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // 0 close, 1 parent folder, 2 close and return to the pager.
        toolbar.setNavigationOnClickListener(new FileNavClickListener(this, 0));
        button1.setOnClickListener(new FileNavClickListener(this, 1));
        button2.setOnClickListener(new FileNavClickListener(this, 2));
        // Horizontal, so the crumbs read left to right like a path.
        pathList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        fileList.setLayoutManager(new LinearLayoutManager(this));
        // Starts at the storage root, the same root at which the crumbs stop.
        loadDirectory(Environment.getExternalStorageDirectory().getAbsolutePath());
    }

    /** Shows path: folders first, then files, each group by name. */
    public void loadDirectory(String path) {
        File dir = new File(path);
        // listFiles returns null, not an empty array, when path is not a folder or cannot be read;
        // the list then shows as empty.
        File[] children = dir.listFiles();
        currentPath = dir.getAbsolutePath();
        ArrayList<FileItem2> files = new ArrayList<>();
        if (children != null) {
            // Puts folders before files whatever their names, then orders by name ignoring case:
            // folders Music and docs with files B.png and a.txt come out as docs, Music, a.txt,
            // B.png.
            Arrays.sort(children, (a, b) -> a.isDirectory() != b.isDirectory()
                    ? (a.isDirectory() ? -1 : 1)
                    : a.getName().compareToIgnoreCase(b.getName()));
            for (File child : children) {
                files.add(new FileItem2(child.getName(), child.getAbsolutePath(), child.isDirectory()));
            }
        }
        // A new adapter for each folder, so no row position from the previous folder carries over.
        fileList.setAdapter(new FileAdapter(files));
        // The crumbs run from the storage root to the current folder.
        ArrayList<PathItem> crumbs = new ArrayList<>();
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        File at = dir;
        // Walks up from dir while it is still under the root, and inserting at 0 puts the root
        // first: /storage/emulated/0/DCIM/Camera gives /, DCIM, Camera, while a folder outside the
        // root gets no crumbs.
        while (at != null && at.getAbsolutePath().startsWith(root)) {
            // The root is labelled "/" rather than by its own folder name.
            crumbs.add(0, new PathItem(at.getAbsolutePath().equals(root) ? "/" : at.getName(), at.getAbsolutePath()));
            at = at.getParentFile();
        }
        pathList.setAdapter(new PathAdapter(crumbs));
        // Scrolls the crumbs to the last one once they are laid out.
        pathList.post(new DispatchRunnable(this));
    }

    /**
     * Depth first: children are removed before their folder, because File.delete only removes
     * empty folders; failed deletes are not checked, so one file that stays also keeps all its
     * parent folders.
     */
    public void deleteRecursively(File file) {
        // listFiles is null for a plain file, so a file goes straight to delete.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    /**
     * Adapter for the folder's content; items holds FileItem2 rows in the order loadDirectory
     * sorted them.
     */
    public class FileAdapter extends RecyclerView.Adapter<FileAdapter.FileViewHolder> {
        public final List items;
        public final FileActivity2 activity = FileActivity2.this;

        public FileAdapter(List items) {
            this.items = items;
        }

        @Override
        public FileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new FileViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_file, parent, false));
        }

        @Override
        public void onBindViewHolder(FileViewHolder holder, int position) {
            // Rows come from loadDirectory as FileItem2, so the cast holds for lists built there.
            FileItem2 item = (FileItem2) items.get(position);
            // Size and time are read from disk on every bind, so they show the file's state now
            // rather than when the folder was listed.
            File file = new File(item.path);
            holder.title.setText(file.getName());
            holder.icon.setImageResource(item.isDirectory ? R.drawable.file_folder : R.drawable.file);
            // Folders show no size; files get a short human-readable size in units such as kB or
            // MB.
            holder.size.setText(item.isDirectory ? "" : Formatter.formatFileSize(FileActivity2.this, file.length()));
            holder.time.setText(DateFormat.format("yyyy-MM-dd HH:mm", file.lastModified()));
            // 0 is the more button's menu, 1 the row itself.
            holder.more.setOnClickListener(new FileItemClickListener(this, holder, 0));
            holder.itemView.setOnClickListener(new FileItemClickListener(this, holder, 1));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public class FileViewHolder extends RecyclerView.ViewHolder {
            public final ImageView icon;
            public final TextView title;
            public final TextView size;
            public final TextView time;
            public final ImageButton more;

            public FileViewHolder(View itemView) {
                super(itemView);
                icon = itemView.findViewById(R.id.item_file_icon);
                title = itemView.findViewById(R.id.item_file_title);
                size = itemView.findViewById(R.id.item_file_size);
                time = itemView.findViewById(R.id.item_file_time);
                more = itemView.findViewById(R.id.item_file_button);
            }
        }
    }

    /**
     * Adapter for the breadcrumbs; items holds PathItem objects with the root first.
     */
    public class PathAdapter extends RecyclerView.Adapter<PathAdapter.PathViewHolder> {
        public final List items;
        public final FileActivity2 activity = FileActivity2.this;

        public PathAdapter(List items) {
            this.items = items;
        }

        @Override
        public PathViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PathViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_path, parent, false));
        }

        @Override
        public void onBindViewHolder(PathViewHolder holder, int position) {
            // The trailing "  >" is added to every crumb, the last one included.
            holder.name.setText(((PathItem) items.get(position)).name + "  >");
            // This is aa.cc.lee.FileItemClickListener, not the imported app.listeners class that
            // FileAdapter uses; the full name is needed because the import already claims the
            // short one.
            holder.itemView.setOnClickListener(new aa.cc.lee.FileItemClickListener(this, holder));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public class PathViewHolder extends RecyclerView.ViewHolder {
            public final TextView name;

            public PathViewHolder(View itemView) {
                super(itemView);
                name = itemView.findViewById(R.id.name);
            }
        }
    }
}
