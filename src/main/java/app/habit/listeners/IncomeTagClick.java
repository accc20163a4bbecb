/*
 * Marks the income view on the modify-tag screen selected and the expenditure view unselected, the
 * mirror image of ExpenditureTagClick. It only changes the selection state of those two views.
 */
package app.habit.listeners;

import aa.leke.zz.R;

import android.view.View;

import java.util.Objects;

import org.calmetix.havei.activities.ActivityModifyTag;

public class IncomeTagClick implements View.OnClickListener {
    public final ActivityModifyTag tag;

    public IncomeTagClick(ActivityModifyTag tag) {
        this.tag=tag;
    }
    @Override
    public void onClick(View v) {

        tag.findViewById(R.id.modify_tag_bookkeep_expenditure).setSelected(false);
        tag.findViewById(R.id.modify_tag_bookkeep_income).setSelected(true);
        Objects.requireNonNull(tag);

    }
}
