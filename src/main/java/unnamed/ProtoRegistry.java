package unnamed;

import java.io.ObjectInputFilter;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The types that messages may carry across a call: as a filter on parsing it lets through only
 * the registered types, primitives and the plain classes of java.lang and java.util.
 */
public final class ProtoRegistry implements ObjectInputFilter {
    private final Set<Class<?>> types = ConcurrentHashMap.newKeySet();

    public ProtoRegistry(Class<?>... types) {
        register(types);
    }

    public void register(Class<?>... added) {
        types.addAll(Set.of(added));
    }

    @Override
    public Status checkInput(FilterInfo info) {
        Class<?> type = info.serialClass();
        if (type == null) {
            return Status.UNDECIDED;
        }
        while (type.isArray()) {
            type = type.getComponentType();
        }
        String name = type.getName();
        boolean plain = (name.startsWith("java.lang.") || name.startsWith("java.util.")) && name.indexOf('.', 10) < 0;
        return plain || type.isPrimitive() || types.contains(type) ? Status.ALLOWED : Status.REJECTED;
    }
}
