package app.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Method-only marker with default class-file retention, so reflection never sees it.
 */
@Target({ElementType.METHOD})
@Documented
public @interface MethodMarker {
}
