/*
 * Handles clicks for a HomeFragment, with the action fixed by the index passed at construction.
 * Indices 0 and 1 start MainActivity with a search or a scan action; all other indices each toggle
 * a collapsible section of the host. A toggle reads a boolean flag from pf, starts an auto
 * transition on rl, shows or hides the section's views, rotates its indicator image by 90 degrees,
 * and stores the flipped flag, so the stored flag alone decides what the next click does. The flag
 * keys run "0" to "5" for indices 2 to 7, then "7" for 8 and "8" for everything else.
 */
package app.ui;

import aa.youhou.ui.activities.MainActivity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.view.View;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import java.util.Objects;

public final class SwitchClickListener implements View.OnClickListener {
    /**
     * Set at construction and never changed; selects which branch onClick runs.
     */
    public final int index;

    /**
     * Fragment whose context starts the activities and whose views and flags the toggles change.
     */
    public final HomeFragment host;

    @Override
    public final void onClick(View view) {
        // Indices 0 and 1 launch an activity and 2 to 8 each toggle one section; any other value,
        // negative ones included, reaches default and toggles the section keyed "8".
        switch (this.index) {
            case 0:
                // Fails with NullPointerException before requireContext is reached if no host was
                // given.
                Objects.requireNonNull(this.host);
                Intent intent = new Intent(this.host.requireContext(), MainActivity.class);
                // Only the action differs between this launch and the one for index 1.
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
                // The stored flag, false when never written, decides the direction: true means the
                // section is open and this click closes it.
                if (homeFragment.pf.getBoolean("0", false)) {
                    // The delayed transition is begun before the visibility changes so it captures
                    // the old layout and animates the change under rl.
                    TransitionManager.beginDelayedTransition(homeFragment.rl, new AutoTransition());
                    // This section hides two views, flow0 and searchPanel. The other sections
                    // hide one.
                    homeFragment.flow0.setVisibility(View.GONE);
                    homeFragment.searchPanel.setVisibility(View.GONE);
                    // Turns img0 back from 90 to 0 degrees over 400 ms; because ofFloat gets an
                    // explicit start value, a click during a running rotation makes the icon jump
                    // to 90 first.
                    ObjectAnimator duration = ObjectAnimator.ofFloat(homeFragment.img0, "rotation", 90.0f, 0.0f).setDuration(400);
                    duration.start();
                    // Writing false makes the next click take the opening branch below.
                    homeFragment.pf.edit().putBoolean("0", false).apply();
                    return;
                }
                // Opening path: reached when the flag is false or was never stored.
                TransitionManager.beginDelayedTransition(homeFragment.rl, new AutoTransition());
                homeFragment.flow0.setVisibility(View.VISIBLE);
                homeFragment.searchPanel.setVisibility(View.VISIBLE);
                // Turns img0 from 0 to 90 degrees, the reverse of the closing rotation.
                ObjectAnimator duration2 = ObjectAnimator.ofFloat(homeFragment.img0, "rotation", 0.0f, 90.0f).setDuration(400);
                duration2.start();
                // Storing true makes the next click close the section again.
                homeFragment.pf.edit().putBoolean("0", true).apply();
                return;
            case 3:
                HomeFragment homeFragment2 = this.host;
                // Same toggle for flow1 and img1 under key "1": a first click finds no flag, shows
                // flow1, rotates img1 from 0 to 90 and stores true, and a second click reverses
                // all three.
                if (homeFragment2.pf.getBoolean("1", false)) {
                    TransitionManager.beginDelayedTransition(homeFragment2.rl, new AutoTransition());
                    homeFragment2.flow1.setVisibility(View.GONE);
                    ObjectAnimator duration3 = ObjectAnimator.ofFloat(homeFragment2.img1, "rotation", 90.0f, 0.0f).setDuration(400);
                    duration3.start();
                    homeFragment2.pf.edit().putBoolean("1", false).apply();
                    return;
                }
                TransitionManager.beginDelayedTransition(homeFragment2.rl, new AutoTransition());
                homeFragment2.flow1.setVisibility(View.VISIBLE);
                ObjectAnimator duration4 = ObjectAnimator.ofFloat(homeFragment2.img1, "rotation", 0.0f, 90.0f).setDuration(400);
                duration4.start();
                homeFragment2.pf.edit().putBoolean("1", true).apply();
                return;
            case 4:
                HomeFragment homeFragment3 = this.host;
                // Index 4 toggles flow2 and img2 under key "2".
                if (homeFragment3.pf.getBoolean("2", false)) {
                    TransitionManager.beginDelayedTransition(homeFragment3.rl, new AutoTransition());
                    homeFragment3.flow2.setVisibility(View.GONE);
                    ObjectAnimator duration5 = ObjectAnimator.ofFloat(homeFragment3.img2, "rotation", 90.0f, 0.0f).setDuration(400);
                    duration5.start();
                    homeFragment3.pf.edit().putBoolean("2", false).apply();
                    return;
                }
                TransitionManager.beginDelayedTransition(homeFragment3.rl, new AutoTransition());
                homeFragment3.flow2.setVisibility(View.VISIBLE);
                ObjectAnimator duration6 = ObjectAnimator.ofFloat(homeFragment3.img2, "rotation", 0.0f, 90.0f).setDuration(400);
                duration6.start();
                homeFragment3.pf.edit().putBoolean("2", true).apply();
                return;
            case 5:
                HomeFragment homeFragment4 = this.host;
                // Index 5 toggles flow3 and img3 under key "3".
                if (homeFragment4.pf.getBoolean("3", false)) {
                    TransitionManager.beginDelayedTransition(homeFragment4.rl, new AutoTransition());
                    homeFragment4.flow3.setVisibility(View.GONE);
                    ObjectAnimator duration7 = ObjectAnimator.ofFloat(homeFragment4.img3, "rotation", 90.0f, 0.0f).setDuration(400);
                    duration7.start();
                    homeFragment4.pf.edit().putBoolean("3", false).apply();
                    return;
                }
                TransitionManager.beginDelayedTransition(homeFragment4.rl, new AutoTransition());
                homeFragment4.flow3.setVisibility(View.VISIBLE);
                ObjectAnimator duration8 = ObjectAnimator.ofFloat(homeFragment4.img3, "rotation", 0.0f, 90.0f).setDuration(400);
                duration8.start();
                homeFragment4.pf.edit().putBoolean("3", true).apply();
                return;
            case 6:
                HomeFragment homeFragment5 = this.host;
                // Index 6 toggles flow4 and img4 under key "4".
                if (homeFragment5.pf.getBoolean("4", false)) {
                    TransitionManager.beginDelayedTransition(homeFragment5.rl, new AutoTransition());
                    homeFragment5.flow4.setVisibility(View.GONE);
                    ObjectAnimator duration9 = ObjectAnimator.ofFloat(homeFragment5.img4, "rotation", 90.0f, 0.0f).setDuration(400);
                    duration9.start();
                    homeFragment5.pf.edit().putBoolean("4", false).apply();
                    return;
                }
                TransitionManager.beginDelayedTransition(homeFragment5.rl, new AutoTransition());
                homeFragment5.flow4.setVisibility(View.VISIBLE);
                ObjectAnimator duration10 = ObjectAnimator.ofFloat(homeFragment5.img4, "rotation", 0.0f, 90.0f).setDuration(400);
                duration10.start();
                homeFragment5.pf.edit().putBoolean("4", true).apply();
                return;
            case 7:
                HomeFragment homeFragment6 = this.host;
                // Index 7 toggles flow5 and img5 under key "5".
                if (homeFragment6.pf.getBoolean("5", false)) {
                    TransitionManager.beginDelayedTransition(homeFragment6.rl, new AutoTransition());
                    homeFragment6.flow5.setVisibility(View.GONE);
                    ObjectAnimator duration11 = ObjectAnimator.ofFloat(homeFragment6.img5, "rotation", 90.0f, 0.0f).setDuration(400);
                    duration11.start();
                    homeFragment6.pf.edit().putBoolean("5", false).apply();
                    return;
                }
                TransitionManager.beginDelayedTransition(homeFragment6.rl, new AutoTransition());
                homeFragment6.flow5.setVisibility(View.VISIBLE);
                ObjectAnimator duration12 = ObjectAnimator.ofFloat(homeFragment6.img5, "rotation", 0.0f, 90.0f).setDuration(400);
                duration12.start();
                homeFragment6.pf.edit().putBoolean("5", true).apply();
                return;
            case 8:
                HomeFragment homeFragment7 = this.host;
                // Index 8 uses key "7" with flow7 and img7, so here the key no longer equals the
                // index minus two as it does for 2 to 7.
                if (homeFragment7.pf.getBoolean("7", false)) {
                    TransitionManager.beginDelayedTransition(homeFragment7.rl, new AutoTransition());
                    homeFragment7.flow7.setVisibility(View.GONE);
                    ObjectAnimator duration13 = ObjectAnimator.ofFloat(homeFragment7.img7, "rotation", 90.0f, 0.0f).setDuration(400);
                    duration13.start();
                    homeFragment7.pf.edit().putBoolean("7", false).apply();
                    return;
                }
                TransitionManager.beginDelayedTransition(homeFragment7.rl, new AutoTransition());
                homeFragment7.flow7.setVisibility(View.VISIBLE);
                ObjectAnimator duration14 = ObjectAnimator.ofFloat(homeFragment7.img7, "rotation", 0.0f, 90.0f).setDuration(400);
                duration14.start();
                homeFragment7.pf.edit().putBoolean("7", true).apply();
                return;
            // Catches every index not listed above and toggles flow8 and img8 under key "8".
            default:
                HomeFragment homeFragment8 = this.host;
                if (homeFragment8.pf.getBoolean("8", false)) {
                    TransitionManager.beginDelayedTransition(homeFragment8.rl, new AutoTransition());
                    homeFragment8.flow8.setVisibility(View.GONE);
                    ObjectAnimator duration15 = ObjectAnimator.ofFloat(homeFragment8.img8, "rotation", 90.0f, 0.0f).setDuration(400);
                    duration15.start();
                    homeFragment8.pf.edit().putBoolean("8", false).apply();
                    return;
                }
                TransitionManager.beginDelayedTransition(homeFragment8.rl, new AutoTransition());
                homeFragment8.flow8.setVisibility(View.VISIBLE);
                ObjectAnimator duration16 = ObjectAnimator.ofFloat(homeFragment8.img8, "rotation", 0.0f, 90.0f).setDuration(400);
                duration16.start();
                homeFragment8.pf.edit().putBoolean("8", true).apply();
                return;
        }
    }

    /**
     * Any int is accepted without a check, so out-of-range values end up in onClick's default
     * branch.
     */
    public SwitchClickListener(HomeFragment homeFragment, int i) {
        this.index = i;
        // The switch has only a default branch, so host is always assigned the given fragment,
        // null included.
        switch (i) {
            default:
                this.host = homeFragment;
                return;
        }
    }
}
