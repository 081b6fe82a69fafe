/*
 * Edits a registry's entries under this store's lock: remove drops an entry by its name, and
 * closeAll marks every non-null registered entry closed, iterating over a copy of the values.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Writes to a registry: removes entries, and closes every entry still registered.
 */
public final class ServiceStore implements ServiceWriter {
    public final RegistryHolder registry;

    public ServiceStore(RegistryHolder registry) {
        this.registry = registry;
    }

    public synchronized void remove(ServiceEntry entry) {
        registry.entries.remove(entry.name);
    }

    @Override
    public synchronized void closeAll() {
        for (Object entry : new ArrayList<>(registry.entries.values())) {
            if (entry != null) {
                ((ServiceEntry) entry).closed = true;
            }
        }
    }
}
