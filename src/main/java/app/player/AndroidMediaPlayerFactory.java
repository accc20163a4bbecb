/*
 * Player factory that returns a new AndroidMediaPlayer for the given Context on each call;
 * PlayerConfig installs it as the default.
 */
package app.player;

import android.content.Context;

import xyz.doikki.videoplayer.player.AbstractPlayer;
import xyz.doikki.videoplayer.player.AndroidMediaPlayer;

public class AndroidMediaPlayerFactory extends PlayerFactory {

    @Override
    public AbstractPlayer createPlayer(Context context) {
        return new AndroidMediaPlayer(context);
    }
}
