/*
 * Keeps one count per StatsKey, both in memory and in the "stats" shared preferences, and posts a
 * StatsUpdate on each increment. load must run before increment, since it fills the counts and
 * creates the editor that increment writes through. load also registers a StatsSubscriber, which
 * drives the page-load counts.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A utility that counts events
 */
public final class StatsCounter {

  public static StatsCounter getInstance() {
    if (statsInstance == null) {
      statsInstance = new StatsCounter();
    }
    
    return statsInstance;
  }
  
  // instance fields
  
  public final int[] counts = new int[StatsKey.ordinalCount];
  public SharedPreferences.Editor editor;

  // static private fields
  
  private static String prefsName = "stats";
  private static StatsCounter statsInstance;
  
  // public methods
  
  public final void increment(StatsKey key) {
    int[] counts = this.counts;
    StatsKey countKey = key;
    int idx = StatsKey.getIndex(countKey);
    ++counts[idx];
    int count = counts[idx];
    // Counts are stored under the key's toString name, the same name that load reads back; apply
    // writes the change in the background.
    this.editor.putInt(key.toString(), count);
    this.editor.apply();
    EventBus.post(new StatsUpdate(key, count));
  }

  public final void load(Context context) {
    SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    StatsKey[] keys = StatsKey.values();
    for (int i = 0; i < keys.length; ++i) {
      StatsKey key = keys[i];
      int idx = StatsKey.getIndex(key);
      this.counts[idx] = prefs.getInt(key.toString(), 0);
    }
    
    this.editor = prefs.edit();
    StatsSubscriber stats = new StatsSubscriber(this);
    EventBus.register(stats);
  }
  
}
