package app.ui;

import aa.youhou.ui.activities.MainActivity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.view.View;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import java.util.Objects;

public final class SwitchClickListener implements View.OnClickListener {
    public final int index;

    public final HomeFragment host;

    /**
     * Indices 0 and 1 open MainActivity with a search or scan action. Every other index toggles
     * one collapsible section and stores its expanded state under a one-character preference key.
     * Index 2 maps to key "0", 3 to "1", and so on up to 7 to "5". Index 8 maps to "7", and any
     * other index falls to default with key "8". A missing key reads as false, so sections start
     * collapsed.
     */
    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                // Throws NullPointerException before the intent is built if host is null.
                Objects.requireNonNull(this.host);
                Intent intent = new Intent(this.host.requireContext(), MainActivity.class);
                intent.setAction("aa.youhou.SEARCH");
                this.host.startActivity(intent);
                return;
            case 1:
                Objects.requireNonNull(this.host);
                Intent intent2 = new Intent(this.host.requireContext(), MainActivity.class);
                intent2.setAction("aa.youhou.SCAN");
                this.host.startActivity(intent2);
                return;
            case 2:
                HomeFragment homeFragment = this.host;
                // The stored flag is the current state. When it is true, the section collapses and
                // false is written; otherwise it expands and true is written.
                if (homeFragment.prefs.getBoolean("0", false)) {
                    // The transition must begin before the visibility changes so those changes are
                    // animated; calling it afterwards would make them jump.
                    TransitionManager.beginDelayedTransition(homeFragment.rootLayout, new AutoTransition());
                    // This section hides two views, searchFlow and searchPanel. The other sections
                    // hide one.
                    homeFragment.searchFlow.setVisibility(View.GONE);
                    homeFragment.searchPanel.setVisibility(View.GONE);
                    // The arrow rotates from 90 to 0 degrees over 400 ms when collapsing, and the
                    // reverse when expanding. It needs to stay in step with the stored flag.
                    ObjectAnimator duration = ObjectAnimator.ofFloat(homeFragment.expandIcon0, "rotation", 90.0f, 0.0f).setDuration(400);
                    duration.start();
                    // apply() writes asynchronously. An immediate reread still sees the new value
                    // from the in-memory preferences.
                    homeFragment.prefs.edit().putBoolean("0", false).apply();
                    return;
                }
                TransitionManager.beginDelayedTransition(homeFragment.rootLayout, new AutoTransition());
                homeFragment.searchFlow.setVisibility(View.VISIBLE);
                homeFragment.searchPanel.setVisibility(View.VISIBLE);
                ObjectAnimator duration2 = ObjectAnimator.ofFloat(homeFragment.expandIcon0, "rotation", 0.0f, 90.0f).setDuration(400);
                duration2.start();
                homeFragment.prefs.edit().putBoolean("0", true).apply();
                return;
            case 3:
                HomeFragment homeFragment2 = this.host;
                if (homeFragment2.prefs.getBoolean("1", false)) {
                    TransitionManager.beginDelayedTransition(homeFragment2.rootLayout, new AutoTransition());
                    homeFragment2.utilityFlow.setVisibility(View.GONE);
                    ObjectAnimator duration3 = ObjectAnimator.ofFloat(homeFragment2.expandIcon1, "rotation", 90.0f, 0.0f).setDuration(400);
                    duration3.start();
                    homeFragment2.prefs.edit().putBoolean("1", false).apply();
                    return;
                }
                TransitionManager.beginDelayedTransition(homeFragment2.rootLayout, new AutoTransition());
                homeFragment2.utilityFlow.setVisibility(View.VISIBLE);
                ObjectAnimator duration4 = ObjectAnimator.ofFloat(homeFragment2.expandIcon1, "rotation", 0.0f, 90.0f).setDuration(400);
                duration4.start();
                homeFragment2.prefs.edit().putBoolean("1", true).apply();
                return;
            case 4:
                HomeFragment homeFragment3 = this.host;
                if (homeFragment3.prefs.getBoolean("2", false)) {
                    TransitionManager.beginDelayedTransition(homeFragment3.rootLayout, new AutoTransition());
                    homeFragment3.deviceFlow.setVisibility(View.GONE);
                    ObjectAnimator duration5 = ObjectAnimator.ofFloat(homeFragment3.expandIcon2, "rotation", 90.0f, 0.0f).setDuration(400);
                    duration5.start();
                    homeFragment3.prefs.edit().putBoolean("2", false).apply();
                    return;
                }
                TransitionManager.beginDelayedTransition(homeFragment3.rootLayout, new AutoTransition());
                homeFragment3.deviceFlow.setVisibility(View.VISIBLE);
                ObjectAnimator duration6 = ObjectAnimator.ofFloat(homeFragment3.expandIcon2, "rotation", 0.0f, 90.0f).setDuration(400);
                duration6.start();
                homeFragment3.prefs.edit().putBoolean("2", true).apply();
                return;
            case 5:
                HomeFragment homeFragment4 = this.host;
                if (homeFragment4.prefs.getBoolean("3", false)) {
                    TransitionManager.beginDelayedTransition(homeFragment4.rootLayout, new AutoTransition());
                    homeFragment4.imageFlow.setVisibility(View.GONE);
                    ObjectAnimator duration7 = ObjectAnimator.ofFloat(homeFragment4.expandIcon3, "rotation", 90.0f, 0.0f).setDuration(400);
                    duration7.start();
                    homeFragment4.prefs.edit().putBoolean("3", false).apply();
                    return;
                }
                TransitionManager.beginDelayedTransition(homeFragment4.rootLayout, new AutoTransition());
                homeFragment4.imageFlow.setVisibility(View.VISIBLE);
                ObjectAnimator duration8 = ObjectAnimator.ofFloat(homeFragment4.expandIcon3, "rotation", 0.0f, 90.0f).setDuration(400);
                duration8.start();
                homeFragment4.prefs.edit().putBoolean("3", true).apply();
                return;
            case 6:
                HomeFragment homeFragment5 = this.host;
                if (homeFragment5.prefs.getBoolean("4", false)) {
                    TransitionManager.beginDelayedTransition(homeFragment5.rootLayout, new AutoTransition());
                    homeFragment5.toolsFlow.setVisibility(View.GONE);
                    ObjectAnimator duration9 = ObjectAnimator.ofFloat(homeFragment5.expandIcon4, "rotation", 90.0f, 0.0f).setDuration(400);
                    duration9.start();
                    homeFragment5.prefs.edit().putBoolean("4", false).apply();
                    return;
                }
                TransitionManager.beginDelayedTransition(homeFragment5.rootLayout, new AutoTransition());
                homeFragment5.toolsFlow.setVisibility(View.VISIBLE);
                ObjectAnimator duration10 = ObjectAnimator.ofFloat(homeFragment5.expandIcon4, "rotation", 0.0f, 90.0f).setDuration(400);
                duration10.start();
                homeFragment5.prefs.edit().putBoolean("4", true).apply();
                return;
            case 7:
                HomeFragment homeFragment6 = this.host;
                if (homeFragment6.prefs.getBoolean("5", false)) {
                    TransitionManager.beginDelayedTransition(homeFragment6.rootLayout, new AutoTransition());
                    homeFragment6.wallpaperFlow.setVisibility(View.GONE);
                    ObjectAnimator duration11 = ObjectAnimator.ofFloat(homeFragment6.expandIcon5, "rotation", 90.0f, 0.0f).setDuration(400);
                    duration11.start();
                    homeFragment6.prefs.edit().putBoolean("5", false).apply();
                    return;
                }
                TransitionManager.beginDelayedTransition(homeFragment6.rootLayout, new AutoTransition());
                homeFragment6.wallpaperFlow.setVisibility(View.VISIBLE);
                ObjectAnimator duration12 = ObjectAnimator.ofFloat(homeFragment6.expandIcon5, "rotation", 0.0f, 90.0f).setDuration(400);
                duration12.start();
                homeFragment6.prefs.edit().putBoolean("5", true).apply();
                return;
            case 8:
                HomeFragment homeFragment7 = this.host;
                if (homeFragment7.prefs.getBoolean("7", false)) {
                    TransitionManager.beginDelayedTransition(homeFragment7.rootLayout, new AutoTransition());
                    homeFragment7.codecFlow.setVisibility(View.GONE);
                    ObjectAnimator duration13 = ObjectAnimator.ofFloat(homeFragment7.expandIcon7, "rotation", 90.0f, 0.0f).setDuration(400);
                    duration13.start();
                    homeFragment7.prefs.edit().putBoolean("7", false).apply();
                    return;
                }
                TransitionManager.beginDelayedTransition(homeFragment7.rootLayout, new AutoTransition());
                homeFragment7.codecFlow.setVisibility(View.VISIBLE);
                ObjectAnimator duration14 = ObjectAnimator.ofFloat(homeFragment7.expandIcon7, "rotation", 0.0f, 90.0f).setDuration(400);
                duration14.start();
                homeFragment7.prefs.edit().putBoolean("7", true).apply();
                return;
            // Catches index 9 and any unexpected value.
            default:
                HomeFragment homeFragment8 = this.host;
                if (homeFragment8.prefs.getBoolean("8", false)) {
                    TransitionManager.beginDelayedTransition(homeFragment8.rootLayout, new AutoTransition());
                    homeFragment8.calcFlow.setVisibility(View.GONE);
                    ObjectAnimator duration15 = ObjectAnimator.ofFloat(homeFragment8.expandIcon8, "rotation", 90.0f, 0.0f).setDuration(400);
                    duration15.start();
                    homeFragment8.prefs.edit().putBoolean("8", false).apply();
                    return;
                }
                TransitionManager.beginDelayedTransition(homeFragment8.rootLayout, new AutoTransition());
                homeFragment8.calcFlow.setVisibility(View.VISIBLE);
                ObjectAnimator duration16 = ObjectAnimator.ofFloat(homeFragment8.expandIcon8, "rotation", 0.0f, 90.0f).setDuration(400);
                duration16.start();
                homeFragment8.prefs.edit().putBoolean("8", true).apply();
                return;
        }
    }

    public SwitchClickListener(HomeFragment homeFragment, int i) {
        this.index = i;
        // The switch has only a default branch, so host is always assigned whatever i is.
        switch (i) {
            default:
                this.host = homeFragment;
                return;
        }
    }
}
