/*
 * Shows a browsable listing of one folder on device storage and lets the user open, select, search
 * and sort its entries. navigateTo is the only place currentPath changes. It updates the toolbar
 * title and entry counts, rebuilds the breadcrumb row, then lists and sorts the folder on an IO
 * coroutine before swapping the contents of the shared files list on the main thread. The list
 * adapter and the breadcrumb adapter are both handed the fragment's own mutable lists, so every
 * update clears or refills those lists and then notifies the adapter. Hidden-file, grid and sort
 * choices live in SettingsPrefs and are read again on each navigation, and a toolbar action mode
 * drives multi-selection through the adapter's selectedPositions.
 */
package app.browser

import aa.leke.zz.R
import aa.youhou.ui.activities.PlayerActivity
import aa.youhou.widget.BaseRecyclerView
import aa.youhou.widget.FixSearchView
import aa.youhou.widget.ToolbarActionMode
import aa.youhou.widget.swipe.BaseSwipeFragment
import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.Settings
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.LayoutAnimationController
import android.webkit.MimeTypeMap
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.SearchView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.adapter.FileListAdapter
import app.adapter.GenericListAdapter
import kotlin.jvm.internal.Ref
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.files.HistoryItem
import app.files.IdPair
import app.files.NameValue
import app.files.PhotoType
import app.home.ActionClickListener
import app.listeners.DispatchRunnable
import app.listeners.FileNameUtils
import app.listeners.IntentFactory
import app.listeners.LongClickActionHandler
import app.listeners.TaskRunnable
import app.browser.FileManagerBinding as ScriptItemBinding
import app.ui.click.DialogClickHandler
import app.ui.widget.LoadingDialogFragment
import app.ui.widget.OptionPopupWindow
import androidx.core.content.PermissionChecker
import app.util2.DeviceStats as FileUtils
import app.util2.SettingsPrefs
import app.util3.ScreenUtils
import app.util3.ToolbarViewUtils
import app.util3.UiUtils
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.floatingactionbutton.FloatingActionButton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.util.Collections

/**
 * The start folder comes from the "path" argument set by newInstance; with no arguments at all,
 * path is null and nothing is listed until the user navigates.
 */
class FileManagerFragment : BaseSwipeFragment() {

    /**
     * Assigned in onViewCreated; the action mode callback, navigateTo and the search handler all
     * touch it, so none of them may run before the view is created.
     */
    lateinit var adapter: FileListAdapter

    /**
     * Built by hand in onCreateView and cleared in onDestroyView; coroutine completions reach
     * views through ?. so they skip view updates once the view is gone.
     */
    @JvmField var binding: ScriptItemBinding? = null
    /**
     * Replaced when the grid option is toggled. navigateTo reads the scroll position from it, and
     * because GridLayoutManager extends LinearLayoutManager the cast there succeeds in both
     * layouts.
     */
    lateinit var currentLayoutManager: RecyclerView.LayoutManager

    /**
     * Starts at 1; navigateTo multiplies it by -1 on every call made while the
     * "sp_file_manager_sort_by_asc" preference is true, so with that preference on its sign
     * alternates from one navigation to the next.
     */
    @JvmField var viewMode = 1
    /**
     * Absolute path of the folder on screen, null until the first navigateTo; the search, up and
     * back handlers dereference it with !!.
     */
    @JvmField var currentPath: String? = null
    var popupMenu: OptionPopupWindow? = null
    var searchMenuItem: MenuItem? = null

    /**
     * navigateTo maps the saved sort index 0 to this name comparator, 1 to the modified-time
     * comparator and 2 to the size comparator; any other index falls back to defaultComparator.
     * The constructor arguments do not match those indices.
     */
    val nameComparator = FileSortComparator(this, 2)
    val sizeComparator = FileSortComparator(this, 1)
    val modifiedTimeComparator = FileSortComparator(this, 0)
    val defaultComparator = TrackComparator.NAME_ORDER
    /**
     * Filled by navigateTo with the first visible position and top offset of the folder being
     * left, keyed by that folder's path.
     */
    val scrollPositions=mutableMapOf<String,IdPair>()

    /**
     * Shared by reference with the breadcrumb adapter and kept in root-first order, so it must be
     * mutated in place rather than reassigned.
     */
    val breadcrumbs=mutableListOf<NameValue>()
    /**
     * Backing list of FileListAdapter; directory listings and search results both replace its
     * contents in place.
     */
    val files=mutableListOf<HistoryItem>()

