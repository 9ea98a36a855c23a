/*
 * Maps a real index to another index chosen by the implementation.
 */
package unnamed;

public interface IndexTransformer {
    int transformIndex(int realIndex);
}
