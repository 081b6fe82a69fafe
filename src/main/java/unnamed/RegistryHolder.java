package unnamed;

import java.util.LinkedHashMap;

/**
 * The registered service entries by name, in registration order. A name may be listed with no
 * entry.
 */
public final class RegistryHolder {
    public final LinkedHashMap entries = new LinkedHashMap<>();

    public void register(String name, ServiceEntry entry) {
        entries.put(name, entry);
    }

    public ServiceEntry get(String name) {
        return (ServiceEntry) entries.get(name);
    }
}
