/*
 * Selects expenditureTab, deselects incomeTab, then reloads the manager's tags; the selection is
 * set before loadTags runs.
 */
package app.habit.listeners;

import android.view.View;

import java.util.Objects;

import org.calmetix.havei.activities.ActivitySettingsTagMng;

public class TagModeOneClick implements View.OnClickListener {


    public final ActivitySettingsTagMng mng;

    public TagModeOneClick(ActivitySettingsTagMng mng) {
        this.mng=mng;
    }
    @Override
    public void onClick(View v) {

        mng.expenditureTab.setSelected(true);
        mng.incomeTab.setSelected(false);
        Objects.requireNonNull(mng);
        mng.loadTags();

    }
}
