/*
 * Method annotation carrying one int, kept at runtime so it can be read by reflection on the
 * annotated method.
 */
package permission.rationale;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 权限检查。
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface PermissionCheck {
    int value();
}