    /**
     * Selection mode on the toolbar; it is started by a long press on a list item and ended by
     * back, by finish, or by preparing with nothing selected.
     */
    val actionModeCallback = object : ToolbarActionMode.ActionModeCallback {
        override fun onCreate(mode: ToolbarActionMode, menu: Menu) {
            binding?.enableSwitch?.hide()
            // Item ids 0 (delete) and 1 (select all) are the values onItemClicked switches on.
            menu.add(0, 0, 0,getString(R.string.action_menu_delete))
                .setIcon(R.drawable.ic_menu_item_empty).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            menu.add(1, 1, 1,getString(R.string.action_menu_select_all)).setShowAsAction(MenuItem.SHOW_AS_ACTION_WITH_TEXT)
        }

        override fun onPrepare(mode: ToolbarActionMode, menu: Menu) {
            // Refreshes the title to the current selection count each time the mode is prepared.
            mode.mode.title = String.format(getString(R.string.action_selected_count), adapter.selectedPositions.size)
            // Ends the mode whenever it is prepared with zero selected positions, which in turn
            // runs onFinish.
            if (adapter.selectedPositions.size == 0) {
                mode.finish()
            }
        }

        override fun onItemClicked(mode: ToolbarActionMode, item: MenuItem): Boolean {
            when (item.itemId) {
                0->{
                    // Deletion only goes ahead through ActionClickListener when OK is pressed;
                    // cancel leaves both the selection and the mode as they are.
                    MaterialAlertDialogBuilder(requireContext())
                        .setMessage(
                            getString(R.string.dialog_title_delete_files_items_count).format(adapter.selectedPositions.size)
                        )
                        .setNegativeButton(android.R.string.cancel, null)
                        .setPositiveButton(android.R.string.ok,ActionClickListener(this@FileManagerFragment, mode))
                        .show()
                }
                1->{
                    // Adds every adapter index not already present, so pressing select all twice
                    // leaves each index in the selection once.
                    for(i in 0 until adapter.files.size){
                        if(!adapter.selectedPositions.contains(i)){
                            adapter.selectedPositions.add(i)
                        }
                    }
                    adapter.notifyDataSetChanged()
                    // Re-prepares the mode so the title shows the new count.
                    mode.prepareMenu()
                }
            }
            return true
        }

        override fun onFinish(mode: ToolbarActionMode) {
            // Clearing the selection also turns off selection behaviour in the list click handler,
            // which tests selectedPositions.size > 0.
            adapter.selectedPositions.clear()
            adapter.notifyDataSetChanged()
            binding?.enableSwitch?.show()
        }
    }

    /**
     * Registered as a field initializer, since activity result launchers have to be registered
     * before the fragment is created; the cast adapts FragmentResultCallback to the Boolean result
     * of a permission request.
     */
    val requestStoragePermission = registerForActivityResult(ActivityResultContracts.RequestPermission(), FragmentResultCallback(this, 1) as ActivityResultCallback<Boolean>)

