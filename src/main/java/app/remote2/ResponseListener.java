/*
 * Callback that receives a request task's reply text or failure marker when the task finishes.
 */
package app.remote2;

public interface ResponseListener {
    String onResponse(String value);

}
