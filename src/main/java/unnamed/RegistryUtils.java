package unnamed;

import java.util.ArrayList;

/**
 * Reads a registry.
 */
public final class RegistryUtils {
    /** A copy of the registered names, so the registry may change while they are walked. */
    public static Iterable names(RegistryHolder registry) {
        return new ArrayList<>(registry.entries.keySet());
    }
}
