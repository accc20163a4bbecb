/*
 * Updates the owning BrowserFragment's toolbar in one of two modes, chosen by which constructor
 * was used. Mode 0 writes a count into the countText badge, capping it at "99+". Mode 1 recolours
 * the toolbar icons and title to opaque white or opaque black according to AppUtils.isColorDark,
 * then animates from detailLayout's current background colour to the new colour, passing each
 * frame to an AnimatorUpdateHandler built on the fragment. Each binding and view lookup is
 * null-checked, so a task that runs after the binding is gone changes nothing in that step.
 */
package app.browser;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import app.ui.binding.MainLayoutBinding;
import app.util2.AppUtils;

import kotlin.jvm.internal.Intrinsics;

public final class BadgeOrThemeTask implements Runnable {
    
    /**
     * 0 selects the badge update; the switch sends any other value to the theme branch.
     */
    public final int mode;
    public final BrowserFragment owner;

    /**
     * Both constructors take the same types, so the argument order alone picks the mode: fragment
     * first gives the badge count (mode 0).
     */
    public BadgeOrThemeTask(BrowserFragment browserFragment, int i) {
        this.mode = 0;
        this.owner = browserFragment;
        this.value = i;
    }
    
    /**
     * Colour first gives the theme update (mode 1); the colour is an ARGB int.
     */
    public BadgeOrThemeTask(int themeColor, BrowserFragment browserFragment) {
        this.mode = 1;
        this.value = themeColor;
        this.owner = browserFragment;
    }

    /**
     * Holds the badge count in mode 0 and the target ARGB colour in mode 1.
     */
    public final int value;

