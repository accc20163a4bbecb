/*
 * Gson type token for a list of string-keyed maps; the constructor ignores its adapter argument.
 */
package aa.cc.lee;

import java.util.ArrayList;
import java.util.HashMap;

import com.google.gson.reflect.TypeToken;

public class BrowserTabHelper extends TypeToken<ArrayList<HashMap<String, Object>>> {
    public BrowserTabHelper(LoveTalkActivity.TalkAdapter cla) {
    }
}
