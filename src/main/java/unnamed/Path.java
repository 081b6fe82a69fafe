package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A location in the database tree: the child keys from a node down, written "a/b/c".
 */
public final class Path {
    public final List<ChildKey> keys = new ArrayList<>();

    public Path(String path) {
        for (String part : path.split("/")) {
            if (!part.isEmpty()) {
                keys.add(new ChildKey(part));
            }
        }
    }
}
