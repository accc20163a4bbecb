/*
 * Base class an HTTP caller extends to get the reply; type is fixed at construction and says how
 * the body is delivered.
 */
package callback;

/**
 * Receives the answer of an {@link http.HttpRequest} on the main thread: the body as text, or
 * the exception that ended the request (then the body is null, or the error page's text).
 */
public abstract class ResponseCallback {

    /** How the body is handed over; 1 is as text, the only kind the callers ask for. */
    public final int type;

    public ResponseCallback(int type) {
        this.type = type;
    }

    public abstract void onResponse(String response, Exception error);
}
