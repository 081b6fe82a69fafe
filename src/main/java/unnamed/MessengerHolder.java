package unnamed;

import java.util.Map;

/**
 * A plugin call as it came over the binary messenger: the arguments the Dart side sent.
 */
public final class MessengerHolder {
    public final Map arguments;

    public MessengerHolder(Map arguments) {
        this.arguments = arguments;
    }
}
