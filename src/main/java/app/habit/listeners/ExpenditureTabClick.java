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
        mng.expenditureTab.setSelected(true);
        mng.incomeTab.setSelected(false);
        // Type 0 is expenditure. The mode bar is only shown for income, so it is hidden before the
        // tags reload.
        mng.tagType = 0;
        mng.modeBar.setVisibility(View.GONE);
        mng.refreshTags();

    }
}
