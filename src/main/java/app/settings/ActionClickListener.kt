/*
 * Turns a click into one of nineteen actions, chosen by an integer code that the overloaded
 * constructor picks from the target's type. Each public constructor stores its argument as target
 * with a fixed code, and onClick casts target back to that type in the matching branch, so a code
 * and its type must always change together. Most branches pop the hosting activity's fragment back
 * stack. The others start the wallpaper cropper, open a number dialog, toggle a bottom sheet or
 * the screen orientation, adjust PaintView's shared brush, dismiss a snackbar, run a callback or
 * finish a toolbar action mode.
 */
package app.settings

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.os.Bundle
import android.text.InputType
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.net.toUri
import app.listeners.ClickActionHandler
import app.browser.AppLayoutFragment
import app.browser.DownloadManagerFragment
import app.browser.PaintFragment
import app.browser.PhotoGridFragment
import app.browser.RuleSubscribeFragment
import app.browser.ScriptFragment
import app.browser.UserRuleFragment
import app.browser.WebSetupListFragment
import app.browser.WebSitesFragment
import app.browser.WhitelistFragment
import app.browser.AgentEngineListFragment
import app.util3.ScreenUtils
import aa.leke.zz.R
import aa.youhou.widget.PaintView
import aa.youhou.widget.ToolbarActionMode
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropActivity
import java.io.File

