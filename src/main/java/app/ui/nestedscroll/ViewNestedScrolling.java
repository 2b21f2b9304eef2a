/*
 * Static nested-scroll call on a View that NestedScrollChildHelper makes: forwards to the
 * platform View.
 */
package app.ui.nestedscroll;

import android.view.View;

public class ViewNestedScrolling {

    public static void stopNestedScroll(View view) {
        view.stopNestedScroll();
    }
}
