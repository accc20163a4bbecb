/*
 * Each click inflates a fresh dialog layout and seeds the switch and both volume sliders from the
 * shared Ref holders, so the dialog opens with the last accepted values. The holders are handed on
 * to the OK and Reset listeners, which are where they change. Cancel has no listener and leaves
 * them as they were. The pitch slider is not seeded here and starts from its layout value each
 * time.
 */
package listeners;

import android.view.View;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.slider.Slider;
import com.google.android.material.switchmaterial.SwitchMaterial;

import aa.leke.zz.R;
import aa.youhou.ui.activities.PlayerActivity;
import app.ui2.DialogClickListener;
import app.ui2.PlaybackDialogListener;
import kotlin.jvm.internal.Ref;

/**
 * The player's audio menu item: a dialog with the rotating-channels switch, the left and right
 * channel volumes and the pitch. OK applies them (PlaybackDialogListener); Reset puts both
 * volumes back to full (DialogClickListener). The holders keep the choice for the next opening.
 */
public final class PlayerDialogClickListener implements View.OnClickListener {
    public final PlayerActivity activity;
    /**
     * Ref holders are mutable boxes shared with the button listeners, so a value they set is seen
     * here on the next click.
     */
    public final Ref.BooleanRef rotationState;
    public final Ref.FloatRef leftVolume;
    public final Ref.FloatRef rightVolume;

    public PlayerDialogClickListener(PlayerActivity activity, Ref.BooleanRef rotationState, Ref.FloatRef leftVolume, Ref.FloatRef rightVolume) {
        this.activity = activity;
        this.rotationState = rotationState;
        this.leftVolume = leftVolume;
        this.rightVolume = rightVolume;
    }

    @Override
    public void onClick(View view) {
        View content = View.inflate(activity, R.layout.dialog_player_audio, null);
        SwitchMaterial rotationSwitch = content.findViewById(R.id.player_audio_rotate);
        Slider leftSlider = content.findViewById(R.id.player_audio_left);
        Slider rightSlider = content.findViewById(R.id.player_audio_right);
        Slider pitchSlider = content.findViewById(R.id.player_audio_pitch);
        rotationSwitch.setChecked(rotationState.element);
        // The holders must stay within the ranges the layout gives these sliders, because Slider
        // rejects values outside its range.
        leftSlider.setValue(leftVolume.element);
        rightSlider.setValue(rightVolume.element);
        new MaterialAlertDialogBuilder(activity)
                .setTitle(R.string.player_audio_title)
                .setView(content)
                .setPositiveButton(android.R.string.ok, new PlaybackDialogListener(rotationState, rotationSwitch,
                        leftVolume, leftSlider, rightVolume, rightSlider, activity, pitchSlider))
                .setNeutralButton(R.string.player_audio_reset, new DialogClickListener(leftVolume, rightVolume, activity))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
