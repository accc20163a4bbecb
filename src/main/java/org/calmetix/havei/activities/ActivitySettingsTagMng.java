/*
 * Shows tags in a four-column vertical grid and opens ActivityModifyTag to add or edit them. The
 * mode comes from the "mode" extra, defaulting to TAG_MODE_ONE. It decides which tags loadTags
 * fetches and is passed on as "tag_type". Tapping a tag sends that tag's id, while the add button
 * sends none. onResume reloads the list, so changes made in ActivityModifyTag appear when the user
 * comes back.
 */
package org.calmetix.havei.activities;

import aa.leke.zz.R;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.habit.listeners.ExpenditureTabClick;
import app.habit.listeners.IncomeTabClick;
import app.habit.listeners.TagModeOneClick;
import app.habit.listeners.TagModeTwoClick;
import app.habit.listeners.TagMngBase;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import adapters.TagIconGridAdapter;

import app.database.EventDatabaseHelper;

import model.ItemInfo;

public class ActivitySettingsTagMng extends TagMngBase {
    /**
     * TAG_MODE_ONE is 0, the same as ActivityModifyTag.TYPE_EVENT, so passing it as "tag_type"
     * opens the event-tag editor.
     */
    private static final int TAG_MODE_ONE = 0;
    private static final int TAG_MODE_TWO = 1;

    public static final int DEFAULT_MODE = TAG_MODE_ONE;

    // 一些可修改视图
    public TextView eventTypeTab; // 事件类型
    public TextView bookkeepTypeTab; // 记账类型
    public MaterialCardView bookkeepTypeContainer;
    public TextView expenditureTab; // 支出标签
    public TextView incomeTab; // 收入标签
    public RecyclerView tagList; // 标签列表
    public FloatingActionButton addButton; // 添加标签

    public EventDatabaseHelper dbHelper;

    public int mode;

    /**
     * The adapter holds this same list object, and loadTags refills it in place. Assigning a new
     * list would leave the adapter showing the old one.
     */
    public List<ItemInfo> tags = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_tags_mng);

        setSupportActionBar((Toolbar) findViewById(R.id.settings_tags_mng_toolbar));
        //noinspection ConstantConditions
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        dbHelper = new EventDatabaseHelper(this, "Event.db", null, 3);

        eventTypeTab = findViewById(R.id.settings_tag_type_event);
        bookkeepTypeTab = findViewById(R.id.settings_tag_type_bookkeep);
        tagList = findViewById(R.id.settings_tag_list);
        addButton = findViewById(R.id.settings_tag_add);
        bookkeepTypeContainer =
                findViewById(R.id.settings_tag_bookkeep_type_container);
        expenditureTab = findViewById(R.id.settings_tag_bookkeep_expenditure);
        incomeTab = findViewById(R.id.settings_tag_bookkeep_income);

        GridLayoutManager layoutManager = new GridLayoutManager(this,
                                                                4 /* span count */,
                                                                RecyclerView.VERTICAL /* orientation */,
                                                                false /* reverseLayout */);
        tagList.setLayoutManager(layoutManager);
        tagList.setAdapter(new TagIconGridAdapter(tags, this, 1,
                                                  new TagIconGridAdapter.OnTagClickListener() {
            @Override
            public void onTagClick(ItemInfo item) {
                // Passes the current mode and the tapped tag's id, so the editor opens in modify
                // mode.
                newModifyTagActivity(mode, item.id);
            }
        }));

        // the add button toggles its visibility with the scroll direction
        tagList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Scrolling down (dy > 0) hides the button, and scrolling up or no vertical
                // movement shows it again.
                if (dy > 0)
                    addButton.hide();
                else
                    addButton.show();
            }
        });

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newModifyTagActivity(mode, -1 /* tag id */);
            }
        });

        eventTypeTab.setOnClickListener(new ExpenditureTabClick(this));
        bookkeepTypeTab.setOnClickListener(new IncomeTabClick(this));
        expenditureTab.setOnClickListener(new TagModeOneClick(this));
        incomeTab.setOnClickListener(new TagModeTwoClick(this));

        // mode is set inside the switch expression, before the tab click runs. A value matching
        // neither case clicks no tab.
        switch (mode = getIntent().getIntExtra("mode", DEFAULT_MODE)) {
            case TAG_MODE_ONE:
                eventTypeTab.performClick();
                break;
            case TAG_MODE_TWO:
                bookkeepTypeTab.performClick();
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void newModifyTagActivity(int mode, int tagID) {
        Intent intent = new Intent(ActivitySettingsTagMng.this, ActivityModifyTag.class);

        intent.putExtra("tag_type", mode);

        // When -1 is passed, the extra is left out, so ActivityModifyTag falls back to its own -1
        // default and uses add mode.
        if (tagID != -1)
            intent.putExtra("tagID", tagID);

        startActivity(intent);
    }

    public final void loadTags() {
        // Clears first, so TAG_MODE_TWO, which adds nothing, leaves the list empty.
        tags.clear();

        switch (mode) {
            case TAG_MODE_ONE:
                tags.addAll(dbHelper.queryTags(Boolean.TRUE));
                break;
            case TAG_MODE_TWO:
                // no bookkeeping tags are loaded, the list stays empty
                break;
        }

        // The adapter is never null here, because onCreate sets it before onResume calls this
        // method.
        tagList.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadTags();
    }
}
