package unnamed;

/**
 * Passport requests. A code, minus one, indexes the API paths of SyncSecurity (sign_up, sign_in,
 * ...); the second group names the same requests as the login flows use them.
 */
public final class ActionType {
    public static final int SIGN_UP = 1;
    public static final int SIGN_IN = 2;
    public static final int SIGN_OUT = 3;
    public static final int SESSIONS_SHOW = 4;
    public static final int USER = 5;
    public static final int PASSWORD = 6;
    public static final int PASSWORD_EMAIL_CODE = 7;
    public static final int PASSWORD_PHONE_CODE = 8;
    public static final int PASSWORD_EMAIL = 9;
    public static final int PASSWORD_PHONE = 10;
    public static final int DEVICE_USERS = 11;
    public static final int BOUND_PHONE_CODE = 12;
    public static final int BOUND_EMAIL_CODE = 13;
    public static final int PHONE = 14;
    public static final int EMAIL = 15;
    public static final int CHECK_PASSWORD_PHONE_CODE = 16;
    public static final int APPS = 17;
    public static final int CHECK_USER = 18;
    public static final int CHECK_EMAIL = 19;
    public static final int CHECK_PHONE = 20;
    /** One past the last code. */
    public static final int COUNT = 21;

    public static final int LOGIN = SIGN_IN;
    public static final int SYNC_LOGIN = SIGN_IN;
    public static final int LOGOUT = SIGN_OUT;
    public static final int UPDATE_PHONE = PHONE;
    public static final int PLAIN_REQUEST = SESSIONS_SHOW;

    private static final int[] VALUES = new int[COUNT - 1];

    static {
        for (int i = 0; i < VALUES.length; i++) {
            VALUES[i] = i + 1;
        }
    }

    private ActionType() {
    }

    /** Every code in order, so that getActionTypes()[code - 1] == code. */
    public static int[] getActionTypes() {
        return VALUES.clone();
    }

    public static int[] values() {
        return getActionTypes();
    }
}
