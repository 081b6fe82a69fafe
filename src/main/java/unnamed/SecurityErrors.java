/*
 * Throws a GeneralSecurityException carrying the given message, so fail never returns normally.
 */
package unnamed;

import java.security.GeneralSecurityException;

/**
 * Fails a security check.
 */
public final class SecurityErrors {
    public static void fail(String message) throws GeneralSecurityException {
        throw new GeneralSecurityException(message);
    }
}
