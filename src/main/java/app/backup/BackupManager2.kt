/*
 * Backs up and restores app data by moving rows between the database DAOs and external streams or
 * files in several formats. Bookmarks use Netscape-style HTML, which Jsoup parses and which is
 * written by hand. Search engines and user agents share one JSON object, site rules and speed dial
 * use one JSON object per line, each user script gets its own JSON file, and filter rules are
 * plain lines of URLs. Imports skip rows the DAOs already hold and count only the rows they
 * insert. Bookmark import and export keep running counters and the current nesting depth on this
 * singleton, so their calls must not overlap.
 */
package app.backup

import aa.leke.zz.R
import aa.youhou.database.AppDatabase
import android.content.Context
import app.entity.Bookmark
import app.model.EngineEntry
import app.model.FileItem
import entity.SiteRule
import app.model.UserScript
import app.dialog.FileNameComparator
import org.json.JSONException
import org.json.JSONObject
import org.json.JSONStringer
import org.json.JSONTokener
import org.jsoup.nodes.Element
import org.jsoup.Jsoup
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStream
import java.io.OutputStreamWriter
import java.io.Writer
import java.util.Arrays

@Suppress("SpellCheckingInspection")
object BackupManager2 {
    /**
     * 导入书签 HTML
     */
    @JvmStatic
    @Throws(IOException::class)
    fun importBookmarks(context: Context, inputStream: InputStream): String? {
        // Stays null when the try block fails, because the catch swallows every exception there;
        // callers then get null instead of a count message.
        var result: String? = null

        try {
            val html = BufferedReader(InputStreamReader(inputStream)).let { r ->
                val sb = r.readText()
                sb
            }
            val doc = Jsoup.parse(html)
            // Removes every <p> element and its contents before the DL walk, so the "<DL><p>"
            // markers in such files do not add extra nodes around the DT entries.
            doc.getElementsByTag("p").remove()
            val bodyChildren = doc.body().children()
            // only the first top-level DL is imported
            parseBookmarkFolder(bodyChildren.firstOrNull { it.tagName() == "dl" }, "/root")

            // The format string receives the folder total before the link total, so its
            // placeholders must expect them in that order.
            val count = context.getString(R.string.toast_import_bookmarks_count)
            result = String.format(
                count,
                folderCount,
                linkCount
            )
        } catch (e: Exception) {

        } finally {
            // The finally block resets the counters even after a failure, so the next import
            // starts from zero; it also closes the caller's stream.
            inputStream.close()
            linkCount = 0
            folderCount = 0
        }

        return result
    }

    /**
     * Recursively imports the direct DT children of one DL and skips every other tag; parent is a
     * slash path, e.g. folder "News" inside "Tech" passes "/root/Tech/News" to its own children.
     */
    fun parseBookmarkFolder(dl: Element?, parent: String) {
        val db = AppDatabase.getDatabase().bookmarkDao()
        if (dl == null) {
            return
        }
        for (element in dl.children()) {
            if (element.tagName() != "dt") {
                continue
            }

            val child = element.children()
            // If a folder with this H3 title already exists under parent, no new folder row is
            // inserted, but its nested entries are still imported into the existing folder.
            val h3 = child.firstOrNull { it.tagName() == "h3" }
            var node: Element?

            if (h3 != null) {
                // is folder
                val collection =
                    parent + "/" + h3.text()
                // An existing folder with the same title under parent is reused, and its nested DL
                // is still walked. A new row's position is the current child count under parent,
                // so siblings get 0, 1, 2 in document order.
                if (!db.folderExists(parent, h3.text()!!)) {
                    db.insert(
                        Bookmark(
                            h3.text(),
                            parent,
                            null,
                            0,
                            true,
                            parent,
                            db.getByParent(parent).size
                        )
                    )

                    // Counts only newly inserted folders, not reused ones.
                    folderCount++
                }

                // Only the first DL inside the DT is descended; a folder without one adds just its
                // own row.
                node = child.firstOrNull { it.tagName() == "dl" }
                parseBookmarkFolder(node, collection)
            } else {
                // is link
                node = child.firstOrNull { it.tagName() == "a" }
                if (node != null) {
                    val href = node.attr("href")
                    // Links with an empty href are skipped, as is any URL for which findByUrl
                    // returns a row. Such a link is then not added to this folder either.
                    if (href.length > 0 && db.findByUrl(href) == null) {
                        db.insert(
                            Bookmark(
                                node.text(),
                                href,
                                node.attr("icon"),
                                System.currentTimeMillis(),
                                false,
                                parent,
                                db.getByParent(parent).size
                            )
                        )

                        linkCount++
                    }
                }
            }
        }
    }

