// Stand-in for the Flutter engine's MethodChannel (not served): a channel whose calls go to the
// Dart side, here the receiver given when the channel is built, and the Result a platform-side
// call is answered through.
package io.flutter.plugin.common;

import java.util.function.BiConsumer;

public class MethodChannel {
    private final BiConsumer<String, Object> dartSide;

    public MethodChannel(BiConsumer<String, Object> dartSide) {
        this.dartSide = dartSide;
    }

    public void invokeMethod(String method, Object arguments) {
        dartSide.accept(method, arguments);
    }

    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);
    }
}
