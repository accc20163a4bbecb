/*
 * Edits one EventBean held in an AddEventViewModel, so the event outlives a configuration change.
 * onCreate loads it only when the view model has none, then binds the title field, the repeat
 * spinner and the preview to it. Click, text and spinner listeners are built with this activity,
 * some with a kind number, and the public methods here are what they have to call. A picked
 * picture comes back through onActivityResult under REQUEST_PICTURE and becomes the event's path.
 * Saving requires a non-blank title and then closes the page.
 */
package aa.daoshu.main;

import aa.leke.zz.R;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.room.RoomSQLiteQuery;

import com.bumptech.glide.Glide;
import com.github.florent37.glidepalette.GlidePalette;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;

import app.addevent.ui.AddEventClickListener;
import app.addevent.ui.AddEventViewModel;
import app.addevent.ui.EventConfigKt;
import app.addevent.ui.SpinnerSelectionListener;
import app.addevent.ui.ThemeColorListener;
import app.addevent.ui.TitleTextWatcher;
import app.event.EventBean;
import app.event.EventDaoImpl;
import app.event.EventListCallable;

import datewheel.DayUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;

/**
 * Adds or edits a countdown event: title, date (solar or lunar), repeat and background picture.
 * Started with "event_id" to edit that event, or with "startTimeKey" (millis) as the date of a new
 * one. Coroutines it starts (the delete) run in its lifecycle scope.
 */
public final class AddEventActivity extends AppCompatActivity implements CoroutineScope {
    public static final int REQUEST_PICTURE = 23;

    public AddEventViewModel viewModel;
    public EditText titleEdit;
    public TextView dateText;
    public TextView previewTitle;
    public TextView previewDate;
    public ImageView backgroundImage;

    @Override
    public CoroutineContext getCoroutineContext() {
        // Uses the lifecycle scope's context, so coroutines launched through this scope are
        // cancelled when the activity is destroyed.
        return LifecycleOwnerKt.getLifecycleScope(this).getCoroutineContext();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_event);
        viewModel = new ViewModelProvider(this).get(AddEventViewModel.class);
        // On recreation the view model still holds the edited event, so the intent is not read
        // again and unsaved edits stay.
        if (viewModel.event == null) {
            viewModel.event = loadEvent(getIntent());
        }
        EventBean event = viewModel.getEvent();

        titleEdit = findViewById(R.id.et_title);
        dateText = findViewById(R.id.tv_date);
        previewTitle = findViewById(R.id.tv_preview_title);
        previewDate = findViewById(R.id.tv_preview_date);
        backgroundImage = findViewById(R.id.iv_bg);
        ((TextView) findViewById(R.id.tv_page_title)).setText(viewModel.isNewEvent ? "添加事件" : "编辑事件");

