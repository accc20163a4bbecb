package app.habit.listeners;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Empty subclass that adds nothing to AppCompatActivity.
 */
public class TagMngBase extends AppCompatActivity {
}
