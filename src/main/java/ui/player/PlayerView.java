/*
 * Contract for a player's on-screen UI: header and footer heights, item state, orientation layout,
 * animated show and hide, its root View, and resizing to the video's dimensions.
 */
package ui.player;

import android.view.View;
import android.view.animation.Animation;

import com.zhihu.matisse.SelectionCreator;

public interface PlayerView {
    /**
     * 设置header的高度
     */
    void setHeaderHeight(int height);

    /**
     * 设置footer的高度
     */
    void setFooterHeight(int height);

    /**
     * 设置视频属性
     */
    void setItemState(SelectionCreator mCastItemsState);

    /**
     * 设置UI的横竖屏
     */
    void setExpanded(boolean expanded);

    /**
     * 设置UI动画显示和隐藏
     */
    void animateVisibility( boolean visible, Animation anim);

    /**
     * 获取Player的View
     */
    View getView();

    /**
     * 设置视频比例
     */
    void resize(int videoWidth, int videoHeight);
}
