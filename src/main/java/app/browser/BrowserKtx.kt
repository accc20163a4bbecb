/*
 * Kotlin extension functions that forward to the app.util3 helper classes, passing the receiver as
 * the first argument, so callers write context.showToastRes(id) instead of
 * UiUtils.showToastRes(context, id). The type aliases let code written against other class names
 * compile against the classes in this package without any wrapper.
 */
package app.browser

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.util3.ScreenUtils
import app.util3.ToolbarViewUtils
import app.util3.UiUtils

// Extension forms of the app.util3 helpers, as the browser's Kotlin files call them.

fun Context.showToastRes(res: Int) = UiUtils.showToastRes(this, res)

fun Fragment.showDialog(fragment: Fragment) = ScreenUtils.showDialog(this, fragment)

/**
 * The third argument of ScreenUtils.showFragment is always passed as null here.
 */
fun Fragment.showFragment(fragment: Fragment) = ScreenUtils.showFragment(this, fragment, null)

/**
 * A null lambda is handed straight to ToolbarViewUtils, so what null means is decided there.
 */
fun RecyclerView.setItemClickListener(onClick: ((RecyclerView.ViewHolder, Int) -> Unit)?) =
    ToolbarViewUtils.setItemClickListener(this, onClick)

fun RecyclerView.setItemLongClickListener(onLongClick: ((RecyclerView.ViewHolder, Int) -> Boolean)?) =
    ToolbarViewUtils.setItemLongClickListener(this, onLongClick)

// The rule-line dialog of RuleSubscribeFragment copies the tapped line(s): ClipboardClickListener.
typealias RuleLineClickListener = ClipboardClickListener

// Other names the code uses for the script list, its entries and the script-row popup.
typealias ScriptListFragment = ScriptFragment
/**
 * Resolves to app.model.UserScript, the model class outside this package.
 */
typealias ScriptItem = app.model.UserScript
/**
 * The engine options popup reuses the item menu listener type unchanged.
 */
typealias EngineOptionsListener = ItemMenuClickListener
