/*
 * Callback that receives a parsed BlackListConfig once loading finishes.
 */
package mediation.config;

public interface ConfigCallback {
    void onLoaded(BlackListConfig result);
}
