/*
 * Class-level marker that ThreadEventDispatcher.register requires; runtime retention lets
 * isAnnotationPresent see it.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ThreadSubscriber {
}
