package unnamed;

import io.flutter.plugin.common.EventChannel;

/**
 * A mutable holder shared with callbacks: a flag, and the database state a plugin call works on.
 */
public final class DatabaseHolder {
    public boolean flag;
    /** The event stream to the Dart side that the database listener's events go to. */
    public EventChannel.EventSink sink;
}
