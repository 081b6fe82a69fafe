package unnamed;

/**
 * Receives a token request's outcome: the token, or an error message.
 */
public interface TokenCallback {
    void completeWith(String result);

    void onError(String error);
}
