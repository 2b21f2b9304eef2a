/*
 * Extends the nested scroll child contract without adding any members.
 */
package app.ui.nestedscroll;

public interface NestedScrollChildExt extends NestedScrollChild {
}
