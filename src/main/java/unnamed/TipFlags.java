/*
 * Stores tip bits in an integer setting under tip_bit_field; setBit marks a bit and isBitSet
 * reports the setting's isSet result.
 */
package unnamed;

public final class TipFlags
{

    private static BitFieldSetting flags = new PrefixedIntSetting("tip_bit_field");

    public static void setBit(int i)
    {
        flags.setBit(i);
    }

    public static boolean isBitSet()
    {
        return flags.isSet();
    }

}
