/*
 * Tests the tag manager reached from the habit tracker and the tag editor it opens. The first test
 * goes through menu item 1 to ActivitySettingsTagMng, then follows the add button's intent, which
 * has no tagID extra, into ActivityModifyTag. There it checks the layout on screen and saves a
 * name with the first icon. The second test inserts a tag and opens it by tapping, deletes it
 * through the confirm dialog, and finds the row kept but marked deleted, and dropped from the list
 * after loadTags.
 */
package org.calmetix.havei.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import android.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import aa.leke.zz.Launcher;
import aa.leke.zz.R;
import app.database.EventDatabaseHelper;
import model.ExtendedItemInfo;
import model.ItemInfo;

@RunWith(RobolectricTestRunner.class)
public class ActivitySettingsTagMngTest {
    private final EventDatabaseHelper db = new EventDatabaseHelper(org.robolectric.RuntimeEnvironment.getApplication(), "Event.db", null, 3);

    // the habit tracker's menu opens the tags; their add button opens the editor in add mode;
    // saving there stores the name and chosen icon
    @Test
    public void addsTagThroughEditor() throws Exception {
        ActivityHabitMain habits = ActivityHabitMainTest.open(false);
        // findItem and clickMenuItem both take the id 1, the id the habit tracker gives this item.
        assertEquals("分类管理", shadowOf(habits).getOptionsMenu().findItem(1).getTitle().toString());
        shadowOf(habits).clickMenuItem(1);
        ActivitySettingsTagMng mng = Launcher.next(habits);
        // Titled after the menu item; event tags hide the 支出/收入 tabs; the selected tab shows; the add button has a sign
        assertEquals("分类管理", mng.getSupportActionBar().getTitle().toString());
        assertFalse(mng.expenditureTab.isShown() || mng.incomeTab.isShown());
        assertNotEquals(mng.eventTypeTab.getCurrentTextColor(), mng.bookkeepTypeTab.getCurrentTextColor());
        assertNotNull(mng.addButton.getDrawable());
        mng.addButton.performClick();
        Intent intent = shadowOf(mng).getNextStartedActivity();
        assertEquals(ActivityModifyTag.class.getName(), intent.getComponent().getClassName());
        // The missing tagID extra is what puts the editor in add mode; the second test shows an
        // edit opening with tagID set.
        assertTrue(!intent.hasExtra("tagID"));

        ActivityModifyTag editor = Robolectric.buildActivity(ActivityModifyTag.class, intent).setup().get();
        // Runs the work the editor posted while starting, before sizes and positions are read.
        shadowOf(Looper.getMainLooper()).idle();
        // No 支出/收入 tabs for an event tag; the icon grid is as tall as its 4 rows, its first two columns
        // side by side on screen, the name field below it on screen and saying what it takes
        assertFalse(editor.findViewById(R.id.modify_tag_bookkeep_expenditure).isShown());
        // The grid must be exactly four row heights tall: rows 100 px tall, for example, need a
        // 400 px grid.
        assertEquals(4 * editor.iconList.getChildAt(0).getHeight(), editor.iconList.getHeight());
        int[] at = new int[2];
        editor.iconList.getChildAt(4).getLocationInWindow(at);
        assertTrue(at[0] > 0 && at[0] + editor.iconList.getChildAt(4).getWidth() <= editor.getWindow().getDecorView().getWidth());
        editor.nameField.getLocationInWindow(at);
        assertTrue(at[1] + editor.nameField.getHeight() <= editor.getWindow().getDecorView().getHeight());
        assertEquals("标签名称", editor.nameField.getHint().toString());
        editor.nameField.setText("阅读");
        // Laid out again by hand at 1000 x 3000, so each icon has a child view that can be
        // clicked.
        editor.iconList.measure(0, 0);
        editor.iconList.layout(0, 0, 1000, 3000);
        editor.iconList.getChildAt(0).performClick();
        shadowOf(editor).clickMenuItem(R.id.save_delete_toolbar_save);

        List<ItemInfo> tags = db.queryTags(Boolean.TRUE);
        assertEquals(1, tags.size());
        assertEquals("阅读", tags.get(0).name);
        // rank holds the chosen icon: clicking child 0 gives 47 here.
        assertEquals(47, tags.get(0).rank);
        assertTrue(editor.isFinishing());
    }

    // a tapped tag opens in edit mode; delete keeps the row but marks it and the list drops it
    @Test
    public void deletedTagLeavesList() {
        ExtendedItemInfo tag = new ExtendedItemInfo();
        tag.name = "锻炼";
        tag.rank = 66;
        int id = (int) db.insertTag(tag);
        ActivitySettingsTagMng mng = Robolectric.buildActivity(ActivitySettingsTagMng.class).setup().get();
        // Measuring and laying out make the list create child views, so child 0 can be tapped.
        mng.tagList.measure(0, 0);
        mng.tagList.layout(0, 0, 1000, 1000);
        assertEquals(1, mng.tagList.getAdapter().getItemCount());
        mng.tagList.getChildAt(0).performClick();
        Intent intent = shadowOf(mng).getNextStartedActivity();
        assertEquals(id, intent.getIntExtra("tagID", -1));

        ActivityModifyTag editor = Robolectric.buildActivity(ActivityModifyTag.class, intent).setup().get();
        assertEquals("锻炼", editor.nameField.getText().toString());
        shadowOf(editor).clickMenuItem(R.id.save_delete_toolbar_delete);
        // The latest dialog is cast to android.app.AlertDialog, so the delete confirmation must be
        // a platform dialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, db.queryTags(Boolean.TRUE).size());
        // The row stays, flagged as deleted, and queryTags(Boolean.TRUE) already leaves it out.
        assertTrue(db.getTagById(id).deleted);
        // Nothing reloads the manager's list on its own here, so loadTags is called directly.
        mng.loadTags();
        assertEquals(0, mng.tagList.getAdapter().getItemCount());
    }
}
