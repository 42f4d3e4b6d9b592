/*
 * Reports how many items a ViewHost has and returns an AccessibilityHandle for a given index.
 */
package unnamed;

public interface ViewValueProvider<T, V> {
    int provideCount(ViewHost viewHost);

    AccessibilityHandle provideView(ViewHost viewHost, int index);
}