    /**
     * Receives the result of the document-tree picker that navigateTo launches for Android/data
     * and Android/obb.
     */
    val openDocumentTreeLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), FragmentResultCallback(this, 2) as ActivityResultCallback<ActivityResult>)

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so coroutines that finish later find binding null.
        binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // The breadcrumb popup outlives the view, so it is dismissed only when the fragment itself
        // is destroyed.
        popupMenu?.dismiss()
        popupMenu=null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (Build.VERSION.SDK_INT >= 23) {
            // PermissionChecker returns 0 for a granted permission, so any other result triggers
            // the request; the listing below goes ahead without waiting for the answer.
            if (PermissionChecker.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != 0) {
                requestStoragePermission.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
        }

        if(Build.VERSION.SDK_INT>=30){
            // On API 30 and later, full storage access needs the all-files setting, so the
            // settings screen is opened every time the view is created while access is missing.
            if(!Environment.isExternalStorageManager()){
                val intent=Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION)
                if(intent.resolveActivity(requireContext().packageManager)!=null){
                    startActivity(intent)
                }else{
                    UiUtils.showToastText(requireContext(), getString(R.string.toast_intent_failed))
                }
            }
        }

        // The default external storage path applies when the argument bundle lacks "path"; a null
        // bundle yields null and no initial navigation.
        val path = arguments?.getString("path",FileUtils.getExternalStoragePath())

        // The swipe-refresh control and the floating button are wired to helpers that receive this
        // fragment and a case number.
        binding?.runButton?.setOnRefreshListener(FragmentResultCallback(this, 0))
        binding?.enableSwitch?.setOnClickListener(DialogActionListener(this, 0))

        // Single spaces rather than empty strings, so the title and subtitle views are set up
        // before navigateTo fills them.
        binding?.urlText?.subtitle=" "
        binding?.urlText?.title=" "
        binding?.urlText?.invoke?.let { ToolbarViewUtils.getToolbarTitleView(it) }?.let { titleTextView ->
            titleTextView.ellipsize=TextUtils.TruncateAt.MIDDLE
            titleTextView.setOnClickListener(DialogActionListener(this,1))
            titleTextView.setOnLongClickListener(LongClickActionHandler(this))
        }
        binding?.urlText?.invoke?.setSubtitleTextAppearance(requireContext(),R.style.Toolbar_SubTitle)
        binding?.urlText?.setMenuResId(R.menu.bookmark_menu)
        // Menu items are added below, after the search listeners are set; they exist before the
        // user can interact, so findItem never returns null in the listeners.
        val menu=binding?.urlText?.menu!!

        searchMenuItem = menu.findItem(R.id.bookmark_action_search)

        // While search is expanded only the filter item (id 0) is visible. Collapsing restores
        // items 1–3 and reloads currentPath to replace any search results with the folder listing.
        // Item 4 is left untouched.
        searchMenuItem?.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                menu.findItem(0).setVisible(false)
                menu.findItem(1).setVisible(true)
                menu.findItem(2).setVisible(true)
                menu.findItem(3).setVisible(true)
                navigateTo(currentPath)
                return true
            }

            override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                menu.findItem(0).setVisible(true)
                menu.findItem(1).setVisible(false)
                menu.findItem(2).setVisible(false)
                menu.findItem(3).setVisible(false)
                return true
            }
        })

        // The cast fails if the menu resource gives the search item any other action view.
        val searchView = searchMenuItem?.actionView as FixSearchView

        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {

            // An empty or null query does nothing. Otherwise the search runs under currentPath on
            // the IO dispatcher and its results replace the list. An empty result keeps the
            // previous list and only shows a toast.
            override fun onQueryTextSubmit(query: String?): Boolean {
                if (query?.isNotEmpty() == true) {
                    binding?.runButton?.isRefreshing = true
                    lifecycleScope.launch(Dispatchers.IO) {
                        val data=FileUtils.searchFiles(File(currentPath!!),query,false)
                        withContext(Dispatchers.Main) {
                            binding?.runButton?.isRefreshing=false
                            if(data.isNotEmpty()){
                                files.clear()
                                files.addAll(data)
                                adapter.notifyDataSetChanged()
                            }else{
                                UiUtils.showToastText(requireContext(),"无结果")
                            }
                        }
                    }
                    return true
                }
                return true
            }

            // Returning true without acting means results appear only on submit.
            override fun onQueryTextChange(newText: String?): Boolean {
                return true
            }
        })

        // Ids 0 to 4 are the values the toolbar click handler below switches on. Group 0 holds the
        // filter and group 1 holds the overflow options.
        menu.add(0,0,0, getString(R.string.action_filter)).setIcon(R.drawable.ic_baseline_filter_list_24).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        menu.add(1,1,1, "向上")
        menu.add(1,2,2, getString(R.string.action_show_hidden_files)).setCheckable(true)
        menu.add(1,3,3, getString(R.string.action_grid_view)).setCheckable(true)
        menu.add(1,4,4, "排序方式")

        // The filter item stays hidden until the search view expands.
        menu.findItem(0).setVisible(false)
        menu.findItem(2).setChecked(SettingsPrefs.isFileManagerHiddenFile())
        menu.findItem(3).setChecked(SettingsPrefs.isFileManagerGridLayout())

        binding?.urlText?.setOnMenuItemClickListener{ menuItem->
            val itemId=menuItem.itemId
            when(itemId){
                0->{
                    //过滤文件类型
                    val extensions = mutableListOf("application/octet-stream","application/vnd.android.package-archive","application/zip","application/gzip","application/pdf","application/javascript","application/json","font/","audio/","video/","image/","text/")
                    MaterialAlertDialogBuilder(requireContext())
                        .setTitle("文件类型")
                        .setItems(extensions.toTypedArray(), ActionClickListener(this@FileManagerFragment,extensions))
                        .show()
                }
                1->{
                    //向上
                    val parent=File(currentPath!!).parentFile
                    if(parent?.exists()==true){
                        navigateTo(parent.absolutePath)
                    }
                }
                2->{
                    //隐藏文件
                    SettingsPrefs.putPreference("sp_file_manager_hidden_file",!SettingsPrefs.isFileManagerHiddenFile())
                    menuItem.isChecked=SettingsPrefs.isFileManagerHiddenFile()
                    navigateTo(currentPath)
                }
                3->{
                    //网格布局
                    SettingsPrefs.putPreference("sp_file_manager_grid_layout",!SettingsPrefs.isFileManagerGridLayout())
                    menuItem.isChecked=SettingsPrefs.isFileManagerGridLayout()
                    currentLayoutManager=if(SettingsPrefs.isFileManagerGridLayout()){
                        GridLayoutManager(requireContext(),2)
                    }else{
                        LinearLayoutManager(requireContext())
                    }
                    binding?.menuButton?.setLayoutManager(currentLayoutManager)
                }
                4->{
                    //排序方式
                    val items= listOf("名称","最后修改时间","大小")
                    // The IntRef is preselected from the saved index and updated by the
                    // single-choice handler, so the button listeners see the final choice. The
                    // negative button passes 0 and the positive passes 1 to
                    // SortOrderClickListener.
                    val location=Ref.IntRef()
                    location.element=SettingsPrefs.getPrefs().getInt("sp_file_manager_sort_by",0)
                    MaterialAlertDialogBuilder(requireContext()).setTitle("排序方式")
                        .setSingleChoiceItems(items.toTypedArray(),location.element,DialogClickHandler(location))
                        .setNegativeButton("升序",SortOrderClickListener(this@FileManagerFragment,location,0))
                        .setPositiveButton("降序",SortOrderClickListener(this@FileManagerFragment,location,1))
                        .show()
                }
            }
            return@setOnMenuItemClickListener true
        }

        // Same choice as the grid toggle, made here once so the list has a layout manager before
        // the first navigation.
        currentLayoutManager=if(SettingsPrefs.isFileManagerGridLayout()){
            GridLayoutManager(requireContext(),2)
        }else{
            LinearLayoutManager(requireContext())
        }

        binding?.menuButton?.setLayoutManager(currentLayoutManager)

        // The fade-in plays again after each load because navigateTo calls reloadLayoutAnimation.
        binding?.menuButton?.setLayoutAnimation(LayoutAnimationController(AnimationUtils.loadAnimation(requireContext(),R.anim.fade_in)))

        // The adapter holds the fragment's files list itself, so later clear/addAll calls only
        // need a notify.
        adapter = FileListAdapter(requireContext(),files)
        // Copy path, rename, delete and attribute are offered for every entry; share, open-with
        // and open-in-browser only for entries whose visible flag is false, which navigateTo sets
        // for non-directories.
        adapter.itemClickListener={contextView,position->
            val popupMenu= PopupMenu(contextView.context, contextView)
            popupMenu.menu.add(0,0,0,getString(R.string.action_menu_copy_path))
            popupMenu.menu.add(0,1,0,getString(R.string.action_menu_rename))
            popupMenu.menu.add(0,2,0,getString(R.string.action_menu_delete))
            popupMenu.menu.add(0,3,0,getString(R.string.action_menu_attribute))
            if(!files[position].visible){
                popupMenu.menu.add(0,4,0,getString(R.string.action_menu_share))
                popupMenu.menu.add(0,5,0,getString(R.string.action_menu_open_method))
                popupMenu.menu.add(0,6,0,getString(R.string.action_open_in_browser))
            }
            popupMenu.setOnMenuItemClickListener(ItemMenuClickListener(this, position))
            popupMenu.show()
        }
        binding?.menuButton?.setAdapter(adapter)

        // While any item is selected, a tap toggles selection instead of opening. Otherwise a
        // directory (visible true) is entered and a file is opened according to its type.
        binding?.menuButton?.setItemClickListener{ v, position ->
            if(adapter.selectedPositions.size>0){
                adapter.toggleSelection(position)
                binding?.urlText?.prepareMenu()
            }else{
                val file=files[position]
                if(file.visible){
                    navigateTo(file.url)
                }else{
                    // The item's mimeType field holds the file extension set by navigateTo, so it
                    // is first converted to a real MIME type here.
                    val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.mimeType)
                    if(mimeType.isNullOrEmpty()){
                        try{
                            val context=requireContext()
                            val fileToOpen = File(file.url)
                            val type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileToOpen.extension) ?: "*/*"
                            // The new-task flag and, from Android N, the read grant are needed
                            // because a content URI for the file is handed to another app;
                            // failures show the stack trace in a dialog.
                            val intent: Intent = Intent(Intent.ACTION_VIEW)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).apply {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                }
                                setDataAndType(ScreenUtils.getUriForFile(fileToOpen, context), type)
                            }
                            if (intent.resolveActivity(context.packageManager) != null) {
                                context.startActivity(intent)
                            } else {
                                UiUtils.showToastText(context, context.getString(R.string.toast_intent_failed))
                            }
                        }catch(e:Exception){
                            UiUtils.showDialog(requireContext(),e.stackTraceToString(),null,0)
                        }
                        return@setItemClickListener
                    }

                    // Matching is by substring, so "image/png" and "image/jpeg" both land here,
                    // and an "mp4" file maps to "video/mp4" and reaches the player branch.
                    if(mimeType.contains("image/")){
                        //预览
                        val photoViews= mutableListOf<PhotoType>()
                        // Builds a gallery of every image file in the current list, in list order,
                        // so the pager can swipe across siblings.
                        files.filter { item -> !item.visible }.filter { item ->
                            val type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(item.mimeType)
                            !type.isNullOrEmpty()&&type.contains("image/")
                        }.forEach { item->
                            photoViews.add(PhotoType(0,item.url,null,4))
                        }

                        // indexOf compares a freshly built PhotoType with the same arguments, so
                        // finding the tapped file depends on PhotoType's equals.
                        val currentIndex=photoViews.indexOf(PhotoType(0,file.url,null,4))

                        val dialog=PhotoGridFragment.PhotoPagerFragment(currentIndex,photoViews)

                        ScreenUtils.showFragment(this@FileManagerFragment,dialog,null)
                    }else if(mimeType.contains("video/")||mimeType.contains("audio/")){
                        PlayerActivity.start(requireContext(), "file://" + file.url)
                    }else if(mimeType.contains("text/")){
                        //文本阅读
                        val title=file.name!!
                        // The whole file is read into one string on the calling thread before the
                        // reader is shown.
                        ScreenUtils.showFragment(this@FileManagerFragment,ReaderFragment.newInstance(title, File(file.url).readText()),null)
                    }else if(mimeType=="application/vnd.android.package-archive"){
                        //安装应用程序
                        val context=requireContext()
                        val fileToOpen = File(file.url)
                        val type = "application/vnd.android.package-archive"
                        // Same content-URI and read-grant setup as the generic viewer, but with
                        // the install-package action and no check that an activity can handle it.
                        val intent:Intent =
                            IntentFactory.createFlaggedIntent("android.intent.action.INSTALL_PACKAGE",Intent.FLAG_ACTIVITY_NEW_TASK).apply {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                }
                                setDataAndType(ScreenUtils.getUriForFile(fileToOpen, context), type)
                            }
                        context.startActivity(intent)
                    }else if(mimeType=="application/pdf"){
                        // The loading dialog is handed to FilePreviewLoadTask, which runs on the
                        // IO dispatcher.
                        val loadingDialogFragment= LoadingDialogFragment(requireContext().getString(R.string.toast_wait_a_minute), false, 0, 6).showDialog(requireContext())
                        lifecycleScope.launch(Dispatchers.IO,block={ FilePreviewLoadTask(file, loadingDialogFragment, this@FileManagerFragment).run() })
                    }else{
                        try{
                            val context=requireContext()
                            val fileToOpen = File(file.url)
                            val type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileToOpen.extension) ?: "*/*"
                            val intent: Intent = Intent(Intent.ACTION_VIEW)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).apply {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                    }
                                    setDataAndType(ScreenUtils.getUriForFile(fileToOpen, context), type)
                            }
                            if (intent.resolveActivity(context.packageManager) != null) {
                                context.startActivity(intent)
                            } else {
                                UiUtils.showToastText(context, context.getString(R.string.toast_intent_failed))
                            }
                        }catch(e:Exception){
                            UiUtils.showDialog(requireContext(),e.stackTraceToString(),null,0)
                        }
                        return@setItemClickListener
                    }
                }
            }
        }

        // Starts selection mode with the pressed item selected; while the mode is already active a
        // long press is consumed and does nothing.
        binding?.menuButton?.setItemLongClickListener{ _, position ->
            if(!binding?.urlText?.isActive()!!){
                adapter.toggleSelection(position)
                binding?.urlText?.start(actionModeCallback)
                adapter.notifyDataSetChanged()
            }
            return@setItemLongClickListener true
        }

        // The breadcrumb row shares the breadcrumbs list; its items show the folder name only.
        val tabAdapter=GenericListAdapter<NameValue>(null)
        tabAdapter.items = breadcrumbs
        tabAdapter.layoutRes = R.layout.item_filelist_tab
        tabAdapter.onBind = { itemView: View, itemData: NameValue ->
            itemView.findViewById<TextView>(R.id.tab_text1)?.text = itemData.name
        }
        tabAdapter.onItemClick = { _, i->
            if(!currentPath.equals(breadcrumbs[i].value,true)){
                if(!binding?.urlText!!.isActive()){
                    navigateTo(breadcrumbs[i].value)
                }
            }
        }

        tabAdapter.onItemLongClick = { icon, i ->
            val items= listOf(OptionPopupWindow.PopupInfo(0,getString(R.string.action_menu_copy_path),true))
            popupMenu= OptionPopupWindow(requireContext(),items, true, CopyLinkFunction(this, i), 4)
            popupMenu?.showNearView(icon)
            true
        }

        binding?.titleText?.setLayoutManager(LinearLayoutManager(requireContext(),LinearLayoutManager.HORIZONTAL,false))
        binding?.titleText?.setAdapter(tabAdapter)

        // Runs last so the adapters, layout manager and menu already exist when the first listing
        // arrives.
        if (path != null) {
            navigateTo(path)
        }
    }

    /**
     * Null or empty paths are ignored. The toolbar, breadcrumbs and the stored default path are
     * updated before the path is checked for readability, so an unreadable target still becomes
     * currentPath.
     */
    fun navigateTo(path:String?){
        if(path.isNullOrEmpty()){
            return
        }

        // The offset is the top of the view at adapter position 0, and is null when that item is
        // not laid out.
        val firstVisiblePosition = (currentLayoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: 0

        val firstVisibleView = currentLayoutManager.findViewByPosition(0)
        val firstVisibleOffset = firstVisibleView?.top

        // On the very first call currentPath is null, so this entry is stored under the string
        // "null".
        scrollPositions[currentPath.toString()]=IdPair(firstVisiblePosition,firstVisibleOffset)

        val file=File(path)
        currentPath=file.absolutePath

        binding?.urlText?.title=currentPath

        binding?.urlText?.let{ toolBar->
            var folderCount=0
            var fileCount=0

            // Counts directories and other entries, skipping hidden ones unless the hidden-file
            // preference is on. listFiles returns null for an unreadable folder, which leaves both
            // counts at zero.
            file.listFiles()?.forEach { fileToOpen->
                if(fileToOpen.isDirectory){
                    if(SettingsPrefs.isFileManagerHiddenFile()||!fileToOpen.isHidden){
                        folderCount++
                    }
                }else{
                    if(SettingsPrefs.isFileManagerHiddenFile()||!fileToOpen.isHidden){
                        fileCount++
                    }
                }
            }
            // The wording depends on which counts are zero; for example 3 folders and 0 files uses
            // the folder-only string, and 0 and 0 shows the empty string.
            toolBar.subtitle= if (folderCount==0&&fileCount==0){
                getString(R.string.empty)
            }else if(fileCount==0){
                String.format(getString(R.string.action_folder_count),folderCount)
            }else if(folderCount==0){
                String.format(getString(R.string.action_files_count),fileCount)
            }else{
                String.format(getString(R.string.action_folder_and_files_count),folderCount,fileCount)
            }
        }

        SettingsPrefs.putPreference("sp_file_manager_default_path",currentPath!!)

        breadcrumbs.clear()

        // Walks up while a parent exists, so the root itself is never added. For
        // "/storage/emulated/0" this adds "0", "emulated" and "storage", and the reverse puts them
        // in root-first order.
        var fileForPath:File?=file
        while(fileForPath?.parentFile!=null){
            breadcrumbs.add(NameValue(fileForPath.name,fileForPath.absolutePath))
            fileForPath=fileForPath.parentFile
        }

        breadcrumbs.reverse()
        binding?.titleText?.adapter?.notifyDataSetChanged()
        binding?.titleText?.post(DispatchRunnable(this))

        // The refresh indicator is shown and the list disabled until the main-thread block below
        // runs.
        if(file.exists()&&file.canRead()){
            binding?.runButton?.isRefreshing=true
            binding?.menuButton?.isEnabled=false
            if(SettingsPrefs.getPrefs().getBoolean("sp_file_manager_sort_by_asc",false)){
                viewMode*=-1
            }
            lifecycleScope.launch(Dispatchers.IO) {
                val skipHidden=!SettingsPrefs.isFileManagerHiddenFile()
                val list= mutableListOf<HistoryItem>().apply {
                    file.listFiles()?.let {
                        if (it.isNotEmpty()) {
                            it.forEachIndexed { _, fileItem ->
                                if(fileItem.isHidden&&skipHidden){
                                    return@forEachIndexed
                                }
                                add(HistoryItem().apply {
                                    name=fileItem.name
                                    url = fileItem.absolutePath
                                    // The item's selected flag carries the hidden state and
                                    // visible carries the directory flag; extension and size are
                                    // set only for regular files, so directories keep
                                    // HistoryItem's defaults.
                                    selected = fileItem.isHidden
                                    lastVisitTime = fileItem.lastModified()
                                    visible = fileItem.isDirectory
                                    if (fileItem.isFile) {
                                        mimeType = fileItem.extension
                                        size = fileItem.length()
                                    }
                                })
                            }
                        }
                    }
                }.let { values->
                    val sortBy=SettingsPrefs.getPrefs().getInt("sp_file_manager_sort_by",0)
                    // The saved index picks the comparator; indices outside 0 to 2 use
                    // defaultComparator.
                    val comparator=when(sortBy){
                        0 -> nameComparator
                        1 -> modifiedTimeComparator
                        2 -> sizeComparator
                        else -> defaultComparator
                    }
                    Collections.sort(values,comparator)
                    values
                }
                // Back on the main thread the list contents are swapped, the indicator is cleared
                // and the list re-enabled, then a TaskRunnable for the path is posted to run after
                // layout.
                withContext(Dispatchers.Main) {
                    binding?.runButton?.isRefreshing=false
                    binding?.menuButton?.isEnabled=true
                    files.clear()
                    files.addAll(list)
                    adapter.notifyDataSetChanged()
                    binding?.menuButton?.reloadLayoutAnimation()

                    binding?.menuButton?.post(TaskRunnable(this@FileManagerFragment, path))
                }
            }
        }else{
            // From API 30, paths under Android/data or Android/obb are only reachable through a
            // granted document tree; other unreadable paths, and all of them on older versions,
            // just get a toast.
            if(Build.VERSION.SDK_INT>=30){
                //Android 11 起 Android/data 与 Android/obb 需通过授权的文档树访问
                if(path.contains("/Android/data")||path.contains("/Android/obb")){

                    // Only a read permission on the exact Android/data tree URI counts, so a grant
                    // for another tree leaves isGrant false.
                    var isGrant=false
                    for(a in requireContext().contentResolver.persistedUriPermissions){
                        if(a.isReadPermission){
                            if(a.uri.toString()=="content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata"){
                                isGrant=true
                                break
                            }
                        }
                    }

                    if(isGrant){
                        // Lists the requested folder within the granted tree; Android/obb lies outside it, so
                        // there the tree's root is listed. Entry urls are content URI strings
                        // and mimeType is empty, so opening one takes the generic viewer path.
                        val file= DocumentFile.fromTreeUri(requireContext(),DocumentsContract.buildDocumentUriUsingTree(Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata"),"primary:Android/"+(if(path.contains("/Android/data")) currentPath!!.substringAfter("/Android/") else "data")))!!
                        files.clear()
                        if(file.isDirectory){
                            file.listFiles().forEach {
                                files.add(HistoryItem().apply {
                                    name=it.name
                                    url=it.uri.toString()
                                    visible=it.isDirectory
                                    selected=false
                                    lastVisitTime=it.lastModified()
                                    size=it.length()
                                    mimeType=""
                                })
                            }
                        }
                        adapter.notifyDataSetChanged()
                        // Returning here skips the clear at the end, leaving the tree entries on
                        // screen.
                        return
                    }

                    val file= DocumentFile.fromTreeUri(requireContext(),Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata"))!!
                    // The persistable flag allows the granted tree to appear in
                    // persistedUriPermissions on later visits; from API 26 the picker opens at the
                    // Android/data tree.
                    val intent=Intent(Intent.ACTION_OPEN_DOCUMENT_TREE).setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_PREFIX_URI_PERMISSION or Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
                    if(Build.VERSION.SDK_INT>=26){
                        intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI,file.uri)
                    }
                    try{
                        openDocumentTreeLauncher.launch(intent)
                    }catch(e:Exception){
                        UiUtils.showToastRes(requireContext(),R.string.toast_intent_failed)
                    }
                }else{
                    UiUtils.showToastText(requireContext(),getString(R.string.toast_path_not_exists_or_not_accessible))
                }
            }else{
                UiUtils.showToastText(requireContext(),getString(R.string.toast_path_not_exists_or_not_accessible))
            }

            // Reached after a toast or a picker launch, so the previous folder's entries never
            // remain under the new title.
            files.clear()
            adapter.notifyDataSetChanged()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Back first ends selection mode, then collapses search, then goes to a readable parent
        // folder, and only pops the back stack when there is none. The callback is tied to the
        // view lifecycle so it is removed with the view.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner,object:OnBackPressedCallback(true){
            override fun handleOnBackPressed() {
                if(binding?.urlText!!.isActive()){
                    binding?.urlText?.finish()
                    return
                }
                if(searchMenuItem?.isActionViewExpanded==true){
                    searchMenuItem?.collapseActionView()
                    return
                }
                val parentFile=File(currentPath!!).parentFile
                if(isAdded&&parentFile?.exists()==true&&parentFile.canRead()){
                    navigateTo(parentFile.absolutePath)
                }else{
                    activity?.supportFragmentManager?.popBackStack()
                }
            }
        })

        val view = inflater.inflate(R.layout.fragment_filelist, container, false)
        // missingId always names the view being looked up, so the exception below reports the
        // first one that is absent from the layout.
        var missingId = R.id.fab
        val fab = ScreenUtils.findChildViewById(view, R.id.fab) as FloatingActionButton?
        if (fab != null) {
            missingId = R.id.file_listView
            val fileListView = ScreenUtils.findChildViewById(view, R.id.file_listView) as BaseRecyclerView?
            if (fileListView != null) {
                missingId = R.id.swipeRefreshLayout
                val swipeRefreshLayout = ScreenUtils.findChildViewById(view, R.id.swipeRefreshLayout) as SwipeRefreshLayout?
                if (swipeRefreshLayout != null) {
                    missingId = R.id.tab_listView
                    val tabListView = ScreenUtils.findChildViewById(view, R.id.tab_listView) as RecyclerView?
                    if (tabListView != null) {
                        missingId = R.id.toolbar
                        val toolbar = ScreenUtils.findChildViewById(view, R.id.toolbar) as ToolbarActionMode?
                        if (toolbar != null) {
                            val root = view as CoordinatorLayout
                            binding = ScriptItemBinding(root, fab, fileListView, swipeRefreshLayout, tabListView, toolbar)
                            // The root is wrapped by attachSwipeBack before it is returned.
                            return attachSwipeBack(root)
                        }
                    }
                }
            }
        }
        // Reached only when one of the five required child views is missing.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    companion object{

        const val ZERO_INDEX=0

        @JvmStatic
        fun newInstance(path:String): FileManagerFragment {
            val fragment=FileManagerFragment()
            val args=Bundle()
            args.putString("path",path)
            fragment.arguments=args
            return fragment
        }
    }
}
