/*
 * Switches the tag manager to mode 1: selects bookkeepTypeTab, deselects eventTypeTab and shows
 * bookkeepTypeContainer.
 */
package app.habit.listeners;

import android.view.View;

import org.calmetix.havei.activities.ActivitySettingsTagMng;

public class IncomeTabClick implements View.OnClickListener {
    public final ActivitySettingsTagMng mng;

    public IncomeTabClick(ActivitySettingsTagMng mng) {
        this.mng = mng;
    }

    @Override
    public void onClick(View v) {
        mng.eventTypeTab.setSelected(false);
        mng.bookkeepTypeTab.setSelected(true);
        mng.mode = 1;
        mng.bookkeepTypeContainer.setVisibility(View.VISIBLE);
        // performClick runs whatever click listener expenditureTab has, as if the user had tapped
        // it.
        mng.expenditureTab.performClick();


    }
}
