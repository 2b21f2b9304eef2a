/*
 * Declares the single call to end a nested scroll.
 */
package app.ui.nestedscroll;

public interface NestedScrollChild {
    void stopNestedScroll();
}
