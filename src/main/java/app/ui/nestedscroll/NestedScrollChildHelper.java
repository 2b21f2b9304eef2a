/*
 * Lets a View act as the child in nested scrolling by finding a cooperating ancestor and
 * forwarding scroll and fling events to it. startNestedScroll walks up the parent chain and
 * records the first parent that accepts, in one slot per input type. The dispatch methods then
 * forward through ParentNestedScrolling to that recorded parent, and stopNestedScroll notifies it
 * and clears the slot. Every dispatch returns false and does nothing while nesting is disabled or
 * no parent is recorded for the type, so startNestedScroll must come first.
 */
package app.ui.nestedscroll;

import android.view.View;
import android.view.ViewParent;

public class NestedScrollChildHelper {
    /**
     * Scratch array reused by dispatchNestedPreScroll when the caller passes no consumed array, so
     * repeated pre-scrolls allocate only once.
     */
    public int[] tempNestedScrollConsumed;
    /**
     * Parent recorded for input type 1; the type 0 slot is separate, so both types can be active
     * at once.
     */
    public ViewParent parentNonTouch;
    public ViewParent parentTouch;
    public boolean nestedScrollingEnabled;
    public final View view;

    public NestedScrollChildHelper(View view) {
        this.view = view;
    }

    public void setNestedScrollingEnabled(boolean enabled) {
        // The current flag is checked before it is overwritten, so any active nested scroll is
        // stopped even when enabled is true again.
        if (this.nestedScrollingEnabled) {
            ViewNestedScrolling.stopNestedScroll(this.view);
        }
        this.nestedScrollingEnabled = enabled;
    }

    public boolean isNestedScrollingEnabled() {
        return this.nestedScrollingEnabled;
    }

    public boolean startNestedScroll(int axes) {
        return startNestedScroll(axes, 0);
    }

    public boolean startNestedScroll(int axes, int type) {
        // Already having a parent for this type returns true at once, without asking or notifying
        // any parent again.
        if (hasNestedScrollingParent(type)) {
            return true;
        }
        if (isNestedScrollingEnabled()) {
            // Walk up the hierarchy until a parent accepts the nested scroll
            ViewParent p = this.view.getParent();
            // Tracks the direct child of p on the path up from the view; it only advances when p
            // is itself a View.
            View child = this.view;
            while (p != null) {
                if (ParentNestedScrolling.onStartNestedScroll(p, child, this.view, axes, type)) {
                    // The parent is stored before onNestedScrollAccepted runs, so calls made from
                    // inside that callback already see it as the active parent.
                    setNestedScrollingParent(type, p);
                    ParentNestedScrolling.onNestedScrollAccepted(p, child, this.view, axes, type);
                    return true;
                }
                if (p instanceof View) {
                    child = (View) p;
                }
                p = p.getParent();
            }
        }
        return false;
    }

    public void stopNestedScroll() {
        stopNestedScroll(0);
    }

    public void stopNestedScroll(int type) {
        ViewParent parent = getNestedScrollingParent(type);
        if (parent != null) {
            // Only a recorded parent is notified, and its slot is cleared afterwards, so a second
            // stop for the same type does nothing.
            ParentNestedScrolling.onStopNestedScroll(parent, this.view, type);
            setNestedScrollingParent(type, null);
        }
    }

    public boolean hasNestedScrollingParent() {
        return hasNestedScrollingParent(0);
    }

    public boolean hasNestedScrollingParent(int type) {
        return getNestedScrollingParent(type) != null;
    }

    public final ViewParent getNestedScrollingParent(int type) {
        // Type 0 selects parentTouch and type 1 parentNonTouch; any other type has no slot and
        // reads as null.
        if (type != 0) {
            if (type != 1) {
                return null;
            }
            return this.parentNonTouch;
        }
        return this.parentTouch;
    }

    public final void setNestedScrollingParent(int type, ViewParent p) {
        if (type != 0) {
            // A type other than 0 or 1 is silently ignored, so no parent is ever recorded for it.
            if (type != 1) {
                return;
            }
            this.parentNonTouch = p;
        } else {
            this.parentTouch = p;
        }
    }

    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, 0);
    }

    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow, int type) {
        ViewParent parent;
        if (isNestedScrollingEnabled() && (parent = getNestedScrollingParent(type)) != null) {
            // All-zero deltas skip the parent call; the return value is true whenever the parent
            // was called, whatever it did with the distance.
            if (dxConsumed != 0 || dyConsumed != 0 || dxUnconsumed != 0 || dyUnconsumed != 0) {
                int startX = 0;
                int startY = 0;
                if (offsetInWindow != null) {
                    this.view.getLocationInWindow(offsetInWindow);
                    startX = offsetInWindow[0];
                    startY = offsetInWindow[1];
                }
                ParentNestedScrolling.onNestedScroll(parent, this.view, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
                if (offsetInWindow != null) {
                    this.view.getLocationInWindow(offsetInWindow);
                    // The offset is the view's window movement during the parent's handling, e.g.
                    // y 300 before and 280 after gives offsetInWindow[1] = -20.
                    offsetInWindow[0] = offsetInWindow[0] - startX;
                    offsetInWindow[1] = offsetInWindow[1] - startY;
                }
                return true;
            } else if (offsetInWindow != null) {
                offsetInWindow[0] = 0;
                offsetInWindow[1] = 0;
                return false;
            } else {
                return false;
            }
        }
        return false;
    }

    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, 0);
    }

    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow, int type) {
        ViewParent parent;
        if (isNestedScrollingEnabled() && (parent = getNestedScrollingParent(type)) != null) {
            if (dx != 0 || dy != 0) {
                int startX = 0;
                int startY = 0;
                if (offsetInWindow != null) {
                    this.view.getLocationInWindow(offsetInWindow);
                    startX = offsetInWindow[0];
                    startY = offsetInWindow[1];
                }
                if (consumed == null) {
                    if (this.tempNestedScrollConsumed == null) {
                        this.tempNestedScrollConsumed = new int[2];
                    }
                    consumed = this.tempNestedScrollConsumed;
                }
                // Consumed is zeroed first so the result reflects only what this parent writes,
                // not stale values from a reused array.
                consumed[0] = 0;
                consumed[1] = 0;
                ParentNestedScrolling.onNestedPreScroll(parent, this.view, dx, dy, consumed, type);
                if (offsetInWindow != null) {
                    this.view.getLocationInWindow(offsetInWindow);
                    offsetInWindow[0] = offsetInWindow[0] - startX;
                    offsetInWindow[1] = offsetInWindow[1] - startY;
                }
                // True when the parent consumed any distance, e.g. dy 30 with the parent taking 10
                // leaves consumed {0, 10} and returns true.
                return consumed[0] != 0 || consumed[1] != 0;
            } else if (offsetInWindow != null) {
                offsetInWindow[0] = 0;
                offsetInWindow[1] = 0;
                return false;
            } else {
                return false;
            }
        }
        return false;
    }

    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        ViewParent parent;
        // Flings are forwarded only to the type 0 parent; a parent recorded for type 1 never
        // receives them.
        if (isNestedScrollingEnabled() && (parent = getNestedScrollingParent(0)) != null) {
            return ParentNestedScrolling.onNestedFling(parent, this.view, velocityX, velocityY, consumed);
        }
        return false;
    }

    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        ViewParent parent;
        if (isNestedScrollingEnabled() && (parent = getNestedScrollingParent(0)) != null) {
            return ParentNestedScrolling.onNestedPreFling(parent, this.view, velocityX, velocityY);
        }
        return false;
    }
}
