/*
 * An ad the black list can drop: matched tells whether it holds the given entry.
 */
package app.ad.adapter;

public interface AdFilter {
    boolean matched(String entry);
}
