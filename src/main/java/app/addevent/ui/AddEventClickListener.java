/*
 * Routes a click on the add-event screen to one action, chosen by the index fixed when the
 * listener is built. Indexes 0 to 5 open the tutorial web view, finish the activity, save, hand
 * the view to the activity's date handler, or ask for confirmation before deleting. The delete
 * path wraps DeleteConfirmAction in FunctionClickListener, so the deletion runs only if the
 * snackbar action is tapped. Any other index builds a solar/lunar date picker preloaded from the
 * view model's current event.
 */
package app.addevent.ui;

import aa.daoshu.main.AddEventActivity;
import aa.daoshu.main.WebViewActivity;
import aa.daoshu.other.DatePickDoubleViewDialog;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import datewheel.DateConfirmListener;
import datewheel.DismissListener;
import datewheel.TabSwitchListener;

import app.event.EventBean;

import java.util.Date;

/**
 * Click listener for various UI actions
 */
public final class AddEventClickListener implements View.OnClickListener {
    /**
     * These fields are final and set from constant expressions, which makes them constant
     * variables, so they can serve as switch case labels.
     */
    private final int ACTION_NAVIGATE_TO_TUTORIAL = 0;
    private final int ACTION_NAVIGATE_BACK = 1;
    private final int ACTION_SAVE_EVENT = 2;
    private final int ACTION_CLOSE_ACTIVITY = 3;
    private final int ACTION_SHOW_DATE_PICKER = 4;
    private final int ACTION_SHOW_DELETE_CONFIRMATION = 5;

    /**
     * Values 0 to 5 match the action constants; every other value falls through to the default
     * date-picker branch.
     */
    public final int index;
    public final AddEventActivity activity;
    
    public AddEventClickListener(AddEventActivity activity, int actionIndex) {
        this.activity = activity;
        this.index = actionIndex;
    }

    @Override
    public final void onClick(View v) {
        switch (index){
            case ACTION_NAVIGATE_TO_TUTORIAL:
                // Open the web view
                org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(activity, WebViewActivity.class, new kotlin.Pair[0]);
                break;

            // The back and close actions both just finish the activity.
            case ACTION_NAVIGATE_BACK:
                activity.finish();
                break;

            case ACTION_SAVE_EVENT:
                activity.onSaveClick();
                break;

            case ACTION_CLOSE_ACTIVITY:
                activity.finish();
                break;

            case ACTION_SHOW_DATE_PICKER:
                activity.onDateClick(v);
                break;

            case ACTION_SHOW_DELETE_CONFIRMATION:
                // Show confirmation snackbar before deleting
                DeleteConfirmAction deleteAction = new DeleteConfirmAction(activity);
                // The message is short-lived, so nothing is deleted unless the action is tapped
                // before the snackbar disappears.
                Snackbar snackbar = Snackbar.make(v, "确定删除吗？", Snackbar.LENGTH_SHORT);
                // On tap, the wrapper passes the clicked view to DeleteConfirmAction.invoke, which
                // launches the delete job.
                snackbar.setAction("确定", new FunctionClickListener(deleteAction));
                snackbar.show();
                break;

            default:
                // Show date picker dialog
                EventBean currentEvent = activity.viewModel.getEvent();

                // Each picker setting is assigned before show() is called.
                DatePickDoubleViewDialog datePickDialog = new DatePickDoubleViewDialog(activity);
                datePickDialog.yearLimit = 100;
                datePickDialog.title = "选择日期";
                datePickDialog.firstTabContent = "公历";
                datePickDialog.secondTabContent = "农历";
                datePickDialog.selectedTab = 0;
                datePickDialog.cancelListener = null;
                datePickDialog.tabChangedListener = new TabSwitchListener(datePickDialog);
                // The confirm listener receives the same event instance that is read above, along
                // with the dialog and the activity.
                datePickDialog.confirmListener = new DateConfirmListener(currentEvent, datePickDialog, activity);
                datePickDialog.setOnDismissListener(new DismissListener());
                // Counting from zero, row 4 is the middle of the nine visible rows.
                datePickDialog.selectedRow = 4;
                datePickDialog.visibleRows = 9;

                long targetDayMs = currentEvent.targetDay;
                // A targetDay of 0 is treated as unset, so the picker opens on the current time
                // instead of on the epoch.
                if (targetDayMs == 0) {
                    // For new events, default to today
                    datePickDialog.selectedDate = new Date(System.currentTimeMillis());
                } else {
                    // Use saved event date
                    datePickDialog.selectedDate = new Date(targetDayMs);
                }
                // The radio buttons are set only after show(), and exactly one of them ends up
                // checked, following the event's lunarDate flag.
                datePickDialog.show();
                boolean isLunar = currentEvent.lunarDate;
                if (!isLunar) {
                    // Solar calendar is default
                    datePickDialog.solarRadio.setChecked(true);
                    datePickDialog.lunarRadio.setChecked(false);
                } else {
                    // Lunar calendar selected
                    datePickDialog.solarRadio.setChecked(false);
                    datePickDialog.lunarRadio.setChecked(true);
                }
                break;

        }
    }
}
