package unnamed;

import java.util.HashSet;
import java.util.Set;

/**
 * The operator data plans ("WebPass") this browser has been given. Only a plan the operator
 * granted counts as enabled; none has been granted here, so every check answers no.
 */
public final class WebPassPlans {
    static final boolean assertionsOff = !WebPassPlans.class.desiredAssertionStatus();
    private static WebPassPlans instance;
    private final Set grantedPlans = new HashSet();

    private WebPassPlans() {
    }

    public static synchronized WebPassPlans getInstance() {
        if (instance == null) {
            instance = new WebPassPlans();
        }
        return instance;
    }

    /** Whether any plan is active. */
    public boolean isWebPassEnabled() {
        return !grantedPlans.isEmpty();
    }

    /** Whether the plan is active; defaultValue when no plan is known at all. */
    public boolean isEnabledFor(String plan, boolean defaultValue) {
        return grantedPlans.isEmpty() ? defaultValue : grantedPlans.contains(plan);
    }
}
