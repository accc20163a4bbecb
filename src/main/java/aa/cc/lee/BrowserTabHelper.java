package aa.cc.lee;

import java.util.ArrayList;
import java.util.HashMap;

import typeinfo.GenericType;

/**
 * Subclassing keeps the list-of-maps type argument available at runtime.
 */
public class BrowserTabHelper extends GenericType<ArrayList<HashMap<String, Object>>> {
    public BrowserTabHelper(LoveTalkActivity.TalkAdapter cla) {
    }
}
