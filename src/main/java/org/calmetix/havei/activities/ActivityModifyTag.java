/*
 * Creates or edits an event tag. onCreate reads "tag_type" and "tagID" from the launching intent
 * and chooses add mode when no id arrives or modify mode otherwise. It then fills the name field
 * and icon preview and shows a grid of icon choices, where a click updates iconId and the preview.
 * The toolbar's save item checks the name, then inserts a new row or updates the "EventTags" row
 * with the tag's id. The delete item works only in modify mode: after confirmation it rewrites
 * that row with deleted set. tag, iconId, editMode and tagType are set in onCreate and read by the
 * menu handlers, so onCreate must have run first.
 */
package org.calmetix.havei.activities;

import aa.leke.zz.R;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.habit.listeners.ExpenditureTagClick;
import app.habit.listeners.IncomeTagClick;
import app.habit.listeners.TagMngBase;

import java.util.ArrayList;
import java.util.List;

import adapters.TagIconGridAdapter;

import app.database.EventDatabaseHelper;

import model.ExtendedItemInfo;
import model.ItemInfo;

import org.calmetix.havei.adapters.IconAdapter;

public class ActivityModifyTag extends TagMngBase {
    /**
     * Default for the "tag_type" extra, and the only value for which onCreate loads a tag and
     * builds the icon list and the handlers write to the database.
     */
    public static final int TYPE_EVENT = 0;

    /**
     * MODE_ADD is chosen when the intent carries no "tagID"; any other id selects MODE_MODIFY.
     */
    private static final int MODE_ADD = 0;
    private static final int MODE_MODIFY = 1;

    public EditText nameField;
    public ImageView iconView;
    public RecyclerView iconList;

    public EventDatabaseHelper dbHelper;
    public IconAdapter iconAdapter;

    /**
     * In add mode this is a new ExtendedItemInfo, and in modify mode it is the row loaded by id.
     * Its rank field stores the icon id.
     */
    public ItemInfo tag;
    /**
     * Starts from tag.rank, or 103 in add mode, and changes with each grid click. It is copied
     * into tag.rank only when the user saves.
     */
    public int iconId;

    public int editMode;

