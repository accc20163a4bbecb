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
        mng.expenditureTab.setSelected(false);
        mng.incomeTab.setSelected(true);
        mng.tagType = 1;
        mng.modeBar.setVisibility(View.VISIBLE);
        // Type 1 is income. The reload is left to the mode-one tab's click listener, which also
        // resets the mode to one.
        mng.modeOneTab.performClick();


    }
}
