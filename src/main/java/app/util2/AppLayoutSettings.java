/*
 * Keeps the user's layout of the main menu, the context menu and two action bars. Each layout is
 * read lazily from shared preferences and cached in a static list. Each getter builds the
 * defaults, replaces them with the saved value when one exists, and stores the result. The
 * matching reset method deletes the saved key and clears the cache, so the next getter call
 * rebuilds from the defaults. Menus are saved as one JSON object per line, and action bars as a
 * JSON array of integers. The getters return the cached list itself, so any change a caller makes
 * to it is seen by every later call until a reset.
 */
package app.util2;

import app.files.MenuCustomItem;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AppLayoutSettings {
    /**
     * A null value in any of these four fields means the layout is not loaded yet; the matching
     * getter fills it on first use.
     */
    public static List<MenuCustomItem> mainMenuItems;
    public static List<Integer> actionBarLayout1;
    public static List<MenuCustomItem> contextMenuItems;
    public static List<Integer> actionBarLayout2;

    /**
     * The saved key and the cache must be cleared together. Removing only the key would leave the
     * old list cached, and nulling only the cache would reload the saved layout on the next
     * getMainMenuItems call.
     */
    public static final void resetMainMenuItems(List<MenuCustomItem> defaultItems) {
        SettingsPrefs.getPrefs().edit().remove(SP_MAIN_MENU).apply();
        mainMenuItems = null;
    }

    /**
     * This pairs a removal and a cache clear in the same way as resetMainMenuItems, so the next
     * getContextMenuItems call returns ids 0 to 11, all enabled.
     */
    public static final void resetContextMenuItems(List<MenuCustomItem> defaultItems) {
        SettingsPrefs.getPrefs().edit().remove(SP_CONTEXT_MENU_1).apply();
        contextMenuItems = null;
    }

    public static final void resetActionBarLayout1(List<Integer> defaultItems) {
        SettingsPrefs.getPrefs().edit().remove(SP_ACTIONBAR_LAYOUT_1).apply();
        actionBarLayout1 = null;
    }

    public static final void resetActionBarLayout2(List<Integer> defaultItems) {
        SettingsPrefs.getPrefs().edit().remove(SP_ACTIONBAR_LAYOUT_2).apply();
        actionBarLayout2 = null;
    }

    public static final class ContextMenuDefaults {
        /**
         * The default context menu entries are ids 0 through 11 in ascending order, each enabled.
         */
        public static final Integer[] contextMenuIds;
        public static final ContextMenuToken token;

        static {
            token = new ContextMenuToken(null);
            contextMenuIds = new Integer[]{
                    0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11};
        }

        public static final class ContextMenuToken {
            public ContextMenuToken(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            }
        }
    }

    public static final class MainMenuDefaults {
        public static final MainMenuDefaults.MainMenuToken token;

        static {
            token = new MainMenuDefaults.MainMenuToken(null);
        }

        /**
         * This array sets the default main menu order: position here is position in the list built
         * by getMainMenuItems, and every id starts enabled.
         */
        public static final Integer[] mainMenuIds = {
                23,
                4,
                30,
                36,
                3,
                31,
                10,
                35,
                16,
                9,
                32,
                11,
                13,
                14,
                34,
                12,
                8,
                5,
                6,
                1,
                0,
                15,
                17,
                18,
                19,
                20,
                21,
                22,
                7,
                24,
                25,
                26,
                27,
                28,
                2};

        public static final class MainMenuToken {
            public MainMenuToken(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            }
        }
    }

    /**
     * These are preference keys; each getter reads exactly one of them and each reset removes
     * exactly one.
     */
    private static final String SP_MAIN_MENU = "sp_app_layout_main_menu";
    private static final String SP_CONTEXT_MENU_1 = "sp_app_layout_context_menu_1";
    private static final String SP_ACTIONBAR_LAYOUT_1 = "sp_app_layout_actionbar_1";
    private static final String SP_ACTIONBAR_LAYOUT_2 = "sp_app_layout_actionbar_2";

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the checked exception leaves unchanged. The declared
        // RuntimeException return type lets callers write throw sneakyThrow(e) to satisfy flow
        // analysis.
        throw (T) thrown;
    }

    public static final List<MenuCustomItem> getMainMenuItems() {
        // The defaults are built even when saved data exists. With nothing saved, they are the
        // result as they stand.
        if (mainMenuItems == null) {
            final Integer[] mainMenuIds = MainMenuDefaults.mainMenuIds;
            List<MenuCustomItem> defaults = new ArrayList<>(mainMenuIds.length);
            for (Integer defaultId : mainMenuIds) {
                final int id = defaultId.intValue();
                defaults.add(new MenuCustomItem(id, true));
            }
            List<MenuCustomItem> items = kotlin.collections.CollectionsKt.toMutableList(defaults);

            // read from prefs
            String data = SettingsPrefs.getPrefs().getString(SP_MAIN_MENU, null);
            // Both a null string and an empty string mean that nothing is saved.
            if (data != null && data.length() != 0) {
                try {
                    ArrayList<MenuCustomItem> savedItems = (ArrayList<MenuCustomItem>) items;
                    // Clearing before parsing makes saved data replace the defaults completely. A
                    // saved layout with fewer ids gives a shorter list, and a malformed first line
                    // leaves the list empty rather than at the defaults.
                    savedItems.clear();
                    final BufferedReader reader = new BufferedReader(new StringReader(data));
                    try {
                        String line;
                        while ((line = reader.readLine()) != null) {
                            JSONObject json = new JSONObject(line);
                            // A line without an id gives 0, and a line without enabled gives true;
                            // for example, a line holding only id 5 yields item 5, enabled.
                            int id = json.optInt("id");
                            boolean enabled = json.optBoolean("enabled", true);
                            savedItems.add(new MenuCustomItem(id, enabled));
                        }

                    } catch (Throwable cause) {
                        // closeFinally closes the reader and, if closing also fails, attaches that
                        // failure to the original cause before it is rethrown.
                        kotlin.io.CloseableKt.closeFinally(reader, cause);
                        throw cause;
                    }
                    kotlin.io.CloseableKt.closeFinally(reader, null);
                } catch (JSONException e) {
                    // a malformed line ends reading; the items read so far are kept
                } catch (IOException e) {
                    // I/O errors from reading are rethrown unchecked rather than ignored like JSON
                    // errors.
                    throw sneakyThrow(e);
                }
            }
            mainMenuItems = items;
        }
        return mainMenuItems;
    }

    public static final List<MenuCustomItem> getContextMenuItems() {
        // This uses the same load scheme as getMainMenuItems, with the context menu defaults and
        // preference key.
        if (contextMenuItems == null) {
            final Integer[] contextMenuIds = ContextMenuDefaults.contextMenuIds;
            List<MenuCustomItem> defaults = new ArrayList<>(contextMenuIds.length);
            for (Integer defaultId : contextMenuIds) {
                final int id = defaultId.intValue();
                defaults.add(new MenuCustomItem(id, true));
            }
            List<MenuCustomItem> items = kotlin.collections.CollectionsKt.toMutableList(defaults);

            String data = SettingsPrefs.getPrefs().getString(SP_CONTEXT_MENU_1, null);
            if (data != null && data.length() != 0) {
                try {
                    ArrayList<MenuCustomItem> savedItems = (ArrayList<MenuCustomItem>) items;
                    savedItems.clear();
                    final BufferedReader reader = new BufferedReader(new StringReader(data));
                    try {
                        String line;
                        while ((line = reader.readLine()) != null) {
                            JSONObject json = new JSONObject(line);
                            int id = json.optInt("id");
                            boolean enabled = json.optBoolean("enabled", true);
                            savedItems.add(new MenuCustomItem(id, enabled));
                        }
                    } catch (Throwable cause) {
                        kotlin.io.CloseableKt.closeFinally(reader, cause);
                        throw cause;
                    }
                    kotlin.io.CloseableKt.closeFinally(reader, null);
                } catch (JSONException e) {
                    // a malformed line ends reading; the items read so far are kept
                } catch (IOException e) {
                    throw sneakyThrow(e);
                }
            }
            contextMenuItems = items;
        }
        return contextMenuItems;
    }

    public static final List<Integer> getActionBarLayout1() {
        if (actionBarLayout1 == null) {
            // The list has five slots, which default to 0, 1, 2, 3 and 4.
            List<Integer> items = kotlin.collections.CollectionsKt.mutableListOf(new Integer[]{0, 1, 2, 3, 4});

            String data = SettingsPrefs.getPrefs().getString(SP_ACTIONBAR_LAYOUT_1, null);
            if (data != null && data.length() != 0) {
                try {
                    // A malformed array throws here, before any slot is written, so the defaults
                    // survive intact.
                    JSONArray array = new JSONArray(data);
                    for (int index = 0, length = array.length(); index < length; index++) {
                        int value = array.optInt(index);
                        // Entries overwrite slots by index, so a shorter array keeps the remaining
                        // defaults; for example, [4,3] gives [4,3,2,3,4]. A non-numeric entry
                        // becomes 0 through optInt. A saved array of more than five entries makes
                        // set throw IndexOutOfBoundsException, which the JSONException handler
                        // does not catch.
                        items.set(index, value);
                    }
                } catch (JSONException e) {
                }
            }

            actionBarLayout1 = items;
        }
        return actionBarLayout1;
    }

    public static final List<Integer> getActionBarLayout2() {
        // This works exactly like getActionBarLayout1, with its own preference key and cache
        // field.
        if (actionBarLayout2 == null) {
            List<Integer> items = kotlin.collections.CollectionsKt.mutableListOf(new Integer[]{0, 1, 2, 3, 4});

            String data = SettingsPrefs.getPrefs().getString(SP_ACTIONBAR_LAYOUT_2, null);
            if (data != null && data.length() != 0) {
                try {
                    JSONArray array = new JSONArray(data);
                    for (int index = 0, length = array.length(); index < length; index++) {
                        int value = array.optInt(index);
                        items.set(index, value);
                    }
                } catch (JSONException e) {
                }
            }

            actionBarLayout2 = items;
        }
        return actionBarLayout2;
    }
}
