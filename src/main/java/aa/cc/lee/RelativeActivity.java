/*
 * Works out a Chinese kinship title from a chain of steps tapped on a keypad. Each key press saves
 * a snapshot of the step list on history, appends the key's text to relationText and its code to
 * currentState, and then calls updateDisplay. updateDisplay folds the steps with REDUCTIONS in
 * reduce and looks the joined key up in TITLES. Undo and clear change only the step list and
 * history, and rebuild derives the text, the key states and the result from them again. The
 * husband and wife keys follow the sex of the last step, and the copy key works only while a title
 * is found.
 */
package aa.cc.lee;

import aa.leke.zz.R;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.listeners.ActivityClickListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;
import com.gyf.immersionbar.ImmersionBar;
import com.tapadoo.alerter.Alerter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;

/**
 * Relative-title calculator: a chain such as "我的爸爸的哥哥" is built from the keypad, one step
 * (f, m, h, w, s, d, ob, lb, os, ls) per key, and the title it comes to ("伯父") is shown. The
 * brother and sister keys use BrotherClickListener, SisterClickListener and RelativeClickListener;
 * undo steps back through history. The chain holds at most 22 characters.
 */
public class RelativeActivity extends AppCompatActivity {
    @BindView(R.id.root)
    public ViewGroup root;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    /**
     * These views come from the keypad layout inflated in onCreate, not from ButterKnife, so they
     * stay null until onCreate has added the keypad.
     */
    public TextView textView;
    public TextView resultView;
    public MaterialButton husbandButton;
    public MaterialButton wifeButton;
    public MaterialButton extraButton;
    public MaterialButton clearButton;
    public MaterialButton undoButton;
    /** The chain as shown, starting with "我". */
    public StringBuilder relationText = new StringBuilder("我");
    /**
     * currentState.steps and relationText describe the same chain: stepKey updates both, and
     * rebuild recreates the text from the steps alone.
     */
    public RelationState currentState = new RelationState();
    /**
     * Each entry is the step list as it was before one key press; undo pops the newest entry and
     * clear empties the stack.
     */
    public final Stack<StateSnapshot> history = new Stack<>();
    /**
     * Keys are comma-joined step codes in the form reduce returns, and values are the titles; the
     * static block fills the map once.
     */
    public static final HashMap<String, String> TITLES = new HashMap<>();
    /** Pairs of steps that come to one step, e.g. the father's wife is the mother. */
    public static final String[][] REDUCTIONS = {
        {"f,w", "m"}, {"m,h", "f"}, {"ob,f", "f"}, {"lb,f", "f"}, {"os,f", "f"}, {"ls,f", "f"},
        {"ob,m", "m"}, {"lb,m", "m"}, {"os,m", "m"}, {"ls,m", "m"}
    };

    static {
        // Keys and titles alternate, and the loop below takes them two at a time, so the array
        // needs an even length; a repeated key would keep only its last title.
        String[] table = {
            "f", "爸爸", "m", "妈妈", "h", "老公", "w", "老婆", "s", "儿子", "d", "女儿",
            "ob", "哥哥", "lb", "弟弟", "os", "姐姐", "ls", "妹妹",
            "f,f", "爷爷", "f,m", "奶奶", "m,f", "外公", "m,m", "外婆",
            "f,f,f", "曾祖父", "f,f,m", "曾祖母", "m,f,f", "外曾祖父", "m,f,m", "外曾祖母",
            "f,ob", "伯父", "f,lb", "叔叔", "f,os", "姑妈", "f,ls", "姑妈",
            "m,ob", "舅舅", "m,lb", "舅舅", "m,os", "姨妈", "m,ls", "姨妈",
            "f,ob,w", "伯母", "f,lb,w", "婶婶", "f,os,h", "姑父", "f,ls,h", "姑父",
            "m,ob,w", "舅妈", "m,lb,w", "舅妈", "m,os,h", "姨父", "m,ls,h", "姨父",
            "f,ob,s", "堂兄弟", "f,lb,s", "堂兄弟", "f,ob,d", "堂姐妹", "f,lb,d", "堂姐妹",
            "f,os,s", "表兄弟", "f,ls,s", "表兄弟", "f,os,d", "表姐妹", "f,ls,d", "表姐妹",
            "m,ob,s", "表兄弟", "m,lb,s", "表兄弟", "m,ob,d", "表姐妹", "m,lb,d", "表姐妹",
            "m,os,s", "表兄弟", "m,ls,s", "表兄弟", "m,os,d", "表姐妹", "m,ls,d", "表姐妹",
            "f,s", "兄弟", "m,s", "兄弟", "f,d", "姐妹", "m,d", "姐妹",
            "ob,w", "嫂子", "lb,w", "弟媳", "os,h", "姐夫", "ls,h", "妹夫",
            "ob,s", "侄子", "lb,s", "侄子", "ob,d", "侄女", "lb,d", "侄女",
            "os,s", "外甥", "ls,s", "外甥", "os,d", "外甥女", "ls,d", "外甥女",
            "h,f", "公公", "h,m", "婆婆", "w,f", "岳父", "w,m", "岳母",
            "h,ob", "大伯子", "h,lb", "小叔子", "h,os", "大姑子", "h,ls", "小姑子",
            "w,ob", "大舅子", "w,lb", "小舅子", "w,os", "大姨子", "w,ls", "小姨子",
            "w,ob,w", "舅嫂", "w,lb,w", "舅嫂", "w,os,h", "连襟", "w,ls,h", "连襟",
            "h,ob,w", "妯娌", "h,lb,w", "妯娌",
            "s,w", "儿媳", "d,h", "女婿", "s,s", "孙子", "s,d", "孙女", "d,s", "外孙", "d,d", "外孙女",
            "s,s,s", "曾孙", "s,s,d", "曾孙女",
            "h,w", "自己", "w,h", "自己"
        };
        for (int i = 0; i < table.length; i += 2) {
            TITLES.put(table[i], table[i + 1]);
        }
    }

