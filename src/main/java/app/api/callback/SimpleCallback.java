/*
 * Declares a callback with one hook for starting and one for finishing work.
 */
package app.api.callback;

public interface SimpleCallback {
    void onStart();

    void onFinish();
}
