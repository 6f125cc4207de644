/*
 * Declares a runtime-retained, documented method annotation carrying one optional string, empty
 * when not given.
 */
package m.t;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface a_2 {

    String value() default "";
}
