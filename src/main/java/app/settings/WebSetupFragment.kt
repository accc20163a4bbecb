package app.settings

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.preference.DropDownPreference
import androidx.preference.Preference
import androidx.preference.SwitchPreference
import aa.youhou.database.AppDatabase
import aa.leke.zz.R
import app.dao.WebSetupDao
import app.home.MenuClickListener
import app.browser3.AdBlocker
import entity.SiteRule

class WebSetupFragment : BaseSettingsFragment() {

    /**
     * Set in onCreate from the fragment arguments. onViewCreated reads it for the toolbar title,
     * which works because onCreate runs before onViewCreated in the fragment lifecycle.
     */
    lateinit var url: String

    lateinit var javaScript: DropDownPreference
    lateinit var cookies: DropDownPreference
    lateinit var image: DropDownPreference
    lateinit var ua: DropDownPreference
    lateinit var popup: SwitchPreference
    lateinit var block: Preference

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The title resource's format placeholder is filled with the site url.
        toolbar?.title = String.format(getString(R.string.setting_title_web_setup_include), url)
        // The same MENU_RESET_ID is used to add the reset item and then to find it again for its
        // click listener.
        toolbar?.menu?.add(0,MENU_RESET_ID,0,getString(R.string.action_menu_reset))?.setIcon(R.drawable.ic_menu_item_empty)?.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        toolbar?.menu?.findItem(MENU_RESET_ID)?.setOnMenuItemClickListener(MenuClickListener(this))
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.preference_websetup)
    }

    lateinit var dao: WebSetupDao

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The DAO is kept in a field because onDestroy uses it again to save or delete the site's
        // rule.
        dao = AppDatabase.getDatabase().webSetupDao()
        // Falls back to an empty url when the key is missing; requireArguments throws if no
        // arguments were set, as they are by newInstance.
        url= requireArguments().getString("url", "")

        // The preferences must already be inflated from the XML here. Each !! throws if a key is
        // absent.
        javaScript = findPreference<DropDownPreference>("sp_webset_javascript")!!
        cookies = findPreference<DropDownPreference>("sp_webset_cookies")!!
        image = findPreference<DropDownPreference>("sp_webset_image")!!
        ua = findPreference<DropDownPreference>("sp_webset_ua")!!
        popup = findPreference<SwitchPreference>("sp_webset_popup")!!
        block = findPreference<Preference>("sp_webset_block")!!

        // Index 0 is the default for every drop-down; onDestroy treats all-zero with popup off as "no
        // rule" and deletes the row.
        javaScript.setValueIndex(0)
        cookies.setValueIndex(0)
        image.setValueIndex(0)
        popup.isChecked = false

        // The block rule for url "example.com" is "||example.com^". The title reflects whether
        // that exact string is already stored as a filter rule.
        block.setTitle(if(AppDatabase.getDatabase().filterRuleDao().getByUrl("||" + url + "^")==null) {
            "添加至拦截"
        } else {
            "从拦截移除"
        })
        block.onPreferenceClickListener = Preference.OnPreferenceClickListener {
            // Adds the site's rule to the filter rules, or removes it when it is there already.
            val rule = "||" + url + "^"
            // A false result from addBlockedDomain is taken to mean the rule already exists, so
            // the branch below removes it instead.
            if (AdBlocker.addBlockedDomain(rule)) {
                block.setTitle("从拦截移除")
            } else {
                AdBlocker.removeBlockedDomain(rule)
                block.setTitle("添加至拦截")
            }
            true
        }

        // Only enabled user agents are offered. Their names serve as both labels and values, so
        // the stored ua number is an index into this list.
        val uaNames=AppDatabase.getDatabase().userAgentDao().getEnabled(true).map { it.name  }
        ua.entries=uaNames.toTypedArray()
        ua.entryValues=uaNames.toTypedArray()
        ua.setValueIndex(0)

        val rule = dao.findByUrl(url)
        if(rule != null) {
            javaScript.setValueIndex(rule.javaScript)
            cookies.setValueIndex(rule.cookies)
            image.setValueIndex(rule.image)
            popup.isChecked = rule.popup
            // The saved ua index is applied only if it still fits the current list of enabled
            // agents; otherwise index 0 stays selected.
            if (rule.ua in uaNames.indices)
                ua.setValueIndex(rule.ua)
        }
    }

    @JvmField
    var restoring = false

    // Saves the site settings, or removes the rule once everything is back to its default.
    override fun onDestroy() {
        super.onDestroy()

        if(!restoring) {
            // Each setting is saved as its index in the entries rather than as its value string.
            val javaScript = this.javaScript.findIndexOfValue(this.javaScript.value)
            val cookies = this.cookies.findIndexOfValue(this.cookies.value)
            val image = this.image.findIndexOfValue(this.image.value)
            val ua = this.ua.findIndexOfValue(this.ua.value)
            val popup = this.popup.isChecked

            // For example, javaScript 0, cookies 2, image 0, ua 0 and popup off is not
            // all-default, so a row is updated or inserted.
            if(javaScript==0&&cookies==0&&image==0&&ua==0&&!popup) {
                val rule = dao.findByUrl(url)
                if(rule!=null)
                    dao.delete(rule)
            } else {
                if(dao.findByUrl(url)!=null) {
                    val d=dao.findByUrl(url)

                    if(d!=null) {
                        d.javaScript=javaScript
                        d.cookies=cookies
                        d.image=image
                        d.ua=ua
                        d.popup=popup

                        dao.update(d)
                    }
                } else {
                    // No row exists for this url yet, so a new SiteRule is created with the chosen
                    // indices and the popup flag.
                    dao.insert(SiteRule(url, javaScript, cookies, image, ua, popup))
                }

            }

        }
    }

    companion object {

        @JvmStatic
        fun newInstance(url:String)= WebSetupFragment().apply {
            arguments= Bundle().apply {
                putString("url", url)
            }
        }

        const val MENU_RESET_ID = 0
    }
}
