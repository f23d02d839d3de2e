/*
 * Static helpers for passport URLs and for enabling, checking or resetting tabs held in
 * NodeRegistry. Each tab is found through the index its name maps to.
 */
package unnamed;

import java.util.HashMap;

final class PassportUtils {

   // tab name to its index in NodeRegistry.tabs
   static HashMap tabIndexes = new HashMap();


   static String getBaseUrl() {
      return "https://passport.browser.example/";
   }

   static void setTabEnabled(String tab, boolean value) {
      NodeRegistry register = NodeRegistry.getInstance();
      // The tab must be one of the four names put into tabIndexes. Its index, for example 3 for
      // "history", selects the slot, and an empty slot is left alone.
      int key = ((Integer)tabIndexes.get(tab)).intValue();
      if(register.tabs[key] != null) {
         register.tabs[key].setEnabled(value);
      }
   }

   static boolean isTabEnabled(String tab) {
      NodeRegistry register = NodeRegistry.getInstance();
      int key = ((Integer)tabIndexes.get(tab)).intValue();
      // An empty slot reads as disabled.
      return register.tabs[key] != null && register.tabs[key].enabled;
   }

   static void resetTabs() {
      NodeRegistry.getInstance().selectTab(0);
   }

   static String getOperaLinkUrl() {
      return "https://ops.browser.example/operalink";
   }

   static {
      tabIndexes.put("favorite", Integer.valueOf(1));
      tabIndexes.put("search_engine", Integer.valueOf(0));
      tabIndexes.put("history", Integer.valueOf(3));
      tabIndexes.put("bookmark", Integer.valueOf(4));
   }
}
