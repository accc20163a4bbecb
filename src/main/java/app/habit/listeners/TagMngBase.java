package app.habit.listeners;

import app.base.BaseActivity;

/**
 * Empty subclass that adds nothing to BaseActivity.
 */
public class TagMngBase extends BaseActivity {
}
