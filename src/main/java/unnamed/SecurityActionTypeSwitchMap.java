/*
 * Maps each action type to the case number that switches over action types use. Type values start
 * at 1, hence the minus one; a type without an entry stays 0.
 */
package unnamed;

final class SecurityActionTypeSwitchMap {

   // case number of each action type in the switches of SyncSecurity, indexed by type - 1
   static final int[] caseIds = new int[ActionType.getActionTypes().length];

   static {
      // Each entry has its own try, so a missing type constant leaves only that entry at 0.
      try {
         caseIds[ActionType.SIGN_UP - 1] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         caseIds[ActionType.SIGN_IN - 1] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         caseIds[ActionType.SIGN_OUT - 1] = 3;
      } catch (NoSuchFieldError e) {}
      try {
         caseIds[ActionType.SESSIONS_SHOW - 1] = 4;
      } catch (NoSuchFieldError e) {}
      try {
         caseIds[ActionType.USER - 1] = 5;
      } catch (NoSuchFieldError e) {}
      try {
         caseIds[ActionType.PASSWORD - 1] = 6;
      } catch (NoSuchFieldError e) {}
      try {
         caseIds[ActionType.PASSWORD_EMAIL_CODE - 1] = 7;
      } catch (NoSuchFieldError e) {}
   }
}
