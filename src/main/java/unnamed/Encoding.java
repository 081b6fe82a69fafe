package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * The text encoding of serialized messages.
 */
public final class Encoding {
    public static final Charset UTF_8 = StandardCharsets.UTF_8;
}
