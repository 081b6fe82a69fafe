package unnamed;

/**
 * Receives the result of a permission request: a map of permission to granted.
 */
public interface ActivityResultHandler {
    void handlePermissionResult(Object result);
}
