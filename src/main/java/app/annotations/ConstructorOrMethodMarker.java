package app.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * With no retention declared this defaults to class-file retention; constructors and methods only.
 */
@Target({ElementType.CONSTRUCTOR, ElementType.METHOD})
@Documented
public @interface ConstructorOrMethodMarker {
}
