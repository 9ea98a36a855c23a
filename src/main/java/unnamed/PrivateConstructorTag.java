/*
 * Empty marker type passed as an extra constructor argument to select a public constructor
 * overload.
 */
package unnamed;

public class PrivateConstructorTag {
}
