/*
 * Routes clicks from many screens and one settings fragment through a single listener type. Each
 * constructor overload stores the screen as target together with a fixed kind tag. onClick
 * forwards to executeBack, which casts target back according to kind and runs that screen's
 * action. The action is one of these: close the screen, toggle the clock's colour scheme, step a
 * screen through background colours, or pop the fragment back stack. Every other kind calls
 * onBackPressed on the activity.
 */
package app.listeners;

import aa.cc.lee.AppActivity;
import aa.cc.lee.Avatar1Activity;
import aa.cc.lee.AvatarActivity;
import aa.cc.lee.BrowserActivity;
import aa.cc.lee.ClockActivity;
import aa.cc.lee.ConversionActivity;
import aa.cc.lee.DayNewsActivity;
import aa.cc.lee.DonationListActivity;
import aa.cc.lee.HistoryActivity;
import aa.cc.lee.IptvActivity;
import aa.cc.lee.LevelActivity;
import aa.cc.lee.LiveChinaActivity;
import aa.cc.lee.MetalDetectionActivity;
import aa.cc.lee.PictureNineActivity;
import aa.cc.lee.PowerActivity;
import aa.cc.lee.RandomArticleActivity;
import aa.cc.lee.RelativeActivity;
import aa.cc.lee.ScreenActivity;
import aa.cc.lee.SearchActivity;
import aa.cc.lee.SgameActivity;
import aa.cc.lee.VideoDetailsActivity;
import aa.cc.lee.VipVideoBrowserActivity;
import aa.cc.lee.Wallpaper1Activity;
import aa.cc.lee.WallpaperActivity;
import aa.cc.lee.WifiActivity;
import aa.cc.lee.dome.DomeActivity;
import aa.cc.lee.yellow.VideoActivity;
import aa.cc.lee.yellow.ZhiboActivity;
import aa.daoshu.main.WebViewActivity;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.settings.BaseSettingsFragment;

public final class ActivityClickListener implements View.OnClickListener {
    /**
     * Set once by the chosen constructor to a value from 0 to 29. executeBack relies on it to know
     * which concrete type target holds.
     */
    public final int kind;
    /**
     * Held as Object so one field fits every screen. The casts in executeBack are valid only
     * because kind and the constructor's parameter type are set together.
     */
    public final Object target;

    /**
     * Each overload below pairs one screen type with a distinct kind. A new screen needs its own
     * constructor and a case in onClick. Unless onBackPressed suits it, it also needs a case in
     * executeBack.
     */
    public ActivityClickListener(AppActivity activity) {
        this.kind = 0;
        this.target = activity;
    }

    public ActivityClickListener(Avatar1Activity activity) {
        this.kind = 1;
        this.target = activity;
    }

    public ActivityClickListener(AvatarActivity activity) {
        this.kind = 2;
        this.target = activity;
    }

    public ActivityClickListener(BrowserActivity activity) {
        this.kind = 3;
        this.target = activity;
    }

    public ActivityClickListener(ClockActivity activity) {
        this.kind = 4;
        this.target = activity;
    }

    public ActivityClickListener(ConversionActivity activity) {
        this.kind = 5;
        this.target = activity;
    }

    public ActivityClickListener(DayNewsActivity activity) {
        this.kind = 6;
        this.target = activity;
    }

    public ActivityClickListener(DonationListActivity activity) {
        this.kind = 7;
        this.target = activity;
    }

    public ActivityClickListener(HistoryActivity activity) {
        this.kind = 8;
        this.target = activity;
    }

    public ActivityClickListener(IptvActivity activity) {
        this.kind = 9;
        this.target = activity;
    }

    public ActivityClickListener(LevelActivity activity) {
        this.kind = 10;
        this.target = activity;
    }

    public ActivityClickListener(LiveChinaActivity activity) {
        this.kind = 11;
        this.target = activity;
    }

    public ActivityClickListener(MetalDetectionActivity activity) {
        this.kind = 12;
        this.target = activity;
    }

    public ActivityClickListener(PictureNineActivity activity) {
        this.kind = 13;
        this.target = activity;
    }

