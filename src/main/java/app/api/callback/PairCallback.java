/*
 * Declares a callback that receives one string key and its string value.
 */
package app.api.callback;

public interface PairCallback {

    void onResult(String key, String value);
}
