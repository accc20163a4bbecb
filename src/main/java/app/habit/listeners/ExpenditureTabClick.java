/*
 * Switches the tag manager to mode 0: selects eventTypeTab, deselects bookkeepTypeTab, hides
 * bookkeepTypeContainer and reloads the tags.
 */
package app.habit.listeners;

import android.view.View;

import org.calmetix.havei.activities.ActivitySettingsTagMng;

public class ExpenditureTabClick implements View.OnClickListener {
    public final ActivitySettingsTagMng mng;

    public ExpenditureTabClick(ActivitySettingsTagMng mng) {
        this.mng = mng;
    }

    @Override
    public void onClick(View v) {
        mng.eventTypeTab.setSelected(true);
        mng.bookkeepTypeTab.setSelected(false);
        // mode is assigned before loadTags runs, so the reload happens after the switch.
        mng.mode = 0;
        mng.bookkeepTypeContainer.setVisibility(View.GONE);
        mng.loadTags();

    }
}
