// Stand-in for the Flutter engine's EventChannel (not served): only its EventSink, the stream of
// events, errors and the end of stream sent to the Dart side.
package io.flutter.plugin.common;

public class EventChannel {
    public interface EventSink {
        void success(Object event);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void endOfStream();
    }
}
