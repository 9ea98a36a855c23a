/*
 * Field-only annotation whose one required element is a Binding.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
public @interface FieldMarker {
    Binding binding();
}
