/*
 * Works out day intervals and day offsets from dates held as yyyy-MM-dd text in the views.
 * onCreate sets format to UTC, fills the three date views with today, gives each a
 * DateCalculatorClickListener of kind 1 to 3, and watches the day count. calculateInterval reads
 * textView1 and textView2; calculateDate reads textView4 and the typed number. Both parse through
 * format, so the text in the date views must keep that pattern.
 */
package aa.cc.lee;

import aa.leke.zz.R;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.listeners.DateCalculatorClickListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import com.gyf.immersionbar.ImmersionBar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date calculator. Upper part: the days between the dates in textView1 and textView2, shown in
 * textView3. Lower part: the date a number of days after the one in textView4, shown in textView5.
 * The dates are picked through DateCalculatorClickListener and written back by DateSetListener.
 */
public class DateCalculatorActivity extends AppCompatActivity {
    @BindView(R.id.root)
    public ViewGroup root;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.textView1)
    public TextView textView1;
    @BindView(R.id.textView2)
    public TextView textView2;
    @BindView(R.id.textView3)
    public TextView textView3;
    @BindView(R.id.textView4)
    public TextView textView4;
    @BindView(R.id.textInputLayout)
    public TextInputLayout textInputLayout;
    @BindView(R.id.textInputEditText)
    public TextInputEditText textInputEditText;
    @BindView(R.id.textView5)
    public TextView textView5;
    /** The format DateSetListener writes the picked dates in. Dates are counted in UTC. */
    public final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_date_calculator);
        ButterKnife.bind(this);
        ImmersionBar statusBarConfig = ImmersionBar.with(this);
        statusBarConfig.statusBarDarkFont(true);
        statusBarConfig.statusBarColor(R.color.appbarColor);
        statusBarConfig.navigationBarColor(R.color.backgroundColor);
        statusBarConfig.fitsSystemWindows(true);
        statusBarConfig.init();
        toolbar.setTitle(getString(R.string.日期计算器));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // Must run before anything parses: in UTC each date's midnight is a whole number of days
        // apart from another, so the division in calculateInterval is exact with no
        // daylight-saving hour.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        toolbar.setNavigationOnClickListener(new DateCalculatorClickListener(this, 0));
        // All three dates start at today.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        // today is formatted in the device's zone while format reads it as UTC; only the day is
        // written, so the date stays the same either way.
        textView1.setText(today);
        textView2.setText(today);
        textView4.setText(today);
        textView1.setOnClickListener(new DateCalculatorClickListener(this, 1));
        textView2.setOnClickListener(new DateCalculatorClickListener(this, 2));
        textView4.setOnClickListener(new DateCalculatorClickListener(this, 3));
        textInputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Any edit clears an earlier error before the new text is checked.
                textInputLayout.setErrorEnabled(false);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every keystroke, so partial input such as a lone minus sign reaches
                // calculateDate.
                calculateDate();
            }
        });
        // Both dates are today at start, so this shows 0 days; calculateDate is not called here,
        // so textView5 stays empty until a number is typed.
        calculateInterval();
    }

    /**
     * Shows how many days lie from textView1's date to textView2's; an earlier second date gives
     * the same count, as the interval has no direction.
     */
    public void calculateInterval() {
        try {
            long start = format.parse(textView1.getText().toString()).getTime();
            long end = format.parse(textView2.getText().toString()).getTime();
            // Example: dates 60 days apart differ by 5,184,000,000 ms; divided by 86,400,000 that
            // gives 60.
            long days = Math.abs(end - start) / (24L * 60 * 60 * 1000);
            textView3.setText(getString(R.string.相隔) + " " + days + " " + getString(R.string.天));
        } catch (ParseException e) {
            // Unparsable text empties the result instead of leaving a count for other dates.
            textView3.setText("");
        }
    }

    /**
     * Shows the date the typed number of days after textView4's date (before it, for a negative
     * number), with its weekday.
     */
    public void calculateDate() {
        String text = textInputEditText.getText().toString().trim();
        // A lone minus sign is the start of a negative number, so it clears the result instead of
        // showing the error.
        if (text.isEmpty() || text.equals("-")) {
            textView5.setText("");
            return;
        }
        try {
            // A value outside int range, such as 3000000000, throws NumberFormatException and
            // shows the error like any non-number.
            int days = Integer.parseInt(text);
            // A UTC calendar to match format, so adding days moves whole dates with no hour shift.
            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            calendar.setTime(format.parse(textView4.getText().toString()));
            // add rolls over months and years: 10 days after the 25th of a 30-day month gives the
            // 5th of the next.
            calendar.add(Calendar.DAY_OF_MONTH, days);
            String[] weekdays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, hence the minus 1 to index
            // weekdays.
            textView5.setText(format.format(calendar.getTime()) + " " + weekdays[calendar.get(Calendar.DAY_OF_WEEK) - 1]);
        } catch (NumberFormatException e) {
            // textView5 is left as it was; only the input shows the error.
            textInputLayout.setError(getString(R.string.请输入正确的数字));
            textInputLayout.setErrorEnabled(true);
        } catch (ParseException e) {
            textView5.setText("");
        }
    }
}
