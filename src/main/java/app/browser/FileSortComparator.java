/*
 * Orders HistoryItem entries in the file list by one of three keys, chosen by kind: 0 sorts by
 * lastVisitTime, 1 by size, and any other value by name using a Collator for Locale.CHINA. Every
 * mode first puts entries whose visible flag is true ahead of those where it is false, and only
 * then compares the key. The fragment's viewMode, read on each comparison, sets the direction.
 */
package app.browser;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

import app.files.HistoryItem;
import kotlin.jvm.internal.Intrinsics;

public final class FileSortComparator implements Comparator {
    public FileSortComparator(FileManagerFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    public final int kind;
    public final FileManagerFragment owner;

    @Override
    public final int compare(Object first, Object second) {
        int index = FileManagerFragment.ZERO_INDEX;
        int sortMode = 1;

        FileManagerFragment fileManagerFragment;
        HistoryItem fileItem1;
        HistoryItem fileItem2;
        int result;
        switch (kind) {
            case 0:
                fileManagerFragment = owner;
                fileItem1 = (HistoryItem) first;
                fileItem2 = (HistoryItem) second;
                Intrinsics.checkNotNullParameter(fileManagerFragment, "this$0");
                // directories always come before files
                if (fileItem1.visible != fileItem2.visible) {
                    // When the flags differ, the entry with visible true comes first: a false
                    // first flag gives 1 and a true one gives -1.
                    result = !fileItem1.visible ? 1 : -1;
                } else if (fileItem2.lastVisitTime == fileItem1.lastVisitTime) {
                    result = 0;
                } else {
                    if (fileItem2.lastVisitTime > fileItem1.lastVisitTime) {
                        sortMode = -1;
                    }

                    // The sign (1 when the first item is later, -1 when the second is later) is
                    // multiplied by viewMode. For example, times 5 and 9 with viewMode 1 give -1,
                    // an ascending order, while a negative viewMode would flip it.
                    result = fileManagerFragment.viewMode * sortMode;
                }
                break;
            case 1:
                fileManagerFragment = owner;
                fileItem1 = (HistoryItem) first;
                fileItem2 = (HistoryItem) second;
                Intrinsics.checkNotNullParameter(fileManagerFragment, "this$0");
                if (fileItem1.visible != fileItem2.visible) {
                    result = !fileItem1.visible ? 1 : -1;
                } else if (fileItem2.size == fileItem1.size) {
                    result = 0;
                } else {
                    if (fileItem2.size > fileItem1.size) {
                        sortMode = -1;
                    }

                    // Size uses the same scheme. Equal sizes return 0, so their relative order is
                    // left to the sort.
                    result = fileManagerFragment.viewMode * sortMode;
                }
                break;
            default:
                fileManagerFragment = owner;
                fileItem1 = (HistoryItem) first;
                fileItem2 = (HistoryItem) second;
                Intrinsics.checkNotNullParameter(fileManagerFragment, "this$0");
                if (fileItem1.visible != fileItem2.visible) {
                    result = !fileItem1.visible ? 1 : -1;
                } else {
                    Collator collator = Collator.getInstance(Locale.CHINA);
                    // viewMode is tested only against 1 here: 1 sorts names ascending, and any
                    // other value swaps the arguments to sort descending.
                    if (fileManagerFragment.viewMode == 1) {
                        result = collator.compare(fileItem1.name, fileItem2.name);
                    } else {
                        result = collator.compare(fileItem2.name, fileItem1.name);
                    }
                }
                break;
        }
        return result;
    }
}