        findViewById(R.id.tv_tutorial).setOnClickListener(new AddEventClickListener(this, 0));
        findViewById(R.id.iv_back).setOnClickListener(new AddEventClickListener(this, 1));
        findViewById(R.id.tv_save).setOnClickListener(new AddEventClickListener(this, 2));
        findViewById(R.id.tv_cancel).setOnClickListener(new AddEventClickListener(this, 3));
        dateText.setOnClickListener(new AddEventClickListener(this, 4));
        View delete = findViewById(R.id.tv_delete);
        delete.setOnClickListener(new AddEventClickListener(this, 5));
        // Delete is offered only when an existing event was loaded.
        delete.setVisibility(viewModel.isNewEvent ? View.GONE : View.VISIBLE);
        backgroundImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickPicture();
            }
        });

        titleEdit.setText(event.content);
        titleEdit.addTextChangedListener(new TitleTextWatcher(this));
        Spinner repeat = findViewById(R.id.sp_repeat);
        // repeatUnits is used directly as the spinner position, so its values must follow the
        // order of the spinner entries.
        repeat.setSelection(event.repeatUnits);
        repeat.setOnItemSelectedListener(new SpinnerSelectionListener(this));
        refreshTitle();
        refreshDate();
        loadBackground();
    }

    /** The event named by "event_id", or a new one dated "startTimeKey" (default: now). */
    public EventBean loadEvent(Intent intent) {
        int id = intent.getIntExtra("event_id", -1);
        if (id != -1) {
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM EventBean WHERE id = ?", 1);
            query.bindLong(1, id);
            // call() runs the query on the calling thread, which here is the main thread during
            // onCreate.
            List<EventBean> found = new EventListCallable((EventDaoImpl) viewModel.dao, query).call();
            if (!found.isEmpty()) {
                // A missing id, or one that matches no row, falls through to creating a new event.
                viewModel.isNewEvent = false;
                return found.get(0);
            }
        }
        EventBean event = new EventBean();
        event.targetDay = intent.getLongExtra("startTimeKey", System.currentTimeMillis());
        return event;
    }

    /** Shows the title in the preview. */
    public void refreshTitle() {
        // Element 0 of buildDisplayLines is the title text; refreshDate uses element 1 for the
        // date.
        previewTitle.setText(viewModel.getEvent().buildDisplayLines(this)[0]);
    }

    /** Shows the event's date, in its calendar, in the date row and the preview. */
    public void refreshDate() {
        EventBean event = viewModel.getEvent();
        String[] lines = event.buildDisplayLines(this);
        // A lunar event shows the DayUtils text. A solar one shows yyyy-MM-dd, fixed by
        // Locale.CHINA, followed by the weekday name.
        String date = event.lunarDate ? DayUtils.formatDate(event.targetDay, true)
                : new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(event.targetDay))
                + " " + DayUtils.getWeekdayName(event.targetDay);
        dateText.setText((event.lunarDate ? "农历 " : "公历 ") + date);
        previewDate.setText(lines[1]);
        refreshTitle();
    }

    /** The date row: opens the date dialog. */
    public void onDateClick(View v) {
        // Runs an AddEventClickListener of kind 6 with the clicked view. This is a different kind
        // from the 4 set on the date row in onCreate.
        new AddEventClickListener(this, 6).onClick(v);
    }

    public void onSaveClick() {
        EventBean event = viewModel.getEvent();
        // content is trimmed, so a title of only spaces counts as empty and a null content would
        // throw.
        if (event.content.trim().isEmpty()) {
            titleEdit.setError("请输入事件名称");
            return;
        }
        // The toast and finish run as soon as saveEvent returns.
        viewModel.saveEvent();
        Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
        finish();
    }

    public void pickPicture() {
        // The picker allows a single image and returns through onActivityResult with
        // REQUEST_PICTURE.
        EventConfigKt.applyEventConfig(Matisse.from(this), MimeType.ofImage(), true, R.style.AppTheme)
                .countable(false)
                .maxSelectable(1)
                .imageEngine(new GlideEngine())
                .forResult(REQUEST_PICTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or another request code leaves the event's picture unchanged.
        if (requestCode == REQUEST_PICTURE && resultCode == RESULT_OK && data != null) {
            List<String> paths = Matisse.obtainPathResult(data);
            if (paths != null && !paths.isEmpty()) {
                // Only the first path is taken, and maxSelectable(1) makes it the only one.
                viewModel.getEvent().setPath(paths.get(0));
                loadBackground();
            }
        }
    }

    /** Shows the picture (or the default one) and tints the page with its colours. */
    public void loadBackground() {
        String path = viewModel.getEvent().path;
        // A blank path shows the bundled default picture and skips the colour tinting.
        if (path == null || path.trim().isEmpty()) {
            Glide.with(this).load(R.drawable.default_background).into(backgroundImage);
            return;
        }
        // Attaching the palette as the Glide listener takes the colours from the same load that
        // fills the image and hands them to ThemeColorListener.
        GlidePalette palette = GlidePalette.with(path);
        palette.intoCallBack(new ThemeColorListener(this));
        Glide.with(this).load(path).listener(palette).into(backgroundImage);
    }
}
