/*
 * Static nested-scroll calls on a parent that NestedScrollChildHelper makes. They forward to the
 * platform ViewParent's methods, which serve touch scrolling (type 0); for other types they do
 * nothing and answer false.
 */
package app.ui.nestedscroll;

import android.view.View;
import android.view.ViewParent;

public class ParentNestedScrolling {

    /**
     * Only type 0 is forwarded. Any other type answers false, so the parent is reported as not
     * taking part in that nested scroll.
     */
    public static boolean onStartNestedScroll(ViewParent parent, View child, View target, int axes, int type) {
        if (type == 0) {
            return parent.onStartNestedScroll(child, target, axes);
        }
        return false;
    }

    /**
     * For non-touch types the acceptance is dropped, which matches the false that
     * onStartNestedScroll gives for them.
     */
    public static void onNestedScrollAccepted(ViewParent parent, View child, View target, int axes, int type) {
        if (type == 0) {
            parent.onNestedScrollAccepted(child, target, axes);
        }
    }

    public static void onStopNestedScroll(ViewParent parent, View target, int type) {
        if (type == 0) {
            parent.onStopNestedScroll(target);
        }
    }

    /**
     * Consumed and unconsumed distances pass through unchanged for touch scrolls; other types are
     * ignored.
     */
    public static void onNestedScroll(ViewParent parent, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        if (type == 0) {
            parent.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        }
    }

    /**
     * For touch scrolls the parent writes what it used into consumed[0] and consumed[1], and the
     * caller reads the array afterwards. For other types the array is left as passed.
     */
    public static void onNestedPreScroll(ViewParent parent, View target, int dx, int dy, int[] consumed, int type) {
        if (type == 0) {
            parent.onNestedPreScroll(target, dx, dy, consumed);
        }
    }

    /**
     * Fling calls carry no type, so they are always forwarded.
     */
    public static boolean onNestedFling(ViewParent parent, View target, float velocityX, float velocityY, boolean consumed) {
        return parent.onNestedFling(target, velocityX, velocityY, consumed);
    }

    public static boolean onNestedPreFling(ViewParent parent, View target, float velocityX, float velocityY) {
        return parent.onNestedPreFling(target, velocityX, velocityY);
    }
}
