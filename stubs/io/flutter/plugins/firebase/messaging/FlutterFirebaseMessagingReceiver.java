// Stand-in for the FlutterFire messaging broadcast receiver (not served): it passes a received
// message on to the app as a broadcast and always finishes the receiver's pending result.
package io.flutter.plugins.firebase.messaging;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.MessageWrapper;

public class FlutterFirebaseMessagingReceiver {
    public static final String ACTION_REMOTE_MESSAGE = "io.flutter.plugins.firebase.messaging.NOTIFICATION";

    public static void broadcastMessage(MessageWrapper message, Context context, BroadcastReceiver.PendingResult pendingResult) {
        try {
            Intent intent = new Intent(ACTION_REMOTE_MESSAGE).setPackage(context.getPackageName());
            if (message.data != null) {
                intent.putExtras(message.data);
            }
            context.sendBroadcast(intent);
        } finally {
            pendingResult.finish();
        }
    }
}
