/*
 * Abstract factory that creates one player of type P per call from a Context.
 */
package app.player;

import android.content.Context;

import xyz.doikki.videoplayer.player.AbstractPlayer;

public abstract class PlayerFactory<P extends AbstractPlayer> {

    public abstract P createPlayer(Context context);
}
