package unnamed;

/**
 * One animated property of a {@link ViewPropertyAnimator}: its bit, start value and the change to
 * apply over the animation.
 */
final class PropertyInfo {
    final int property;
    final float fromValue;
    final float deltaValue;

    PropertyInfo(int property, float fromValue, float deltaValue) {
        this.property = property;
        this.fromValue = fromValue;
        this.deltaValue = deltaValue;
    }
}
