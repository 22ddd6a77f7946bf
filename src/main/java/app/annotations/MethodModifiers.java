package app.annotations;

import com.google.errorprone.annotations.Modifier;
import com.google.errorprone.annotations.RequiredModifiers;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Method-only marker kept in class files; the required-modifier set lists public, private, static
 * and final together.
 */
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.CLASS)
@RequiredModifiers(modifier = {Modifier.PUBLIC, Modifier.PRIVATE, Modifier.STATIC, Modifier.FINAL})
@Documented
public @interface MethodModifiers {
}