    /** The steps of the chain so far. */
    public static class RelationState {
        public final ArrayList<String> steps = new ArrayList<>();

        public void addStep(String step) {
            steps.add(step);
        }
    }

    /** A copy of the steps, taken before a step is added, for undo. */
    public static class StateSnapshot {
        public final ArrayList<String> steps;

        public StateSnapshot(RelationState state) {
            // The list is copied so that later addStep calls on the live state cannot change a
            // snapshot already on the stack.
            steps = new ArrayList<>(state.steps);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_relative);
        ButterKnife.bind(this);
        ImmersionBar statusBarConfig = ImmersionBar.with(this);
        statusBarConfig.statusBarDarkFont(true);
        statusBarConfig.statusBarColor(R.color.appbarColor);
        statusBarConfig.navigationBarColor(R.color.backgroundColor);
        statusBarConfig.fitsSystemWindows(true);
        statusBarConfig.init();
        toolbar.setTitle(getString(R.string.亲戚称呼计算));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(new ActivityClickListener(this));
        View keypad = getLayoutInflater().inflate(R.layout.relative_keypad, root, false);
        root.addView(keypad);
        textView = keypad.findViewById(R.id.relation_text);
        resultView = keypad.findViewById(R.id.relation_result);
        husbandButton = keypad.findViewById(R.id.btn_h);
        wifeButton = keypad.findViewById(R.id.btn_w);
        extraButton = keypad.findViewById(R.id.btn_extra);
        clearButton = keypad.findViewById(R.id.btn_clear);
        undoButton = keypad.findViewById(R.id.btn_undo);
        // Each stepKey call ties a key to one step code and the text appended for it.
        stepKey(husbandButton, "h", "的老公");
        stepKey(wifeButton, "w", "的老婆");
        stepKey(keypad.findViewById(R.id.btn_f), "f", "的爸爸");
        stepKey(keypad.findViewById(R.id.btn_m), "m", "的妈妈");
        stepKey(keypad.findViewById(R.id.btn_ls), "ls", "的妹妹");
        stepKey(keypad.findViewById(R.id.btn_s), "s", "的儿子");
        stepKey(keypad.findViewById(R.id.btn_d), "d", "的女儿");
        keypad.findViewById(R.id.btn_ob).setOnClickListener(new RelativeClickListener(this));
        keypad.findViewById(R.id.btn_lb).setOnClickListener(new BrotherClickListener(this));
        keypad.findViewById(R.id.btn_os).setOnClickListener(new SisterClickListener(this));
        undoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty history undo does nothing; otherwise the steps become the snapshot
                // taken before the last press, so [f, ob] goes back to [f].
                if (!history.isEmpty()) {
                    currentState.steps.clear();
                    currentState.steps.addAll(history.pop().steps);
                    rebuild();
                }
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // History is emptied as well, so rebuild leaves undo disabled because nothing is
                // left to go back to.
                history.clear();
                currentState.steps.clear();
                rebuild();
            }
        });
        extraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("clipboard", resultView.getText().toString()));
                Alerter dialog = Alerter.create((Activity) v.getContext());
                dialog.setTitle(R.string.复制成功);
                dialog.setText(R.string.已成功将内容复制到剪切板);
                dialog.setBackgroundColorInt(getResources().getColor(R.color.success));
                dialog.show();
            }
        });
        // With no steps, this first rebuild shows "我" and a blank result, turns the husband and
        // wife keys on, and turns clear, undo and copy off.
        rebuild();
    }

    /**
     * A key for the other steps, with the same rules as the brother and sister listeners: a man
     * may be followed by a wife, a woman by a husband.
     */
    public void stepKey(View key, final String step, final String text) {
        key.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every step text here is three characters and the chain starts at one, so 1 + 3×7
                // = 22 lets seven steps in and stops the eighth.
                if (relationText.length() < 22) {
                    // The snapshot is taken before the step is added, so popping it restores the
                    // chain without this step.
                    history.push(new StateSnapshot(currentState));
                    relationText.append(text);
                    updateResult(RelativeActivity.this);
                    // After a male step only the wife key stays usable, and after a female one
                    // only the husband key; after "的妈妈" (m) the husband key is on and the wife key
                    // dimmed.
                    boolean male = isMale(step);
                    setEnabled(wifeButton, male);
                    setEnabled(husbandButton, !male);
                    enableButton(RelativeActivity.this, clearButton);
                    undoButton.setEnabled(true);
                    // The step must be added before updateDisplay, which reads the steps to find
                    // the title.
                    currentState.addStep(step);
                    updateDisplay();
                }
            }
        });
    }

    public static boolean isMale(String step) {
        // Any other code, an unknown one included, counts as female.
        return step.equals("f") || step.equals("h") || step.equals("s") || step.equals("ob") || step.equals("lb");
    }

    public static void setEnabled(MaterialButton button, boolean enabled) {
        button.setEnabled(enabled);
        // A disabled button is also dimmed to 40% opacity so its state can be seen.
        button.setAlpha(enabled ? 1f : 0.4f);
    }

    public static void enableButton(RelativeActivity activity, MaterialButton button) {
        setEnabled(button, true);
    }

    public static void disableButton(RelativeActivity activity, MaterialButton button) {
        setEnabled(button, false);
    }

    /** Shows relationText. */
    public static void updateResult(RelativeActivity activity) {
        activity.textView.setText(activity.relationText);
    }

    /**
     * Rebuilds the text and the key states from the steps, after undo or clear.
     */
    public void rebuild() {
        // A fresh builder replaces the old one, so text left over from steps that were undone
        // disappears.
        relationText = new StringBuilder("我");
        // These are the same code-to-text pairs the step keys use; a code missing here adds no
        // text.
        String[] names = {"f", "的爸爸", "m", "的妈妈", "h", "的老公", "w", "的老婆", "s", "的儿子", "d", "的女儿",
                "ob", "的哥哥", "lb", "的弟弟", "os", "的姐姐", "ls", "的妹妹"};
        for (String step : currentState.steps) {
            for (int i = 0; i < names.length; i += 2) {
                if (names[i].equals(step)) {
                    relationText.append(names[i + 1]);
                }
            }
        }
        updateResult(this);
        boolean empty = currentState.steps.isEmpty();
        String last = empty ? null : currentState.steps.get(currentState.steps.size() - 1);
        // This is the stepKey rule, except that both keys are on for an empty chain, where either
        // spouse can be the first step.
        setEnabled(wifeButton, empty || isMale(last));
        setEnabled(husbandButton, empty || !isMale(last));
        setEnabled(clearButton, !empty);
        // Undo depends on the remaining snapshots, not on the steps, so after one undo a further
        // undo is possible only while history still has entries.
        undoButton.setEnabled(!history.isEmpty());
        updateDisplay();
    }

    /**
     * Shows the title of the chain, after the reductions; the copy key works only when there is
     * one.
     */
    public void updateDisplay() {
        // An empty chain shows no text at all rather than the too-distant message, because reduce
        // would give the empty key.
        if (currentState.steps.isEmpty()) {
            resultView.setText("");
            setEnabled(extraButton, false);
            return;
        }
        // Steps [f, w, ob] reduce to "m,ob" and show 舅舅; a key missing from TITLES shows the 关系太远了
        // string and dims the copy key.
        String title = TITLES.get(reduce(currentState.steps));
        resultView.setText(title != null ? title : getString(R.string.关系太远了));
        setEnabled(extraButton, title != null);
    }

    /**
     * The chain as comma-joined steps, with each pair in REDUCTIONS replaced by its single step
     * until none is left.
     */
    public static String reduce(List<String> steps) {
        // It works on a copy, so the caller's step list stays as it was.
        ArrayList<String> list = new ArrayList<>(steps);
        boolean changed = true;
        while (changed) {
            changed = false;
            // The !changed test ends the scan after one replacement, and the while loop then
            // rescans from the start, so a pair formed by a replacement is found too; each
            // replacement shortens the list by one, so the loop ends.
            for (int i = 0; i + 1 < list.size() && !changed; i++) {
                String pair = list.get(i) + "," + list.get(i + 1);
                for (String[] r : REDUCTIONS) {
                    if (r[0].equals(pair)) {
                        // For [ob, f, w], "ob,f" becomes f to give [f, w], then "f,w" becomes m to
                        // give [m], so the key is "m" (妈妈); pairs match only in the order listed,
                        // so "m,ob" stays as it is.
                        list.set(i, r[1]);
                        list.remove(i + 1);
                        changed = true;
                        break;
                    }
                }
            }
        }
        // Steps are joined with commas and no spaces, the form of the TITLES keys; an empty list
        // gives the empty string.
        StringBuilder key = new StringBuilder();
        for (String step : list) {
            if (key.length() > 0) {
                key.append(',');
            }
            key.append(step);
        }
        return key.toString();
    }
}