    public ActivityClickListener(PowerActivity activity) {
        this.kind = 14;
        this.target = activity;
    }

    public ActivityClickListener(RandomArticleActivity activity) {
        this.kind = 15;
        this.target = activity;
    }

    public ActivityClickListener(RelativeActivity activity) {
        this.kind = 16;
        this.target = activity;
    }

    public ActivityClickListener(ScreenActivity activity) {
        this.kind = 17;
        this.target = activity;
    }

    public ActivityClickListener(SearchActivity activity) {
        this.kind = 18;
        this.target = activity;
    }

    public ActivityClickListener(SgameActivity activity) {
        this.kind = 19;
        this.target = activity;
    }

    public ActivityClickListener(VideoDetailsActivity activity) {
        this.kind = 20;
        this.target = activity;
    }

    public ActivityClickListener(VipVideoBrowserActivity activity) {
        this.kind = 21;
        this.target = activity;
    }

    public ActivityClickListener(Wallpaper1Activity activity) {
        this.kind = 22;
        this.target = activity;
    }

    public ActivityClickListener(WallpaperActivity activity) {
        this.kind = 23;
        this.target = activity;
    }

    public ActivityClickListener(WifiActivity activity) {
        this.kind = 24;
        this.target = activity;
    }

    public ActivityClickListener(DomeActivity activity) {
        this.kind = 25;
        this.target = activity;
    }

    public ActivityClickListener(VideoActivity activity) {
        this.kind = 26;
        this.target = activity;
    }

    public ActivityClickListener(ZhiboActivity activity) {
        this.kind = 27;
        this.target = activity;
    }

    public ActivityClickListener(WebViewActivity activity) {
        this.kind = 28;
        this.target = activity;
    }

    /**
     * Kind 29 must keep its own case in executeBack: the default branch would cast this fragment
     * to ComponentActivity and throw ClassCastException.
     */
    public ActivityClickListener(BaseSettingsFragment fragment) {
        this.kind = 29;
        this.target = fragment;
    }

    @Override
    public void onClick(View view) {
        // Every kind a constructor can set, 0 through 29, leads to executeBack. Because this
        // switch has no default, a kind with no case here would make the click do nothing.
        switch (kind) {
            case 0: executeBack(); return;
            case 1: executeBack(); return;
            case 2: executeBack(); return;
            case 3: executeBack(); return;
            case 4: executeBack(); return;
            case 5: executeBack(); return;
            case 6: executeBack(); return;
            case 7: executeBack(); return;
            case 8: executeBack(); return;
            case 9: executeBack(); return;
            case 10: executeBack(); return;
            case 11: executeBack(); return;
            case 12: executeBack(); return;
            case 13: executeBack(); return;
            case 14: executeBack(); return;
            case 15: executeBack(); return;
            case 16: executeBack(); return;
            case 17: executeBack(); return;
            case 18: executeBack(); return;
            case 19: executeBack(); return;
            case 20: executeBack(); return;
            case 21: executeBack(); return;
            case 22: executeBack(); return;
            case 23: executeBack(); return;
            case 24: executeBack(); return;
            case 25: executeBack(); return;
            case 26: executeBack(); return;
            case 27: executeBack(); return;
            case 28: executeBack(); return;
            case 29: executeBack(); return;
        }
    }

