/*
 * Extension functions that let Kotlin callers reach the static helpers of ScreenUtils and UiUtils
 * with the fragment or context as receiver, each passing this as the first argument.
 */
package app.util3

import android.content.Context
import androidx.fragment.app.Fragment

/** Kotlin call forms of the helpers in UiUtils and ScreenUtils. */

/** Shows fragment over this one's activity; Back removes it. */
fun Fragment.replaceFragment(fragment: Fragment, tag: String?) = ScreenUtils.showFragment(this, fragment, tag)

fun Context.showToastRes(res: Int) = UiUtils.showToastRes(this, res)

fun Context.showToastText(text: CharSequence) = UiUtils.showToastText(this, text)

fun Context.showLongToast(text: CharSequence) = UiUtils.showLongToast(this, text)

/** Shows fragment as a dialog over this one (see ScreenUtils.showDialog). */
fun Fragment.showDialog(fragment: Fragment) = ScreenUtils.showDialog(this, fragment)
