package unnamed;

import java.util.ArrayList;

/**
 * The properties that one running animator of a {@link ViewPropertyAnimator} drives: a bit mask of
 * them and their {@link PropertyInfo} entries.
 */
final class PropertyHolder {
    int propertyMask;
    ArrayList propertyInfos;

    PropertyHolder(int propertyMask, ArrayList propertyInfos) {
        this.propertyMask = propertyMask;
        this.propertyInfos = propertyInfos;
    }
}
