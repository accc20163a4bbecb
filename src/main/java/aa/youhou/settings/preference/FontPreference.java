/*
 * A settings row whose title shows a preview of the font file chosen in the app settings. Each
 * constructor gives the row a one-line framework layout and a font-selection title. On each bind,
 * onBindViewHolder grabs the layout's text1 view into titleView and calls loadFontPreview. If the
 * stored path names an existing regular file, that method applies the font to the title and swaps
 * its text for a preview string. Otherwise the title is left as set by the constructor.
 */
package aa.youhou.settings.preference;

import aa.leke.zz.R;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.preference.Preference;

import java.io.File;

import app.util2.SettingsPrefs;

import androidx.preference.PreferenceViewHolder;
public final class FontPreference extends Preference {

    public FontPreference(Context context) {
        super(context);
        // This framework layout holds a single TextView with id text1, which onBindViewHolder
        // looks up to find the title.
        setLayoutResource(android.R.layout.simple_dropdown_item_1line);
        setTitle(getContext().getString(R.string.setting_title_select_font));
    }

    public FontPreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setLayoutResource(android.R.layout.simple_dropdown_item_1line);
        setTitle(getContext().getString(R.string.setting_title_select_font));
    }

    public FontPreference(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        setLayoutResource(android.R.layout.simple_dropdown_item_1line);
        setTitle(getContext().getString(R.string.setting_title_select_font));
    }

    public FontPreference(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        setLayoutResource(android.R.layout.simple_dropdown_item_1line);
        setTitle(getContext().getString(R.string.setting_title_select_font));
    }

    /**
     * Null until onBindViewHolder binds a holder, or when that holder's item view is null; loadFontPreview then
     * leaves the title alone.
     */
    public TextView titleView;

    // Shows a preview text in the selected font file, if one exists.
    public final void loadFontPreview() {
        // Typeface.createFromFile throws a RuntimeException when the file cannot be read as a
        // font; the catch leaves the title as it was.
        try {
            String fontPath = SettingsPrefs.INSTANCE.getFontStyleTypeface();
            File fontFile = new File(fontPath);
            // A missing path or a directory fails this check, so no typeface is built and the
            // title text keeps the setting name.
            if (fontFile.exists() && fontFile.isFile()) {
                Typeface typeface = Typeface.createFromFile(fontFile);
                TextView text1 = titleView;
                if (text1 != null) {
                    text1.setTypeface(typeface);
                }
                TextView text2 = titleView;
                if (text2 != null) {
                    // This replaces the constructor's title on screen, so a usable font is shown
                    // as sample text rather than as the setting's name.
                    text2.setText(getContext().getString(R.string.setting_summary_font_preview));
                }
            }
        } catch (RuntimeException ignored) {
        }
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        View view = holder.itemView;
        // The cast assumes text1 in the chosen layout is a TextView, which holds for the framework
        // layout set in the constructors.
        titleView = view == null ? null : (TextView) view.findViewById(android.R.id.text1);
        // Running on every bind lets the preview follow a font change whenever the list rebinds
        // this row.
        loadFontPreview();
    }
}
