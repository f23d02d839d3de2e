/*
 * Cookie store that keeps cookies in memory, in a set ordered by CookieComparator, and mirrors the
 * persistent ones into SharedPreferences. The constructor loads saved cookies. Each change that
 * affects a persistent cookie reschedules a single delayed save on the main looper through
 * CookieSaveTask, while flush writes at once. Cookies are saved as numbered groups of keys plus a
 * count, which loadFromPrefs reads back.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;

public final class PersistentCookieStore implements CookieStore {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Cookies equal by name, domain and path share one slot, which is what lets addCookie replace
     * an older cookie.
     */
    private final TreeSet cookies;
    private final SharedPreferences prefs;
    private final Runnable saveTask;

    public PersistentCookieStore(String prefsName, Context context) {
        super();
        // The task and the set must exist before loadFromPrefs runs, because loading goes through
        // addCookie, which adds to the set and may schedule the save task. Loading persistent
        // cookies therefore queues a save too.
        this.saveTask = new CookieSaveTask(this);
        this.cookies = new TreeSet(new CookieComparator(((byte)0)));
        this.prefs = context.getSharedPreferences(prefsName, 0);
        this.loadFromPrefs();
    }

    private void scheduleSave() {
        // Removing before posting keeps at most one save pending. Each change within 180000 ms
        // (three minutes) of the last one pushes the write back, so a burst of changes costs one
        // write.
        PersistentCookieStore.mainHandler.removeCallbacks(this.saveTask);
        PersistentCookieStore.mainHandler.postDelayed(this.saveTask, 180000);
    }

    final void saveToPrefs() {
        int index = 0;
        SharedPreferences.Editor editor = this.prefs.edit();
        Iterator iterator = this.cookies.iterator();
        while(iterator.hasNext()) {
            Object entry = iterator.next();
            // Only persistent cookies are written. They get consecutive indices from 0 in
            // comparator order, so the stored count equals the number written.
            if(((Cookie)entry).isPersistent()) {
                String prefix = "cookie" + index;
                ++index;
                editor.putString(prefix + "_name", ((Cookie)entry).getName());
                editor.putString(prefix + "_value", ((Cookie)entry).getValue());
                if(((Cookie)entry).getComment() != null) {
                    editor.putString(prefix + "_comment", ((Cookie)entry).getComment());
                }

                editor.putString(prefix + "_domain", ((Cookie)entry).getDomain());
                // Comment and expiry keys are written only when present; loading checks for the
                // expiry key and reads a missing comment as null.
                if(((Cookie)entry).getExpiryDate() != null) {
                    editor.putLong(prefix + "_expire", ((Cookie)entry).getExpiryDate().getTime());
                }

                editor.putString(prefix + "_path", ((Cookie)entry).getPath());
                editor.putInt(prefix + "_version", ((Cookie)entry).getVersion());
                editor.putBoolean(prefix + "_secure", ((Cookie)entry).isSecure());
            }
        }

        editor.putInt("count", index);
        editor.apply();
    }

    private void loadFromPrefs() {
        BasicClientCookie cookie;
        int count = this.prefs.getInt("count", 0);
        while(true) {
            // Groups are read from the highest index down: a count of 3 reads cookie2, cookie1,
            // then cookie0. A missing name becomes empty and a missing value becomes null.
            int index = count - 1;
            if(count <= 0) {
                return;
            }

            String prefix = "cookie" + index;
            String name = this.prefs.getString(prefix + "_name", "");
            String value = this.prefs.getString(prefix + "_value", null);
            cookie = new BasicClientCookie(name, value);
            cookie.setComment(this.prefs.getString(prefix + "_comment", null));
            cookie.setDomain(this.prefs.getString(prefix + "_domain", null));
            if(this.prefs.contains(prefix + "_expire")) {
                cookie.setExpiryDate(new Date(this.prefs.getLong(prefix + "_expire", 0)));
            }

            cookie.setPath(this.prefs.getString(prefix + "_path", null));
            cookie.setVersion(this.prefs.getInt(prefix + "_version", 0));
            cookie.setSecure(this.prefs.getBoolean(prefix + "_secure", false));
            // addCookie skips any group whose expiry has already passed, so stale cookies are not
            // restored.
            this.addCookie(cookie);
            count = index;
        }
    }

    public final synchronized void flush() {
        PersistentCookieStore.mainHandler.removeCallbacks(this.saveTask);
        this.saveToPrefs();
    }

    public final synchronized void addCookie(Cookie cookie) {
        if(cookie != null) {
            // Removing first discards the stored cookie with the same name, domain and path, so
            // the new one replaces it even if its value differs.
            boolean removed = this.cookies.remove(cookie);
            if(!cookie.isExpired(new Date())) {
                this.cookies.add(cookie);
                if(cookie.isPersistent()) {
                    this.scheduleSave();
                }
            }
            else if(removed) {
                this.scheduleSave();
            }
        }
    }

    public final synchronized void clear() {
        this.cookies.clear();
        this.scheduleSave();
    }

    public final synchronized boolean clearExpired(Date date) {
        boolean result = true;
        int needsSave = 0;
        if(date == null) {
            result = false;
        }
        else {
            Iterator iterator = this.cookies.iterator();
            boolean removed = false;
            while(iterator.hasNext()) {
                Object entry = iterator.next();
                if(((Cookie)entry).isExpired(date)) {
                    // Once any removed cookie was persistent the flag stays set, since only then
                    // do the saved preferences differ from the set.
                    if(needsSave != 0 || (((Cookie)entry).isPersistent())) {
                        needsSave = 1;
                    }
                    else {
                        needsSave = 0;
                    }

                    iterator.remove();
                    removed = true;
                }
            }

            if(needsSave != 0) {
                this.scheduleSave();
            }
            else {
                // Both branches return true when at least one cookie was removed. With nothing
                // removed the result is false, and a null date also gives false.
                result = removed;
            }
        }

        return result;
    }

    public final synchronized List getCookies() {
        // Returns a copy in comparator order, so callers can iterate it without holding the lock.
        return new ArrayList(this.cookies);
    }

    @Override
    public final synchronized String toString() {
        return this.cookies.toString();
    }
}
