/*
 * Callback that receives a push registration task's result when it finishes.
 */
package app.remote2;

public interface PushListener {
    String onPushResult(String value);

}