    /**
     * 导出书签 HTML
     */
    @JvmStatic
    @Throws(IOException::class)
    fun writeBookmarks(w: BufferedWriter, prefix: String) {
        // Writes the children of prefix in getByParent order and recurses into folders with prefix
        // + "/" + title, the same paths the importer builds. The caller writes the file header and
        // outer DL, and folderDepth should hold the starting indent level.
        val db = AppDatabase.getDatabase().bookmarkDao()
        val root = db.getByParent(prefix)
        for (bm in root) {
            val title = bm.title
            // The stored created value goes out unchanged as ADD_DATE; imported links store
            // System.currentTimeMillis().
            val addDate = bm.created.toString()

            if (bm.isFolder) {
                writeIndent(w)
                w.write("<DT><H3 ADD_DATE=\"")
                w.write(addDate)
                w.write("\">")
                title?.let { w.write(escapeHtml(it)) }
                w.write("</H3>\n")
                writeIndent(w)
                w.write("<DL><p>\n")

                // Depth is raised only around the recursive call, so nested lines get one more
                // four-space indent and later siblings return to this level.
                folderDepth++
                writeBookmarks(w, "$prefix/${bm.title}")
                folderDepth--

                writeIndent(w)
                w.write("</DL><p>\n")
            } else {
                writeIndent(w)
                w.write("<DT><A HREF=\"")
                w.write(escapeHtml(bm.url))
                w.write("\" ADD_DATE=\"")
                w.write(addDate)
                w.write("\" ICON=\"")
                // The icon is written as stored, and becomes an empty attribute when null.
                w.write(bm.icon ?: "")
                w.write("\">")
                title?.let { w.write(escapeHtml(it)) }
                w.write("</A>\n")
            }
        }
    }