// One listener class shared by many screens; kind selects the action for the given target.
class ActionClickListener private constructor(
    private val kind: Int,
    private val target: Any,
) : View.OnClickListener {
    /**
     * Codes 0 to 18 are each used exactly once across these constructors. Since the primary
     * constructor is private, no other value of kind can reach onClick, and the else branch only
     * ever sees 18.
     */
    constructor(action: ToolbarActionMode) : this(18, action)
    constructor(context: Context) : this(16, context)
    constructor(behavior: BottomSheetBehavior<*>) : this(3, behavior)
    constructor(snackbar: Snackbar) : this(15, snackbar)
    constructor(fragment: PersonalizationSettingsFragment) : this(0, fragment)
    constructor(fragment: UserRuleFragment) : this(5, fragment)
    constructor(fragment: WebSitesFragment) : this(13, fragment)
    constructor(fragment: AppLayoutFragment.ActionbarSortFragment) : this(2, fragment)
    constructor(fragment: RuleSubscribeFragment) : this(6, fragment)
    constructor(fragment: WhitelistFragment) : this(14, fragment)
    constructor(fragment: AppLayoutFragment) : this(1, fragment)
    constructor(fragment: DownloadManagerFragment) : this(4, fragment)
    constructor(fragment: PaintFragment) : this(7, fragment)
    constructor(fragment: PhotoGridFragment.PhotoPagerFragment) : this(8, fragment)
    constructor(fragment: ScriptFragment.ScriptEditFragment) : this(10, fragment)
    constructor(fragment: ScriptFragment) : this(9, fragment)
    constructor(fragment: WebSetupListFragment) : this(12, fragment)
    constructor(fragment: AgentEngineListFragment) : this(11, fragment)
    constructor(callback: () -> Unit) : this(17, callback)

    /**
     * Only the PaintFragment branch reads v, to tell which button was pressed; every other branch
     * acts on target alone.
     */
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val fragment = target as PersonalizationSettingsFragment
                // These cropper options ask for JPEG output at quality 90, a visible crop frame
                // and no circular dim layer. They are merged into the launch extras below.
                val options = Bundle().apply {
                    putInt(UCrop.Options.EXTRA_COMPRESSION_QUALITY, 90)
                    putBoolean(UCrop.Options.EXTRA_CIRCLE_DIMMED_LAYER, false)
                    putBoolean(UCrop.Options.EXTRA_SHOW_CROP_FRAME, true)
                    putString(
                        UCrop.Options.EXTRA_COMPRESSION_FORMAT_NAME,
                        Bitmap.CompressFormat.JPEG.name
                    )
                }
                // The cropper reads and writes the same wallpaper file, so a finished crop
                // replaces the saved wallpaper in place.
                val destinationUri =
                    File(fragment.requireContext().filesDir, "wallpaper.jpg").toUri()
                val intent = Intent()
                val extras = Bundle().apply {
                    putParcelable(UCrop.EXTRA_INPUT_URI, destinationUri)
                    putParcelable(UCrop.EXTRA_OUTPUT_URI, destinationUri)
                    // A 9:16 ratio fixes the crop to a portrait frame.
                    putFloat(UCrop.EXTRA_ASPECT_RATIO_X, 9f)
                    putFloat(UCrop.EXTRA_ASPECT_RATIO_Y, 16f)
                    // The output is capped at the screen size, with each side clamped to at least
                    // 10 pixels. On a 1080×2340 screen the cap stays 1080×2340, while a reported
                    // size of 0 becomes 10.
                    val screenWidth = ScreenUtils.screenWidth()
                    val screenHeight = ScreenUtils.screenHeight().coerceAtLeast(10)
                    putInt(UCrop.EXTRA_MAX_SIZE_X, screenWidth.coerceAtLeast(10))
                    putInt(UCrop.EXTRA_MAX_SIZE_Y, screenHeight)
                    putAll(options)
                }
                val activity = fragment.context as Activity
                intent.setClass(activity, UCropActivity::class.java)
                intent.putExtras(extras)
                // The crop is started from the activity rather than the fragment, so its result
                // with code UCrop.REQUEST_CROP is delivered to the activity's onActivityResult.
                // The fragment's context must be an Activity for the cast above to succeed.
                activity.startActivityForResult(intent, UCrop.REQUEST_CROP)
            }

            // This back action pops the top entry of the activity's back stack. When the fragment
            // is detached, activity is null and nothing happens.
            1 -> {
                (target as AppLayoutFragment).activity?.supportFragmentManager?.popBackStack()
            }

            2 -> {
                val fragment = target as AppLayoutFragment.ActionbarSortFragment
                val dialogView = View.inflate(fragment.requireContext(), R.layout.dialog_edit, null)
                val layout = dialogView.findViewById<TextInputLayout>(R.id.dialog_edit_input_layout)
                val editText = dialogView.findViewById<TextInputEditText>(R.id.dialog_edit_input)
                // The field accepts only digits and starts at 0.
                editText.inputType = InputType.TYPE_CLASS_NUMBER
                editText.setText("0")
                val builder = MaterialAlertDialogBuilder(fragment.requireContext())
                builder.setTitle("38~68之间（默认56）")
                builder.setView(dialogView)
                val dialog = builder
                    .setPositiveButton(android.R.string.ok, null)
                    .setNegativeButton(android.R.string.cancel, null)
                    .create()
                dialog.show()
                // The listener is set after show() because the dialog's buttons do not exist
                // before then. Replacing the OK listener also stops that press from dismissing the
                // dialog on its own, so ClickActionHandler receives the dialog, the field and its
                // layout to decide what happens.
                dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                    ?.setOnClickListener(ClickActionHandler(editText, dialog, layout))
            }

            3 -> {
                val behavior = target as BottomSheetBehavior<*>
                // An expanded sheet collapses; any other state, including hidden or half expanded,
                // expands it.
                if (behavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                    behavior.state = BottomSheetBehavior.STATE_COLLAPSED
                } else {
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }

            // Kinds 4, 5, 6, 8 and 10 to 14 repeat the back action of kind 1 for their own
            // fragment type.
            4 -> {
                (target as DownloadManagerFragment).activity?.supportFragmentManager?.popBackStack()
            }

            5 -> {
                (target as UserRuleFragment).activity?.supportFragmentManager?.popBackStack()
            }

            6 -> {
                (target as RuleSubscribeFragment).activity?.supportFragmentManager?.popBackStack()
            }

            7 -> {
                val fragment = target as PaintFragment
                // PaintView's radius and currentColor belong to the class rather than one view, so
                // changes here apply to every PaintView. Two buttons shrink or grow the radius by
                // 2 (10 becomes 8 or 12), and the other five pick color index 0 to 4.
                when (v) {
                    fragment.binding?.todayStyle -> PaintView.radius -= 2
                    fragment.binding?.invalidDayStyle -> PaintView.radius += 2
                    fragment.binding?.dayStyle -> PaintView.currentColor = 1
                    fragment.binding?.rangeStyle -> PaintView.currentColor = 2
                    fragment.binding?.headerStyle -> PaintView.currentColor = 3
                    fragment.binding?.yearStyle -> PaintView.currentColor = 4
                    fragment.binding?.selectedDayStyle -> PaintView.currentColor = 0
                }
            }

            8 -> {
                (target as PhotoGridFragment.PhotoPagerFragment).activity?.supportFragmentManager?.popBackStack()
            }

            9 -> {
                val fragment = target as ScriptFragment
                // When the script screen is set to finish on back, the whole activity closes
                // instead of only this fragment being popped.
                if (fragment.finishOnBack) {
                    fragment.requireActivity().finish()
                } else {
                    fragment.activity?.supportFragmentManager?.popBackStack()
                }
            }

            10 -> {
                (target as ScriptFragment.ScriptEditFragment).activity?.supportFragmentManager?.popBackStack()
            }

            11 -> {
                (target as AgentEngineListFragment).activity?.supportFragmentManager?.popBackStack()
            }

            12 -> {
                (target as WebSetupListFragment).activity?.supportFragmentManager?.popBackStack()
            }

            13 -> {
                (target as WebSitesFragment).activity?.supportFragmentManager?.popBackStack()
            }

            14 -> {
                (target as WhitelistFragment).activity?.supportFragmentManager?.popBackStack()
            }

            15 -> {
                (target as Snackbar).dismiss()
            }

            16 -> {
                val context = target as Context
                // The Context passed to the constructor must be an Activity, or this cast throws
                // ClassCastException.
                val activity = context as Activity
                // This flips between the two landscape orientations. Landscape becomes reverse
                // landscape, while reverse landscape, portrait and unspecified all become
                // landscape.
                activity.requestedOrientation =
                    if (activity.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                        ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                    } else {
                        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    }
            }

            // The unchecked cast holds because only the function constructor stores code 17.
            17 -> {
                (target as () -> Unit).invoke()
            }

            else -> {
                (target as ToolbarActionMode).finish()
            }
        }
    }
}
