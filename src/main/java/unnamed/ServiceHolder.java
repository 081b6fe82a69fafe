package unnamed;

/**
 * Holds the registry of services.
 */
public final class ServiceHolder {
    public final RegistryHolder registry;

    public ServiceHolder(RegistryHolder registry) {
        this.registry = registry;
    }
}