    /**
     * 导入搜索引擎（JSON格式）
     */
    @JvmStatic
    fun importSearchEngines(result: String) {
        // One DAO holds both kinds of entry; the first EngineEntry argument is false for
        // SearchEngine items and true for UserAgent items, matching getAll(false) and getAll(true)
        // in the export.
        val db = AppDatabase.getDatabase().userAgentDao()

        try {
            // The input must be a JSON object at top level; any other value fails this cast with
            // an exception that is not caught here.
            val json = JSONTokener(result).nextValue() as JSONObject
            // getJSONArray throws JSONException when the key is missing, which the catch below
            // swallows. Without "SearchEngine" nothing is imported; without "UserAgent" the
            // engines already inserted stay.
            var jsonArray = json.getJSONArray("SearchEngine")!!

            for (i in 0 until jsonArray.length()) {
                val obj = jsonArray.getJSONObject(i)
                // Duplicates are matched by url. The exported "checked" value is not read back,
                // and the last constructor argument is always false.
                if (obj != null && db.findByUrl(obj.optString("url")) == null) {
                    db.insert(
                        EngineEntry(false,
                            obj.optString("title"),
                            obj.optString("url"),
                            false)
                    )
                }
            }

            jsonArray = json.getJSONArray("UserAgent")

            for (i in 0 until jsonArray.length()) {
                val obj = jsonArray.getJSONObject(i)
                if (obj != null && db.findByUrl(obj.optString("url")) == null) {
                    db.insert(
                        EngineEntry(true,
                            obj.optString("title"),
                            obj.optString("url"),
                            false)
                    )
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 导出搜索引擎（JSON格式）
     */
    @JvmStatic
    @Throws(IOException::class)
    fun exportSearchEngines(os: OutputStream) {
        // Builds {"SearchEngine":[{"title","url","checked"}...],"UserAgent":[...]}, the shape
        // importSearchEngines reads.
        try {
            val jsonWriter = JSONStringer()
            jsonWriter.`object`()
            jsonWriter.key("SearchEngine")
            jsonWriter.array()

            var list = AppDatabase.getDatabase().userAgentDao().getAll(false)
            for (entity in list) {
                jsonWriter.`object`()
                jsonWriter.key("title")
                jsonWriter.value(entity.title)
                jsonWriter.key("url")
                jsonWriter.value(entity.url)
                jsonWriter.key("checked")
                jsonWriter.value(entity.checked)
                jsonWriter.endObject()
            }

            jsonWriter.endArray()
            jsonWriter.key("UserAgent")
            jsonWriter.array()

            list = AppDatabase.getDatabase().userAgentDao().getAll(true)

            for (entity in list) {
                jsonWriter.`object`()
                jsonWriter.key("title")
                jsonWriter.value(entity.title)
                jsonWriter.key("url")
                jsonWriter.value(entity.url)
                jsonWriter.key("checked")
                jsonWriter.value(entity.checked)
                jsonWriter.endObject()
            }

            jsonWriter.endArray()
            jsonWriter.endObject()

            // The text is written in one piece only after the whole JSON has been built; use
            // closes the writer and with it os.
            BufferedWriter(OutputStreamWriter(os, "UTF-8")).use { w ->
                w.write(jsonWriter.toString())
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    /**
     * 导出网站规则
     */
    @JvmStatic
    @Throws(IOException::class, JSONException::class)
    fun exportSiteRules(os: OutputStream) {
        val list =
            AppDatabase.getDatabase().webSetupDao().getAll()
        BufferedWriter(OutputStreamWriter(os, "UTF-8")).use { w ->
            val jo = JSONObject()
            // One JSONObject is reused, and each pass puts all six keys again before writing, so
            // each line reflects the current entity.
            for (entity in list) {
                jo.put("url", entity.url)
                jo.put("js", entity.js)
                jo.put("cookies", entity.cookies)
                jo.put("img", entity.img)
                jo.put("ua", entity.ua)
                jo.put("popup", entity.popup)

                w.write(jo.toString())
                w.newLine()
            }
        }
    }

    /**
     * 导入网站规则
     */
    @JvmStatic
    @Throws(JSONException::class)
    fun importSiteRules(file: File): Int {
        // Each line must be one JSON object, and a malformed or blank line throws JSONException
        // out of the method. An IOException ends the read, and the count reached so far is
        // returned.
        var countNewEntries = 0

        try {
            val db = AppDatabase.getDatabase().webSetupDao()

            BufferedReader(FileReader(file)).use { r ->
                while (true) {
                    val line = r.readLine() ?: break
                    val jo = JSONObject(line)
                    val url = jo.optString("url")

                    // Missing numeric fields become 0 and a missing popup becomes false.
                    val entity = SiteRule(
                        url,
                        jo.optInt("js"),
                        jo.optInt("cookies"),
                        jo.optInt("img"),
                        jo.optInt("ua"),
                        jo.optBoolean("popup")
                    )

                    if (url != null && db.findByUrl(url) == null) {
                        db.insert(entity)
                        ++countNewEntries
                    }
                }
            }
        } catch (e1: IOException) {
        }

        return countNewEntries
    }

    /**
     * Exports user scripts to the specified directory.
     * @param dir Directory to export to
     */
    @JvmStatic
    @Throws(IOException::class, JSONException::class)
    fun exportUserScripts(dir: String) {
        // Only scripts with non-empty code are exported, each to "<id>.js" in dir, or to the
        // current millisecond time when id is null.
        val scriptsData =
            AppDatabase.getDatabase().scriptDao().getAll()
                .filter { t -> t.code?.isNotEmpty() ?: false }

        for (entry in scriptsData) {
            val f = File(dir, "${entry.id ?: System.currentTimeMillis()}.js")

            // Although the name ends in .js, writeText fills the file with the script's JSON
            // object and creates it again after the delete.
            if (f.exists()) {
                f.delete()
            } else
                f.createNewFile()

            val jo = JSONObject()
            jo.put("title", entry.title)
            jo.put("domain", entry.domain)
            jo.put("code", entry.code)
            jo.put("enabled", entry.enabled)

            f.writeText(jo.toString())
        }
    }

    /**
     * Imports user scripts from the specified directory.
     * @param userScriptsDir Directory containing user scripts
     */
    @JvmStatic
    @Throws(JSONException::class)
    fun importUserScripts(userScriptsDir: File): Int {
        val repository =
            AppDatabase.getDatabase().scriptDao()
        // listFiles returns null when the path is not a readable directory, and the method then
        // returns 0. Sorting fixes the insert order across runs.
        val files = userScriptsDir.listFiles()
        var countNewScripts = 0
        if (files != null) {
            Arrays.sort(files, FileNameComparator.INSTANCE)
        }

        if (files != null) {
            for (file in files) {
                if (file == null) {
                    continue
                }
                // Every file must hold a JSON object; otherwise JSONException propagates, and
                // scripts from earlier files stay inserted.
                val json = JSONObject(file.readText())
                val entry = UserScript(
                    json.optString("title"),
                    json.optString("domain"),
                    json.optString("code"),
                    json.optBoolean("enabled")
                )

                // Duplicates are matched by the code text alone, so the same code under another
                // title is skipped.
                if (repository.findByCode(json.optString("code")) == null) {
                    ++countNewScripts
                    repository.insert(entry)
                }
            }
        }

        return countNewScripts
    }

    /**
     * 导出FilterRules
     */
    @JvmStatic
    @Throws(IOException::class)
    fun exportFilterRules(os: OutputStream?) {
        val dao = AppDatabase.getDatabase().filterRuleDao()
        val list = dao.getUrls() // SELECT url FROM filter_rule

        // Writes one URL per line, in the order getUrls returns them.
        BufferedWriter(OutputStreamWriter(os, "UTF-8")).use { w ->
            for (item in list) {
                w.write(item)
                w.newLine()
            }
        }
    }

    /**
     * Reads one JSON object per line. When "type" is true the entry is a folder, deduplicated by
     * title; otherwise it is a link, deduplicated by URL. A missing parent becomes "/". The
     * returned count includes only inserted links, never folders.
     */
    @JvmStatic
    @Throws(JSONException::class)
    fun importSpeedDial(iStream: InputStream): Int {
        var success = 0
        val db = AppDatabase.getDatabase().speedDialDao()

        try {
            BufferedReader(InputStreamReader(iStream)).use { r ->
                r.forEachLine { line ->
                    val json = JSONObject(line)

                    val type = json.optBoolean("type", false)
                    val entity =
                        FileItem(
                            json.optString("title"),
                            json.optString("url"),
                            json.optString("icon"),
                            json.optInt("ordinal"),
                            type,
                            json.optString("parent", "/")
                        )

                    if (type) {
                        val existing = entity.title?.let { db.findByTypeAndTitle(it) }
                        if (existing == null)
                            db.insert(entity)
                    } else {
                        val existing = entity.url?.let { db.findByUrl(it) }
                        if (existing == null) {
                            db.insert(entity)
                            success++
                        }
                    }
                }
            }
        } catch (e: IOException) {
        }
        return success
    }

    /**
     * 导出 SpeedDial
     */
    @JvmStatic
    @Throws(JSONException::class, IOException::class)
    fun exportSpeedDial(os: OutputStream) {
        val dao = AppDatabase.getDatabase().speedDialDao()
        // Writes one JSON object per line with the keys importSpeedDial reads back, so an export
        // can be imported again.
        val list = dao.getAll() // ordered by ordinal

        BufferedWriter(OutputStreamWriter(os, "UTF-8")).use { w ->
            val jo = JSONObject()
            for (entity in list) {
                jo.put("title", entity.title)
                jo.put("url", entity.url)
                jo.put("icon", entity.icon)
                jo.put("ordinal", entity.ordinal)
                jo.put("type", entity.type)
                jo.put("parent", entity.parent)

                w.write(jo.toString())
                w.newLine()
            }
        }
    }

    /**
     * Running totals for importBookmarks: parseBookmarkFolder increments them and importBookmarks
     * reads and then resets them. Calling parseBookmarkFolder on its own leaves them accumulated.
     */
    var linkCount = 0
    var folderCount = 0
    /**
     * Current nesting level for writeBookmarks output; writeIndent writes four spaces per level,
     * e.g. depth 2 gives 8 spaces.
     */
    @JvmStatic
    var folderDepth = 0

    @Throws(IOException::class)
    fun writeIndent(w: Writer) {
        for (i in 0 until folderDepth) {
            w.write("    ")
        }
    }

    /**
     * Replaces & first so that the entities added by the later replacements are not escaped again,
     * e.g. a"<b becomes a&quot;&lt;b. A null input returns null.
     */
    private fun escapeHtml(s: String?): String? =
        s?.replace("&", "&amp;")?.replace("<", "&lt;")?.replace(">", "&gt;")?.replace("\"", "&quot;")
}
