/*
 * Marks the expenditure view on the modify-tag screen selected and the income view unselected, the
 * mirror image of IncomeTagClick. It only changes the selection state of those two views.
 */
package app.habit.listeners;

import aa.leke.zz.R;

import android.view.View;

import java.util.Objects;

import org.calmetix.havei.activities.ActivityModifyTag;

public class ExpenditureTagClick implements View.OnClickListener {
    public final ActivityModifyTag tag;


    public ExpenditureTagClick(ActivityModifyTag tag){
        this.tag=tag;

    }

    @Override
    public void onClick(View v) {
        tag.findViewById(R.id.modify_tag_bookkeep_expenditure).setSelected(true);
        tag.findViewById(R.id.modify_tag_bookkeep_income).setSelected(false);
        Objects.requireNonNull(tag);
    }
}
