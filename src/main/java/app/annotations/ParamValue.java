package app.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Applies only to parameters and is kept in the class file but not visible through reflection at
 * runtime.
 */
@Target({ElementType.PARAMETER})
@Retention(RetentionPolicy.CLASS)
@Documented
public @interface ParamValue {
    String value();
}
