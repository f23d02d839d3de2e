/*
 * Defines the account actions, each carrying a wire label, and builds a static lookup from label
 * back to constant. The static block fills labelMap keyed by toString, which returns the label, so
 * fromLabel("login") yields LOGIN, and an unknown label or null yields null.
 */
package unnamed;

import java.util.HashMap;

/**
 * 账号相关的Action
 *
 */
enum AccountAction {
    /**
     * 注册
     */
    REGISTER("register"),

    /**
     * 登入
     */
    LOGIN("login"),

    /**
     * 登出
     */
    LOGOUT("logout"),

    /**
     * 绑定手机号码
     */
    BINDPHONE("bindphone"),

    /**
     * 修改密码
     */
    CHGPWD("chgpwd"),

    /**
     * 找回密码
     */
    FINDPWD("findpwd");

    /**
     * Set once by the constructor; toString returns it, so it is also the lookup key.
     */
    String label;
    private static final HashMap labelMap = new HashMap();

    static {
        AccountAction[] types = AccountAction.values();
        for (AccountAction t : types) {
            labelMap.put(t.toString(), t);
        }
    }

    /**
     * 由label获取AccountAction对应的Enum
     * 
     * @param label Action对应的label
     * @return AccountAction
     */
    public static AccountAction fromLabel(String label) {
        return (AccountAction) labelMap.get(label);
    }

    AccountAction(String label) {
        this.label = label;
    }

    @Override
    public final String toString() {
        return label;
    }
}
