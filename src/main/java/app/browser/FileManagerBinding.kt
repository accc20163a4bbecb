package app.browser

import aa.youhou.widget.BaseRecyclerView
import aa.youhou.widget.ToolbarActionMode
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton

/**
 * Views of the file manager screen, typed. The field names are those the shared
 * app.ui.binding.ScriptItemBinding gives them in its file-manager constructor (enableSwitch is the
 * floating button, menuButton the file list, runButton the refresh layout, titleText the path tabs,
 * urlText the toolbar), so the code reading binding keeps its names.
 */
class FileManagerBinding(
    @JvmField val rootView: CoordinatorLayout,
    @JvmField val enableSwitch: FloatingActionButton,
    @JvmField val menuButton: BaseRecyclerView,
    @JvmField val runButton: SwipeRefreshLayout,
    @JvmField val titleText: RecyclerView,
    @JvmField val urlText: ToolbarActionMode
)
