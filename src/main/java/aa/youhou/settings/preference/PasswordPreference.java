/*
 * An EditTextPreference whose summary shows the stored value masked rather than in plain text.
 * Both constructors replace the stock summary provider with PasswordSummaryProvider. That provider
 * hands empty values back to the stock provider so its not-set summary still appears, and masks
 * every other value.
 */
package aa.youhou.settings.preference;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;

import androidx.preference.EditTextPreference;

public final class PasswordPreference extends EditTextPreference {

    public PasswordPreference(Context context) {
        super(context);
        // Replace the default summary with a masked one.
        if (getSummaryProvider() instanceof SimpleSummaryProvider) {
            setSummaryProvider(PasswordSummaryProvider.INSTANCE);
            // Asks the list to rebind the row so the summary is redrawn with the masking provider.
            notifyChanged();
        }
    }

    public PasswordPreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Only the stock SimpleSummaryProvider is replaced; any other provider already set is
        // kept.
        if (getSummaryProvider() instanceof SimpleSummaryProvider) {
            setSummaryProvider(PasswordSummaryProvider.INSTANCE);
            notifyChanged();
        }
    }

    public static final class PasswordSummaryProvider implements SummaryProvider<EditTextPreference> {

        public static final PasswordSummaryProvider INSTANCE = new PasswordSummaryProvider();

        @Override
        public CharSequence provideSummary(EditTextPreference editTextPreference) {
            String text = editTextPreference.getText();
            if (TextUtils.isEmpty(text)) {
                // A null or empty value is passed to the stock provider, which shows its not-set
                // text rather than an empty mask.
                return SimpleSummaryProvider.getInstance().provideSummary(editTextPreference);
            }
            // The transformation shows each character as a dot, so a six-character value appears
            // as six dots and only its length is revealed.
            return PasswordTransformationMethod.getInstance().getTransformation(text, null);
        }
    }
}
