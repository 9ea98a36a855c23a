/*
 * Holds no fields or behavior beyond a package-private no-argument constructor.
 */
package unnamed;

class EmptyHolder {
    EmptyHolder() {
    }
}
