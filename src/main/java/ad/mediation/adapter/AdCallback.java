/*
 * Declares a one-method callback that signals completion without passing any result.
 */
package ad.mediation.adapter;

public interface AdCallback {

    void onComplete();

}
