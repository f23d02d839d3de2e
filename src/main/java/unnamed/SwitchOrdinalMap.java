package unnamed;

/**
 * Case numbers of the tip kinds (TipOffsets.index, from 1): kind 1 is the bubble tip.
 */
public final class SwitchOrdinalMap {
    public static final int[] typeMap = {1, 2};

    private SwitchOrdinalMap() {
    }
}
