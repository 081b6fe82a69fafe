package unnamed;

import io.flutter.plugin.common.MethodChannel;

/**
 * Holds the MethodChannel to the Dart side while one is attached; null before attachment and
 * after detachment.
 */
public final class ChannelHolder {
    public MethodChannel channel;
}
