/*
 * Exercises NestedScrollChildHelper on a plain View inside a ScrollView. The ScrollView is
 * measured and laid out at 100 by 100 while the child is at least 1000 tall, so the parent has
 * room to scroll. The first test walks through start, scroll, pre-scroll, fling and stop in that
 * order. The second covers each case in which start must refuse.
 */
package app.ui.nestedscroll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ScrollView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NestedScrollChildHelperTest {
    ScrollView scrollView;
    View child;
    NestedScrollChildHelper helper;

    @Before
    public void setUp() {
        scrollView = new ScrollView(RuntimeEnvironment.getApplication());
        child = new View(scrollView.getContext());
        // The tall child in a 100-pixel-high viewport gives the ScrollView scroll range to take up
        // nested scroll, which the 40-pixel dispatch below relies on.
        child.setMinimumHeight(1000);
        scrollView.addView(child);
        int exactly100 = View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY);
        scrollView.measure(exactly100, exactly100);
        scrollView.layout(0, 0, 100, 100);
        // The helper wraps the child, so its nested-scroll parent is found by walking up to the
        // ScrollView.
        helper = new NestedScrollChildHelper(child);
        helper.setNestedScrollingEnabled(true);
    }

    @Test
    public void scrollAndFlingReachTheScrollViewUntilStopped() {
        assertTrue(helper.startNestedScroll(View.SCROLL_AXIS_VERTICAL));
        assertSame(scrollView, helper.getNestedScrollingParent(0));
        // Passing 40 unconsumed vertical pixels makes the ScrollView scroll by exactly 40.
        assertTrue(helper.dispatchNestedScroll(0, 0, 0, 40, null));
        assertEquals(40, scrollView.getScrollY());
        // With all deltas zero nothing is dispatched, so the call returns false even though a
        // parent is attached. The pre-scroll likewise reports nothing consumed by the ScrollView.
        assertFalse(helper.dispatchNestedScroll(0, 0, 0, 0, null));
        assertFalse(helper.dispatchNestedPreScroll(0, 10, null, null));
        assertTrue(helper.dispatchNestedFling(0, 500, false));
        // A fling the child marks as consumed returns false here, while the unconsumed one returns
        // true.
        assertFalse(helper.dispatchNestedFling(0, 500, true));
        helper.stopNestedScroll();
        assertFalse(helper.hasNestedScrollingParent());
        // After stopNestedScroll the parent link is gone, so scroll and fling dispatches both
        // return false.
        assertFalse(helper.dispatchNestedScroll(0, 0, 0, 40, null));
        assertFalse(helper.dispatchNestedFling(0, 500, false));
    }

    @Test
    public void startFailsWhenDisabledWithoutParentOrForOtherTypes() {
        // A vertical ScrollView accepts only the vertical axis. The two-argument start with type 1
        // also returns false.
        assertFalse(helper.startNestedScroll(View.SCROLL_AXIS_HORIZONTAL));
        assertFalse(helper.startNestedScroll(View.SCROLL_AXIS_VERTICAL, 1));
        NestedScrollChildHelper alone = new NestedScrollChildHelper(new View(scrollView.getContext()));
        alone.setNestedScrollingEnabled(true);
        // A view with no parent has nothing to attach to, even with nested scrolling enabled.
        assertFalse(alone.startNestedScroll(View.SCROLL_AXIS_VERTICAL));
        helper.setNestedScrollingEnabled(false);
        assertFalse(helper.startNestedScroll(View.SCROLL_AXIS_VERTICAL));
        assertFalse(helper.hasNestedScrollingParent());
    }
}