    @Override // java.lang.Runnable
    public final void run() {

    
        switch (this.mode) {
            case 0: {
                BrowserFragment this$0 = this.owner;
                int count = this.value;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                MainLayoutBinding mainLayoutBinding = this$0.binding;
                TextView textView = mainLayoutBinding == null ? null : mainLayoutBinding.countText;
                if (textView != null) {
                    // A count of 99 shows "99"; 100 or more shows "99+".
                    textView.setText(count > 99 ? "99+" : String.valueOf(count));
                }
                return;
            }
            default:
                
                BrowserFragment this$0 = this.owner;
                int color = this.value;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // When isColorDark returns false, every control is set to -1, which is 0xFFFFFFFF,
                // opaque white.
                if (!AppUtils.isColorDark(color)) {
                    MainLayoutBinding mainLayoutBinding = this$0.binding;
                    if (!(mainLayoutBinding == null || 
                        (mainLayoutBinding.optionsButton) == null)) {
                        mainLayoutBinding.optionsButton.setColorFilter(-1);
                    }
                    MainLayoutBinding mainLayoutBinding2 = this$0.binding;
                    if (!(mainLayoutBinding2 == null || 
                        
                        (mainLayoutBinding2.downloadButton) == null)) {
                        mainLayoutBinding2.downloadButton.setColorFilter(-1);
                    }
                    MainLayoutBinding mainLayoutBinding3 = this$0.binding;
                    if (!(mainLayoutBinding3 == null || 
                        
                        (mainLayoutBinding3.favoriteButton) == null)) {
                        mainLayoutBinding3.favoriteButton.setColorFilter(-1);
                    }
                    MainLayoutBinding mainLayoutBinding4 = this$0.binding;
                    if (!(mainLayoutBinding4 == null || 
                        

                        (mainLayoutBinding4.titleText) == null)) {
                        mainLayoutBinding4.titleText.setTextColor(-1);
                    }
                    MainLayoutBinding mainLayoutBinding5 = this$0.binding;
                    if (!(mainLayoutBinding5 == null || 
                        
                        (mainLayoutBinding5.indicatorButton) == null)) {
                        mainLayoutBinding5.indicatorButton.setColorFilter(-1);
                    }
                    MainLayoutBinding mainLayoutBinding6 = this$0.binding;
                    // indicatorButton gets its paint colour set as well as its colour filter, so
                    // the text it draws takes the same colour.
                    Paint paint = (mainLayoutBinding6 == null || 
                        (mainLayoutBinding6.indicatorButton) == null) ? null : mainLayoutBinding6.indicatorButton.getPaint();
                    if (paint != null) {
                        paint.setColor(-1);
                    }
                    MainLayoutBinding mainLayoutBinding7 = this$0.binding;
                    if (!(mainLayoutBinding7 == null || 
                        
                        (mainLayoutBinding7.shareButton) == null)) {
                        mainLayoutBinding7.shareButton.setColorFilter(-1);
                    }
                } else {
                    // -16777216 is 0xFF000000, opaque black, used when isColorDark returns true.
                    MainLayoutBinding mainLayoutBinding8 = this$0.binding;
                    if (!(mainLayoutBinding8 == null || 
                        
                        (mainLayoutBinding8.optionsButton) == null)) {
                        mainLayoutBinding8.optionsButton.setColorFilter(-16777216);
                    }
                    MainLayoutBinding mainLayoutBinding9 = this$0.binding;
                    if (!(mainLayoutBinding9 == null || 
                        
                        (mainLayoutBinding9.downloadButton) == null)) {
                        mainLayoutBinding9.downloadButton.setColorFilter(-16777216);
                    }
                    MainLayoutBinding mainLayoutBinding10 = this$0.binding;
                    if (!(mainLayoutBinding10 == null || 
                        
                        (mainLayoutBinding10.favoriteButton) == null)) {
                        mainLayoutBinding10.favoriteButton.setColorFilter(-16777216);
                    }
                    MainLayoutBinding mainLayoutBinding11 = this$0.binding;
                    if (!(mainLayoutBinding11 == null || 
                        
                        (mainLayoutBinding11.titleText) == null)) {
                        mainLayoutBinding11.titleText.setTextColor(-16777216);
                    }
                    MainLayoutBinding mainLayoutBinding12 = this$0.binding;
                    if (!(mainLayoutBinding12 == null || 
                        
                        (mainLayoutBinding12.indicatorButton) == null)) {
                        mainLayoutBinding12.indicatorButton.setColorFilter(-16777216);
                    }
                    MainLayoutBinding mainLayoutBinding13 = this$0.binding;
                    Paint paint2 = (mainLayoutBinding13 == null || 
                        (mainLayoutBinding13.indicatorButton) == null) ? null : mainLayoutBinding13.indicatorButton.getPaint();
                    if (paint2 != null) {
                        paint2.setColor(-16777216);
                    }
                    MainLayoutBinding mainLayoutBinding14 = this$0.binding;
                    if (!(mainLayoutBinding14 == null || 
                        
                        (mainLayoutBinding14.shareButton) == null)) {
                        mainLayoutBinding14.shareButton.setColorFilter(-16777216);
                    }
                }
                // Stays null when the binding or detailLayout is missing, in which case the
                // animation starts from white (-1).
                ColorDrawable colorDrawable = null;
                MainLayoutBinding mainLayoutBinding15 = this$0.binding;
                if (!(mainLayoutBinding15 == null || 
                    (mainLayoutBinding15.detailLayout) == null)) {
                    colorDrawable = (ColorDrawable) mainLayoutBinding15.detailLayout.getBackground();
                }
                // ArgbEvaluator interpolates each channel between the start colour and the target
                // colour, so the background moves smoothly to the new colour.
                ValueAnimator ofObject = ValueAnimator.ofObject(new ArgbEvaluator(), new Object[] { Integer.valueOf(colorDrawable == null ? -1 : colorDrawable.getColor()), Integer.valueOf(color) });
                ofObject.addUpdateListener(new AnimatorUpdateHandler(this$0));
                // The animation runs for 250 ms from the moment start is called.
                ofObject.setDuration(250L);
                ofObject.start();

                return;
        }
    }
}
