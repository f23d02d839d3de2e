/*
 * A SimpleTabInfo that carries a real id in place of the -1 that the base class returns.
 */
package unnamed;

final class OverrideTabInfo extends SimpleTabInfo {
    final int id;

    public OverrideTabInfo(int i, String str, String str2, String str3) {
        super(str, str2, str3);
        this.id = i;
    }

    @Override
    public final int getId() {
        return this.id;
    }
}
