package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a method that native code calls back by name, so that it is kept as it is.
 */
@Retention(RetentionPolicy.CLASS)
public @interface CalledFromNative {
}
