/*
 * Shows the stored user scripts in a swipe-back list and provides an editor for adding or changing
 * one. ScriptFragment loads all scripts through the database's script DAO in onCreate and gives
 * that list to a SwitchListAdapter in onViewCreated. Toggled items are written back with update,
 * and a tapped row opens ScriptEditFragment. Toolbar, popup and fragment-result events go to
 * listener classes that receive the fragment itself, so its public DAO, list and adapter are
 * reachable from them. The nested editor fills three text fields, either from a script or from a
 * generated loader template, and hands them to separate download and save listeners. Back press
 * and a completed swipe either finish the activity or pop the back stack, depending on
 * finishOnBack.
 */
package app.browser

import aa.leke.zz.R
import aa.youhou.database.AppDatabase
import aa.youhou.widget.swipe.BaseSwipeFragment
import aa.youhou.widget.swipe.SwipeBackLayout
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ProgressBar
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.SwitchListAdapter
import app.dao.ScriptDao
import app.model.UserScript
import app.settings.ActionClickListener
import app.util3.ScreenUtils
import app.util3.ToolbarViewUtils
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.zhanghai.android.fastscroll.FastScrollerBuilder

class ScriptFragment(
    val editable: Boolean = true,
    val finishOnBack: Boolean = false
) : BaseSwipeFragment() {

    /**
     * Assigned in onCreate. Reading it, or dao, before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var scriptDao: ScriptDao
    /** The name ItemMenuClickListener and DialogClickHandler use for scriptDao. */
    val dao: ScriptDao get() = scriptDao
    /**
     * This is replaced by the database result in onCreate, before onViewCreated passes it to the
     * adapter. The row-click handler indexes this field by adapter position, so it must stay in
     * step with the list the adapter shows.
     */
    @JvmField var scripts: MutableList<UserScript> = ArrayList()
    lateinit var scriptAdapter: SwitchListAdapter
    /**
     * The adapter's onTitleChanged forwards to this. While it is null, title edits are dropped.
     */
    var onValueChanged: ((text: String) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        scriptDao = AppDatabase.getDatabase().scriptDao()
        // getAll runs synchronously in onCreate, on the main thread, so the list is already filled
        // when the view is built.
        scripts = scriptDao.getAll()
    }

    companion object {
        const val defaultFlags = 0
    }

    /**
     * With editMode the fields are loaded from script, and the source is filled in after a
     * background hop. Without editMode the domain starts as "*". With showOnline the toolbar gets
     * the extra item id 0, and the code field holds a template that loads script.source.
     */
    class ScriptEditFragment(
        @JvmField val editMode: Boolean = false,
        @JvmField val script: UserScript? = null,
        @JvmField val showOnline: Boolean = false
    ) : BaseSwipeFragment() {

        lateinit var scriptDao: ScriptDao

        companion object {
            const val defaultFlags = 0
        }

        override fun onPause() {
            super.onPause()
            val view = view
            if (view != null) {
                // hide the soft keyboard when leaving the editor
                view.clearFocus()
                val imm =
                    view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // Flag 0 requests no special hide behaviour.
                imm.hideSoftInputFromWindow(view.windowToken, 0)
            }
        }

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View? {
            val fragment = inflater.inflate(R.layout.fragment_add_javascript, container, false)
            // The view returned by attachSwipeBack, not the raw layout, becomes this fragment's
            // root view.
            return attachSwipeBack(fragment)
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            // scriptDao is set only here, so it stays uninitialized until the view has been
            // created.
            scriptDao = AppDatabase.getDatabase().scriptDao()

            val toolbar = view.findViewById<Toolbar>(R.id.base_toolbar)
            toolbar?.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
            toolbar?.setNavigationOnClickListener(ActionClickListener(this))
            // Item id 0 exists only when showOnline is set. Otherwise findItem(0) below returns
            // null and the safe call attaches no download listener.
            if (showOnline) {
                toolbar.menu.add(0, 0, 0, "切换在线版").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            }
            // Item id 1 is always added, and the save listener is attached to it further down.
            toolbar.menu.add(0, 1, 1, getString(R.string.action_done))
                .setIcon(R.drawable.ic_grid_done).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)

            val fastScroller = FastScrollerBuilder(view.findViewById(R.id.fast))
            fastScroller.useMd2Style()
            fastScroller.build()

            val editText1 =
                view.findViewById<com.google.android.material.textfield.TextInputEditText>(
                    R.id.dialog_add_js_edit1
                )
            val editText2 =
                view.findViewById<com.google.android.material.textfield.TextInputEditText>(
                    R.id.dialog_add_js_edit2
                )
            val editText3 =
                view.findViewById<com.google.android.material.textfield.TextInputEditText>(
                    R.id.dialog_add_js_edit3
                )

            editText1.setHint(resources.getString(R.string.name))
            editText2.setHint(resources.getString(R.string.action_js_domain))
            editText3.setHint(resources.getString(R.string.action_js_code))
            val waitBar = view.findViewById<ProgressBar>(R.id.wait_progressBar)
            if (editMode) {
                waitBar.setVisibility(View.VISIBLE)
                toolbar?.setTitle(getString(R.string.action_menu_edit))
                editText1.setText(script?.name)
                editText2.setText(script?.url)
                // Reading source happens on Dispatchers.Default. The text and the hidden progress
                // bar are applied back on Main. lifecycleScope cancels this work if the fragment
                // is destroyed first.
                lifecycleScope.launch(Dispatchers.Default) {
                    val source = script?.source
                    withContext(Dispatchers.Main) {
                        waitBar.setVisibility(View.GONE)
                        editText3.setText(source)
                    }
                }
            } else {
                toolbar?.setTitle(getString(R.string.action_menu_add))
                editText2.setText("*")
            }

            // This runs after the branch above, so name and url are set again. The code field gets
            // a userscript header and a function that appends a script element whose src is
            // script.source. For a source "a.js" the template produces s.setAttribute('src',
            // 'a.js'). With a null script, StringBuilder.append writes the text null in those
            // places.
            if (showOnline) {
                editText1.setText(script?.name)
                editText2.setText(script?.url)

                val builder: StringBuilder = StringBuilder("// ==UserScript==\n")
                    .append("// @name         ")
                    .append(script?.name).append("\n")
                    .append("// @source       ").append(script?.source).append("\n")
                    .append("// ==/UserScript==\n\n")
                    .append("(function() {\n")
                    .append("    'use strict';\n\n")
                    .append("    var d=document;\n")
                    .append("    var s=d.createElement('script');\n")
                    .append("    s.setAttribute('src', '")
                    .append(script?.source).append("');\n")
                    .append("    d.head.appendChild(s);\n")
                    .append("})();")
                editText3.setText(builder.toString())

            }

            toolbar?.getMenu()?.findItem(0)?.setOnMenuItemClickListener(
                DownloadMenuListener(waitBar, this, editText3)
            )
            toolbar?.getMenu()?.findItem(1)
                ?.setOnMenuItemClickListener(SaveActionListener(editText1, this, editText2, editText3))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The listener is registered on the activity's fragment manager with this fragment as
        // lifecycle owner, so results under "requestKey_scripts" reach ScriptsMenuListener in mode
        // 0 only while this fragment is alive.
        activity?.supportFragmentManager?.setFragmentResultListener(
            "requestKey_scripts",
            this,
            ScriptsMenuListener(this, 0)
        )
        val toolbar = view.findViewById<Toolbar>(R.id.base_toolbar)
        toolbar?.setTitle(getString(R.string.setting_title_user_script))
        toolbar?.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
        toolbar?.setNavigationOnClickListener(ActionClickListener(this))
        toolbar?.setOverflowIcon(
            resources.getDrawable(
                R.drawable.ic_tabs_add,
                requireContext().theme
            )
        )
        // Four items with ids 0 to 3 go into the overflow. The single ScriptsMenuListener in mode
        // 1 set below receives every click and can tell them apart by item id.
        val menu: Menu = toolbar.menu
        menu.add(Menu.NONE, 0, 0, "使用帮助").setShowAsAction(MenuItem.SHOW_AS_ACTION_WITH_TEXT)
        menu.add(Menu.NONE, 1, 1, "创建脚本").setShowAsAction(MenuItem.SHOW_AS_ACTION_WITH_TEXT)
        menu.add(Menu.NONE, 2, 2, "精选脚本").setShowAsAction(MenuItem.SHOW_AS_ACTION_WITH_TEXT)
        menu.add(Menu.NONE, 3, 3, "插件脚本").setShowAsAction(MenuItem.SHOW_AS_ACTION_WITH_TEXT)
        toolbar?.setOnMenuItemClickListener(ScriptsMenuListener(this, 1))

        val recyclerView: RecyclerView = view.findViewById(R.id.base_recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // The adapter shares the scripts list, and editable controls whether its rows can be
        // changed.
        scriptAdapter = SwitchListAdapter(editable, scripts)
        scriptAdapter.onTitleChanged = { value ->
            onValueChanged?.invoke(value)
        }
        // Each toggle is persisted at once through update on the main thread.
        scriptAdapter.onItemSelected = {
            scriptDao.update(it)
        }
        // The popup's ids 0 to 3 map to delete, clear, enable all and disable all.
        // EngineOptionsListener receives the row position that was clicked.
        scriptAdapter.onItemActionClick = { v: View, position: Int ->
            val popup = PopupMenu(v.context, v)
            popup.menu.add(0, 0, 0, getString(R.string.action_menu_delete))
            popup.menu.add(0, 1, 0, getString(R.string.action_menu_clear))
            popup.menu.add(0, 2, 0, getString(R.string.action_menu_enable_all))
            popup.menu.add(0, 3, 0, getString(R.string.action_menu_disable_all))

            popup.setOnMenuItemClickListener(
                EngineOptionsListener(this, position)
            )
            popup.show()
        }
        // A tap opens the editor in edit mode for scripts[position], with no online template.
        ToolbarViewUtils.setItemClickListener(recyclerView) { _, position ->
            ScreenUtils.openFragment(
                this,
                ScriptEditFragment(
                    true,
                    scripts[position],
                    false
                ), null
            )
        }
        recyclerView.adapter = scriptAdapter
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // The callback is tied to the view lifecycle, so it is removed when this view is
        // destroyed. It is enabled from the start, so while registered it takes back presses ahead
        // of the activity's default handling.
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : androidx.activity.OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (finishOnBack) {
                        requireActivity().finish()
                    } else {
                        activity?.supportFragmentManager?.popBackStack()
                    }
                }
            }
        )

        // If swipeBackLayout is null at this point, the safe call adds no listener. The exit runs
        // only when the reported percent equals scrollFinishPercent exactly.
        swipeBackLayout?.addSwipeListener(object : SwipeBackLayout.SwipeBackListener {
            override fun onScrollPercent(percent: Float) {
                if (percent == swipeBackLayout?.scrollFinishPercent) {
                    if (finishOnBack) {
                        requireActivity().finish()
                    } else {
                        activity?.supportFragmentManager?.popBackStack()
                    }
                }
            }

            override fun onEdgeTouch(edgeFlag: Int) {}

            override fun onScrollStateChange(state: Int) {}
        })
        // The list layout is inflated here and filled in onViewCreated, which runs after this
        // returns.
        val view = inflater.inflate(R.layout.base_recyclerview, container, false)
        return attachSwipeBack(view)
    }

}