    public int tagType;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_tag);

        setSupportActionBar((Toolbar) findViewById(R.id.modify_tag_toolbar));
        //noinspection ConstantConditions
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // ActivitySettingsTagMng sends its own mode here.
        tagType = getIntent().getIntExtra("tag_type", TYPE_EVENT);

        // Uses the same database name and version as ActivitySettingsTagMng, so both screens read
        // and write the same tables.
        dbHelper = new EventDatabaseHelper(this, "Event.db", null, 3);
        iconAdapter = new IconAdapter(this);
        nameField = findViewById(R.id.modify_tag_name);
        iconView = findViewById(R.id.modify_tag_icon);
        iconList = findViewById(R.id.modify_tag_icon_list);

        findViewById(R.id.modify_tag_bookkeep_expenditure)
            .setOnClickListener(new ExpenditureTagClick(this));
        findViewById(R.id.modify_tag_bookkeep_income)
            .setOnClickListener(new IncomeTagClick(this));

        final List<ItemInfo> tags = new ArrayList<>();
        List<Integer> iconIds = new ArrayList<>();

        // -1 means the extra is absent. The settings screen leaves it out when the user adds a
        // tag.
        int tagID = getIntent().getIntExtra("tagID", -1);

        // 这个活动有两种模式：
        //  1. 添加标签模式
        //  2. 修改标签模式

        editMode = tagID == -1 ?
            MODE_ADD : MODE_MODIFY;

        if (tagType == TYPE_EVENT) {
            if (editMode == MODE_ADD) {
                //noinspection ConstantConditions
                getSupportActionBar().setTitle(R.string.modify_event_tag_title_add);
                tag = new ExtendedItemInfo();
                iconId = 103;
            } else {
                //noinspection ConstantConditions
                getSupportActionBar().setTitle(R.string.modify_event_tag_title_modify);
                tag = dbHelper.getTagById(tagID);
                // rank holds the saved icon id, so the preview and the grid start at the tag's
                // current icon.
                iconId = tag.rank;
            }

            // Event tags have no bookkeeping type, so that picker is hidden.
            findViewById(R.id.modify_tag_bookkeep_type_container)
                .setVisibility(View.GONE);

            // icons offered for event tags
            iconIds = new ArrayList<>();
            iconIds.add(47);
            iconIds.add(48);
            iconIds.add(49);
            iconIds.add(50);
            iconIds.add(51);
            iconIds.add(52);
            iconIds.add(53);
            iconIds.add(54);
            iconIds.add(56);
            iconIds.add(57);
            iconIds.add(58);
            iconIds.add(59);
            iconIds.add(60);
            iconIds.add(61);
            iconIds.add(62);
            iconIds.add(63);
            iconIds.add(64);
            iconIds.add(65);
            iconIds.add(66);
            iconIds.add(67);
            iconIds.add(68);
            iconIds.add(69);
            iconIds.add(70);
            iconIds.add(72);
            iconIds.add(73);
            iconIds.add(75);
            iconIds.add(77);
            iconIds.add(78);
            iconIds.add(79);
            iconIds.add(80);
            iconIds.add(81);
            iconIds.add(82);
            iconIds.add(83);
            iconIds.add(84);
            iconIds.add(85);
            iconIds.add(87);
            iconIds.add(88);
            iconIds.add(89);
            iconIds.add(90);
            iconIds.add(93);
            iconIds.add(94);
            iconIds.add(95);
            iconIds.add(96);
            iconIds.add(97);
            iconIds.add(98);
            iconIds.add(99);
            iconIds.add(100);
            iconIds.add(101);
            iconIds.add(102);
            iconIds.add(103);
            iconIds.add(104);
            iconIds.add(105);
            iconIds.add(106);
            iconIds.add(107);
            iconIds.add(108);
            iconIds.add(109);
            iconIds.add(111);
            iconIds.add(112);
            iconIds.add(115);
            iconIds.add(117);
            iconIds.add(118);
            iconIds.add(120);
            iconIds.add(121);
            iconIds.add(122);
            iconIds.add(123);
            iconIds.add(124);
            iconIds.add(125);
            iconIds.add(126);
            iconIds.add(127);
            iconIds.add(128);
            iconIds.add(129);
        }

        // Needs tag to have been assigned in the branch above.
        nameField.setText(tag.name);
        iconView.setImageDrawable(iconAdapter.getIcon(iconId));

        // Each icon id becomes an ItemInfo whose id and rank both equal that id, so the click
        // callback can read item.id as the chosen icon; for example, 47 gives id 47 and rank 47.
        for (int icon : iconIds) {
            ItemInfo iconItem = new ItemInfo();

            iconItem.id = icon;
            iconItem.rank = icon;

            tags.add(iconItem);
        }

        // With horizontal orientation the span count of 4 means four rows, and the grid scrolls
        // sideways.
        GridLayoutManager layoutManager = new GridLayoutManager(this,
                                                                4 /* span count */,
                                                                RecyclerView.HORIZONTAL /* orientation */,
                                                                false /* reverseLayout */);
        iconList.setLayoutManager(layoutManager);
        iconList.setAdapter(new TagIconGridAdapter(tags, this, iconId,
                                                   0,
                                                   new TagIconGridAdapter.OnTagClickListener() {
            @Override
            public void onTagClick(ItemInfo item) {
                // Only the field and the preview change here. Nothing is stored until save copies
                // iconId into tag.rank.
                iconId = item.id;
                iconView.setImageDrawable(iconAdapter.getIcon(iconId));
            }
        }));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.save_delete_toolbar, menu);
        menu.findItem(R.id.save_delete_toolbar_save).setIcon(null);
        menu.findItem(R.id.save_delete_toolbar_delete).setIcon(null);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The Up button closes the screen without saving, so unsaved edits are discarded.
            case android.R.id.home:
                finish();
                return true;
            case R.id.save_delete_toolbar_save:
                boolean validate = true;

                // Only an exactly empty name is rejected; a name of only spaces such as "  "
                // passes.
                if (nameField.getText().toString().equals("")) {
                    validate = false;
                    nameField.setError(getString(R.string.modify_tag_empty_name));
                }

                // If the check fails, the activity stays open with the error shown on the field.
                if (validate) {
                    tag.name = nameField.getText().toString();

                    tag.rank = iconId;
                    if (tagType == TYPE_EVENT) {
                        if (editMode == MODE_ADD) {
                            // The cast holds because add mode created an ExtendedItemInfo in
                            // onCreate.
                            dbHelper.insertTag((ExtendedItemInfo) tag);
                        } else {
                            int id = tag.id;
                            // The tag's id becomes the selection argument, so only the row with
                            // that id is rewritten.
                            dbHelper.db.update("EventTags", dbHelper.tagToValues((ExtendedItemInfo) tag),
                                    "id = ?", new String[]{Integer.toString(id)});
                        }
                    }

                    // The screen closes only after a successful write. ActivitySettingsTagMng
                    // reloads its list in onResume, so the change shows on return.
                    finish();
                }
                return true;
            case R.id.save_delete_toolbar_delete:
                // 添加模式不支持删除标签这个功能
                if (editMode == MODE_ADD) {
                    Toast.makeText(this, R.string.modify_tag_mode_add_hint, Toast.LENGTH_SHORT)
                        .show();
                } else {
                    // Writes back the tag's current fields, so a name or icon edited but not saved
                    // is not stored, since those reach tag only through save.
                    final DialogInterface.OnClickListener positive = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (tagType == TYPE_EVENT) {
                                ExtendedItemInfo eventTag = (ExtendedItemInfo) tag;
                                // the tag is only marked as deleted and kept in the table
                                eventTag.deleted = true;
                                dbHelper.db.update("EventTags", dbHelper.tagToValues(eventTag),
                                        "id = ?", new String[]{Integer.toString(eventTag.id)});
                            }

                            finish();
                        }
                    };

                    new AlertDialog.Builder(this)
                        .setTitle(R.string.modify_tag_delete_dialog_title)
                        .setMessage(R.string.modify_tag_delete_dialog_msg)
                        .setPositiveButton(R.string.confirm, positive)
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Cancelling leaves the tag and the database unchanged.
                                dialog.dismiss();
                            }
                        })
                        .show();
                }
                // Returns true at once, even while the dialog is still open.
                return true;
        }

        // All other items go to the superclass.
        return super.onOptionsItemSelected(item);
    }
}
