/*
 * Extends the player view contract with calls for control colors, hiding controls, an auto-hide
 * timeout, seek step and reset.
 */
package ui.player;

public interface PlayerControls extends PlayerView{
    /**
     * 设置控制器的颜色
     */
    void setProgressColors(int foreground, int secondary, int disabledText);

    /**
     * 隐藏所有的控制组件
     */
    void hideControls();


    void setTimeout(int mDefaultTimeout);

    void setSeekStep(int seekStep);

    void resetControls();
}
