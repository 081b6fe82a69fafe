package unnamed;

/**
 * Hands out target ids; callers step nextId by 2, so ids keep the parity of the first one.
 */
public final class TargetIdGenerator {
    public int nextId;

    public TargetIdGenerator(int first) {
        this.nextId = first;
    }
}
