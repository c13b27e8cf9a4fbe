/*
 * Receives an asynchronous call's outcome, either as a response or as a throwable.
 */
package client;

public interface Callback {
    void onSuccess(Object response);

    void onFailure(Throwable throwable);
}
