/*
 * Shortcut made of a display title and a script string, plus two factories that build the built-in
 * lists; every built-in script is a javascript.open call that names a target.
 */
package app.files;

import java.util.ArrayList;
import java.util.List;

public final class ShortcutItem {
	public final String title;
	public final String script;

	// group 参数不被保存
	public ShortcutItem(String group, String title, String script) {
		this.title = title;
		this.script = script;
	}
	
	/**
	 * Builds a new list on each call, so callers may change it freely; it has nine entries in a
	 * fixed insertion order.
	 */
	public static final List<ShortcutItem> getDefaultItems() {
	  var items = new ArrayList<ShortcutItem>();
		items.add(new ShortcutItem("default", "探索", "javascript.open('ExploreActivity');"));
	  items.add(new ShortcutItem("default", "用户脚本", "javascript.open('ScriptActivity');"));
	  items.add(new ShortcutItem("default", "广告拦截", "javascript.open('AdBlockActivity');"));
	  items.add(new ShortcutItem("default", "浏览设置", "javascript.open('BrowserSettingActivity');"));
	  items.add(new ShortcutItem("default", "书签", "javascript.open('BookmarkActivity');"));
	  items.add(new ShortcutItem("default", "历史", "javascript.open('HistoryActivity');"));
	  items.add(new ShortcutItem("default", "定制主页", "javascript.open('CustomUiActivity');"));
	  items.add(new ShortcutItem("default", "应用布局", "javascript.open('AppLayoutActivity');"));
	  items.add(new ShortcutItem("default", "网站设置", "javascript.open('SitesActivity');"));
    return items;
	}

  /**
   * Same pattern for the six entries built under the hotpot group.
   */
  public static final List<ShortcutItem> getHotpotItems() {
	  var items = new ArrayList<ShortcutItem>();
	  items.add(new ShortcutItem("hotpot", "百度热榜", "javascript.open('BaiduHot');"));
	  items.add(new ShortcutItem("hotpot", "贴吧热榜", "javascript.open('TiebaHot');"));
	  items.add(new ShortcutItem("hotpot", "微博热搜", "javascript.open('WeiboHot');"));
	  items.add(new ShortcutItem("hotpot", "Bilibili排行榜", "javascript.open('BilibiliRank');"));
	  items.add(new ShortcutItem("hotpot", "Bilibili推荐", "javascript.open('BilibiliRecommended');"));
	  items.add(new ShortcutItem("hotpot", "知乎热搜", "javascript.open('ZhihuHot');"));
    return items;
	}
	
}