    // Runs the click action of the screen this listener was created for.
    private void executeBack() {
        // Kinds 3, 21 and 28 close their screen with finish() instead of going through
        // onBackPressed. Kinds 4, 17 and 29 have their own actions, and all remaining kinds reach
        // the default branch.
        switch (kind) {
            case 3:
                ((BrowserActivity) target).finish();
                return;
            case 4: {
                ClockActivity ca = (ClockActivity) target;
                // isOld records which of the two colour schemes is showing. Each tap flips it,
                // then animates to the other scheme, so consecutive taps alternate.
                if (ca.isOld) {
                    ca.isOld = false;
                    // ObjectAnimator finds setBackgroundColor on rootContainer from the property
                    // name and calls it with interpolated values over 800 ms.
                    ObjectAnimator animator1 = ObjectAnimator.ofInt(ca.rootContainer, "BackgroundColor", -1, -16777216)
                            .setDuration(800);
                    // ArgbEvaluator blends each colour channel separately. Without it the two
                    // packed ints would be interpolated as plain numbers and pass through
                    // unrelated colours.
                    animator1.setEvaluator(new ArgbEvaluator());
                    animator1.setRepeatMode(ValueAnimator.RESTART);
                    animator1.start();
                    // Both text views animate between the same two values as the background but in
                    // the opposite direction, so text and background swap colours together.
                    ObjectAnimator animator2 = ObjectAnimator.ofInt(ca.tvTime, "TextColor", -16777216, -1)
                            .setDuration(800);
                    animator2.setEvaluator(new ArgbEvaluator());
                    animator2.setRepeatMode(ValueAnimator.RESTART);
                    animator2.start();
                    ObjectAnimator animator3 = ObjectAnimator.ofInt(ca.tvTimeSec, "TextColor", -16777216, -1)
                            .setDuration(800);
                    animator3.setEvaluator(new ArgbEvaluator());
                    animator3.setRepeatMode(ValueAnimator.RESTART);
                    animator3.start();
                } else {
                    // The same three animations with start and end values exchanged, which brings
                    // back the other scheme.
                    ca.isOld = true;
                    ObjectAnimator animator1 = ObjectAnimator.ofInt(ca.rootContainer, "BackgroundColor", -16777216, -1)
                            .setDuration(800);
                    animator1.setEvaluator(new ArgbEvaluator());
                    animator1.setRepeatMode(ValueAnimator.RESTART);
                    animator1.start();
                    ObjectAnimator animator2 = ObjectAnimator.ofInt(ca.tvTime, "TextColor", -1, -16777216)
                            .setDuration(800);
                    animator2.setEvaluator(new ArgbEvaluator());
                    animator2.setRepeatMode(ValueAnimator.RESTART);
                    animator2.start();
                    ObjectAnimator animator3 = ObjectAnimator.ofInt(ca.tvTimeSec, "TextColor", -1, -16777216)
                            .setDuration(800);
                    animator3.setEvaluator(new ArgbEvaluator());
                    animator3.setRepeatMode(ValueAnimator.RESTART);
                    animator3.start();
                }
                return;
            }
            case 17: {
                // Each tap shows the next background colour; the tap after the last one closes the screen.
                ScreenActivity sa = (ScreenActivity) target;
                // The checks run from the highest step down so that each tap advances only one
                // step. With colorStep 0, only the last test matches: the colour is set and
                // colorStep becomes 1, and the tests already passed cannot see it. In ascending
                // order, one tap would cascade through every step.
                if (sa.colorStep == 3) { sa.finish(); }
                if (sa.colorStep == 2) { sa.rootContainer.setBackgroundColor(-1); sa.colorStep++; }
                if (sa.colorStep == 1) { sa.rootContainer.setBackgroundColor(-16776962); sa.colorStep++; }
                // Trace: taps one, two and three find colorStep at 0, 1 and 2 and set three
                // colours in turn. The fourth tap finds 3 and calls finish(). colorStep stays at
                // 3, so any later tap before the screen closes calls finish() again.
                if (sa.colorStep == 0) { sa.rootContainer.setBackgroundColor(-16711935); sa.colorStep++; }
                return;
            }
            case 21: ((VipVideoBrowserActivity) target).finish(); return;
            case 28: ((WebViewActivity) target).finish(); return;
            case 29: {
                BaseSettingsFragment fragment = (BaseSettingsFragment) target;
                // When getActivity() yields no activity the click does nothing; popBackStack() is reached only with a
                // non-null manager.
                FragmentActivity host = fragment.getActivity();
                if (host != null) {
                    FragmentManager manager = host.getSupportFragmentManager();
                    if (manager != null) {
                        manager.popBackStack();
                    }
                }
                return;
            }
            // The cast assumes every remaining kind's target is a ComponentActivity. onBackPressed
            // then runs that activity's normal back handling.
            default: ((ComponentActivity) target).onBackPressed();
        }
    }
}
