/*
 * Mutable value record for one web history entry: its index, favicon, title and whether it is the
 * current one, compared by all four fields.
 */
package app.files;

import android.graphics.Bitmap;
import kotlin.jvm.internal.Intrinsics;

public final class WebHistoryItem2 {
  public int index;
  public Bitmap favicon;
  public String title;
  public boolean isCurrent;
  
  public WebHistoryItem2(int index, Bitmap favicon, String title, boolean isCurrent) {
    this.index = index;
    this.favicon = favicon;
    this.title = title;
    this.isCurrent = isCurrent;
  }

  public WebHistoryItem2() {
    // Index 0, no favicon or title, and not current.
    this(0, null, null, false);
  }

  @Override
  public boolean equals(Object other) {
    if(this == other) return true;
    if(!(other instanceof WebHistoryItem2)) return false;
    WebHistoryItem2 that = (WebHistoryItem2) other;
    if (index != that.index) return false;
    // Bitmap does not override equals, so favicons match only when they are the same object or
    // both null.
    if (!Intrinsics.areEqual(favicon, that.favicon)) return false;
    if (!Intrinsics.areEqual(title, that.title)) return false;
    if (isCurrent != that.isCurrent) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // e.g. index 2 with null favicon and title and isCurrent true gives 2*31 = 62, then 62*31 =
    // 1922, then 1922*31+1 = 59583.
    int result = index;
    result = result * 31 + (favicon == null ? 0 : favicon.hashCode());
    result = result * 31 + (title == null ? 0 : title.hashCode());
    result = result * 31 + (isCurrent ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "WebHistoryItem2(index=" + index + ", favicon=" + favicon + ", title=" + title + ", isCurrent=" + isCurrent + ")";
  }
  
}
