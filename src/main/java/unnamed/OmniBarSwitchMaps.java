package unnamed;

/**
 * Case numbers of the omnibar's left states (search icon, URL icon, dashboard) and right states
 * (stop, reload, clear), indexed by state minus 1.
 */
public final class OmniBarSwitchMaps {
    public static final int[] leftStates = new int[16];
    public static final int[] rightStates = new int[16];

    static {
        leftStates[LeftState.SEARCH - 1] = 1;
        leftStates[LeftState.URL - 1] = 2;
        leftStates[LeftState.DASHBOARD - 1] = 3;
        rightStates[RightState.STOP - 1] = 1;
        rightStates[RightState.RELOAD - 1] = 2;
        rightStates[RightState.CLEAR - 1] = 3;
    }

    private OmniBarSwitchMaps() {
    }
}
