package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a class, method or field that native code reaches by name, so that it is kept as it is.
 */
@Retention(RetentionPolicy.CLASS)
public @interface UsedByNative {
}
