package app.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Applies only to package declarations, so it belongs in a package-info file.
 */
@Target({ElementType.PACKAGE})
@Retention(RetentionPolicy.CLASS)
public @interface PackageMarker {
}
