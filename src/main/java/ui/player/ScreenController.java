/*
 * Contract for screen-level player state: display cutout handling, fullscreen toggling, and a lock
 * flag with getter and setter.
 */
package ui.player;

public interface ScreenController {
    boolean isInCutout();

    void enterCutoutMode();

    void exitCutoutMode();

    void updateCutout();

    int getCutoutHeight();

    void hideCutout();

    void showCutout();

    boolean isFullscreen();

    void toggleFullscreen();

    boolean isLocked();

    void setLocked(boolean locked);
}
