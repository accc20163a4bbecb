package app.listeners;

import aa.cc.lee.PlayerActivity;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

/**
 * Drawer options for video scaling. The action selects the mode: 0 default, 1 16:9, 2 original
 * size, 3 fill, and any other value center crop.
 */
public final class ScaleOptionClickListener implements View.OnClickListener {
    public final int action;
    public final TextView fifthOption;
    public final TextView firstOption;
    public final TextView fourthOption;
    public final TextView secondOption;
    public final PlayerActivity.ScalePopup popup;
    public final TextView thirdOption;

    public ScaleOptionClickListener(PlayerActivity.ScalePopup popup, TextView firstOption, TextView secondOption, TextView thirdOption, TextView fourthOption, TextView fifthOption, int action) {
        this.action = action;
        this.popup = popup;
        this.firstOption = firstOption;
        this.secondOption = secondOption;
        this.thirdOption = thirdOption;
        this.fourthOption = fourthOption;
        this.fifthOption = fifthOption;
    }

    @Override
    public final void onClick(View view) {

        switch (action) {
            case 0:
                //屏幕缩放 默认
                PlayerActivity.ScalePopup popup = this.popup;
                TextView firstOption = this.firstOption;
                TextView secondOption = this.secondOption;
                final TextView thirdOption = this.thirdOption;
                final TextView fourthOption = this.fourthOption;
                final TextView fifthOption = this.fifthOption;
                // Action 0 uses scale type code 0.
                popup.playerActivity.videoView.setScreenScaleType(0);
                // scaleTypeName stores the display label itself, so changing this text changes
                // what the activity keeps as the current mode.
                popup.playerActivity.scaleTypeName = "默认";
                // All five options are recoloured on every click, #5187f4 for one and white for
                // the rest. This way no colour from an earlier click remains.
                firstOption.setTextColor(Color.parseColor("#5187f4"));
                secondOption.setTextColor(Color.parseColor("#ffffff"));
                thirdOption.setTextColor(Color.parseColor("#ffffff"));
                fourthOption.setTextColor(Color.parseColor("#ffffff"));
                fifthOption.setTextColor(Color.parseColor("#ffffff"));
                break;
            case 1:
                //屏幕缩放 16:9
                PlayerActivity.ScalePopup popup2 = this.popup;
                TextView firstOption2 = this.firstOption;
                TextView secondOption2 = this.secondOption;
                final TextView thirdOption2 = this.thirdOption;
                final TextView fourthOption2 = this.fourthOption;
                final TextView fifthOption2 = this.fifthOption;
                // Action 1 uses scale type code 1.
                popup2.playerActivity.videoView.setScreenScaleType(1);
                popup2.playerActivity.scaleTypeName = "16:9";
                firstOption2.setTextColor(Color.parseColor("#5187f4"));
                secondOption2.setTextColor(Color.parseColor("#ffffff"));
                thirdOption2.setTextColor(Color.parseColor("#ffffff"));
                fourthOption2.setTextColor(Color.parseColor("#ffffff"));
                fifthOption2.setTextColor(Color.parseColor("#ffffff"));
                break;
            case 2:
                //屏幕缩放 原始大小
                PlayerActivity.ScalePopup popup3 = this.popup;
                TextView firstOption3 = this.firstOption;
                TextView secondOption3 = this.secondOption;
                final TextView thirdOption3 = this.thirdOption;
                final TextView fourthOption3 = this.fourthOption;
                final TextView fifthOption3 = this.fifthOption;
                // Action 2 maps to scale type code 4, not 2. Action indexes and scale codes
                // differ, so keep them apart when reordering options.
                popup3.playerActivity.videoView.setScreenScaleType(4);
                popup3.playerActivity.scaleTypeName = "原始大小";
                firstOption3.setTextColor(Color.parseColor("#5187f4"));
                secondOption3.setTextColor(Color.parseColor("#ffffff"));
                thirdOption3.setTextColor(Color.parseColor("#ffffff"));
                fourthOption3.setTextColor(Color.parseColor("#ffffff"));
                fifthOption3.setTextColor(Color.parseColor("#ffffff"));
                break;
            case 3:
                //屏幕缩放 填充
                PlayerActivity.ScalePopup popup4 = this.popup;
                TextView firstOption4 = this.firstOption;
                TextView secondOption4 = this.secondOption;
                final TextView thirdOption4 = this.thirdOption;
                final TextView fourthOption4 = this.fourthOption;
                final TextView fifthOption4 = this.fifthOption;
                // Action 3 uses scale type code 3.
                popup4.playerActivity.videoView.setScreenScaleType(3);
                popup4.playerActivity.scaleTypeName = "填充";
                firstOption4.setTextColor(Color.parseColor("#5187f4"));
                secondOption4.setTextColor(Color.parseColor("#ffffff"));
                thirdOption4.setTextColor(Color.parseColor("#ffffff"));
                fourthOption4.setTextColor(Color.parseColor("#ffffff"));
                fifthOption4.setTextColor(Color.parseColor("#ffffff"));
                break;
            default:
                //屏幕缩放 居中裁剪
                PlayerActivity.ScalePopup popup5 = this.popup;
                TextView firstOption5 = this.firstOption;
                TextView secondOption5 = this.secondOption;
                final TextView thirdOption5 = this.thirdOption;
                final TextView fourthOption5 = this.fourthOption;
                final TextView fifthOption5 = this.fifthOption;
                // The default branch uses code 5, so any action above 3 selects center crop.
                popup5.playerActivity.videoView.setScreenScaleType(5);
                popup5.playerActivity.scaleTypeName = "居中裁剪";
                firstOption5.setTextColor(Color.parseColor("#5187f4"));
                secondOption5.setTextColor(Color.parseColor("#ffffff"));
                thirdOption5.setTextColor(Color.parseColor("#ffffff"));
                fourthOption5.setTextColor(Color.parseColor("#ffffff"));
                fifthOption5.setTextColor(Color.parseColor("#ffffff"));
        }


    }
}
