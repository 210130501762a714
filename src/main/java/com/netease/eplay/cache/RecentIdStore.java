package com.netease.eplay.cache;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Iterator;
import java.util.LinkedHashSet;

/**
 * Keeps the most recent ids and persists them in shared preferences.
 */
public class RecentIdStore {
    private static final String SEPARATOR = "|";
    /**
     * split takes a regular expression, so the pipe is escaped here, while SEPARATOR is the
     * literal used when joining.
     */
    private static final String SEPARATOR_PATTERN = "\\|";
    private static final int MAX_SIZE = 100;
    private static final int SAVE_INTERVAL = 10;
    private static RecentIdStore INSTANCE = new RecentIdStore();
    private Context context;
    private String prefsName;
    private String prefsKey;
    /**
     * Iteration follows insertion order, oldest first. Re-adding an existing id does not move it.
     */
    private LinkedHashSet ids;
    private int pendingSaves;

    private RecentIdStore() {
    }

    /**
     * Get the instance of RecentIdStore.
     * @return The instance of RecentIdStore.
     */
    public static RecentIdStore getInstance() {
        return INSTANCE;
    }

    /**
     * Loads the stored ids from shared preferences.
     */
    private void load() {
        if (ids == null) {
            ids = new LinkedHashSet();
        } else {
            ids.clear();
        }
        SharedPreferences prefs =
                context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        String idString = prefs.getString(prefsKey, null);
        if (idString != null) {
            String[] array = idString.split(SEPARATOR_PATTERN);
            if (array != null) {
                for (int i = 0; i < array.length; i++) {
                    // Unparseable entries are skipped one by one, and the rest still load.
                    try {
                        ids.add(Long.parseLong(array[i]));
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }

    /**
     * Writes the ids to shared preferences.
     */
    private void save() {
        if (context == null || prefsName == null || prefsKey == null ||
                ids == null) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        for (Long id : (LinkedHashSet<Long>) ids) {
            builder.append(id);
            builder.append(SEPARATOR);
        }
        int len = builder.length();
        // An empty set writes nothing, so a previously stored value remains.
        if (len > 0) {
            // This drops the trailing separator; ids 1, 2, 3 are stored as "1|2|3".
            String idString = builder.substring(0, len - 1);
            SharedPreferences.Editor editor = context.getSharedPreferences(
                    prefsName, Context.MODE_PRIVATE).edit();
            editor.putString(prefsKey, idString);
            editor.apply();
        }
    }

    /**
     * Add id into recently-used list, dropping the oldest ones beyond the
     * limit; the list is saved after every few additions.
     * @param id ID.
     */
    public void add(long id) {
        if (ids != null) {
            ids.add(id);
            // The oldest entries are trimmed; with 103 ids, the first 3 are removed.
            if (ids.size() > MAX_SIZE) {
                Iterator iterator = ids.iterator();
                for (int i = 0, n = ids.size() - MAX_SIZE; i < n; i++) {
                    iterator.next();
                    iterator.remove();
                }
            }
        }

        // After a reset, calls 1 to 11 only count, and the 12th saves. Ids added since the last
        // save persist only through a later save, init or release. Before init, the counter still
        // moves while save returns early.
        if (pendingSaves > SAVE_INTERVAL) {
            save();
            pendingSaves = 0;
        } else {
            pendingSaves++;
        }
    }

    /**
     * Switches to the given preferences file and key, saving the current
     * list first.
     * @param context Context used to open the preferences.
     * @param prefsName Name of the preferences file.
     * @param prefsKey Key under which the ids are stored.
     */
    public void init(Context context, String prefsName, String prefsKey) {
        if (context == null || prefsName == null || prefsKey == null) {
            return;
        }
        // Calling again with the same name and key does nothing, even with a different context.
        // The first call always proceeds because the stored name is null.
        if (!prefsName.equals(this.prefsName) ||
                !prefsKey.equals(this.prefsKey)) {
            // This saves to the old preferences before switching; on first use it returns early
            // because no context is set.
            save();
            this.context = context;
            this.prefsName = prefsName;
            this.prefsKey = prefsKey;
            pendingSaves = 0;
            load();
        }
    }

    /**
     * Save the current Id-list and release it.
     */
    public void release() {
        // After release, add only counts and contains returns false until init is called again.
        save();
        context = null;
        prefsName = null;
        prefsKey = null;
        ids = null;
        pendingSaves = 0;
    }

    /**
     * Check whether Id-list contains a corresponding id or not.
     * @param id ID.
     * @return Whether contains or not.
     */
    public boolean contains(long id) {
        return ids != null && ids.contains(id);
    }
}
