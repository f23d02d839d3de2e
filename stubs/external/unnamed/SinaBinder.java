package unnamed;

/**
 * Plain stand-in for binding a Sina account: the third-party login SDK is not part of this
 * build, so nothing is bound.
 */
public final class SinaBinder {
}
