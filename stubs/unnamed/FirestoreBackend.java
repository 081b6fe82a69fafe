// Stand-in for the Firestore backend service that the client's channel reaches (no Firestore
// server runs here): one database held in memory. commit applies a batch of writes; a call of
// ExecutePipeline answers each live document of the requested collection as one message, then
// closes OK. Messages cross a call through the method's marshallers, as they cross the wire.
package unnamed;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public final class FirestoreBackend {
    private final TreeMap<String, Mutation> documents = new TreeMap<>();

    public synchronized void commit(List<Mutation> writes) {
        for (Mutation write : writes) {
            documents.put(write.key, write);
        }
    }

    public Call newCall(RpcMethod method) {
        return new Call(method);
    }

    /** One call of a method: started with its listener, sent its request, then half-closed. */
    public final class Call {
        private final RpcMethod method;
        private ResponseObserver listener;
        private InputStream request;

        Call(RpcMethod method) {
            this.method = method;
        }

        public void start(ResponseObserver listener) {
            this.listener = listener;
        }

        public void sendMessage(Object message) {
            request = method.requestMarshaller.stream(message);
        }

        public void halfClose() {
            String collection = ((StreamRequest) method.requestMarshaller.parse(request)).collection;
            List<Mutation> found = new ArrayList<>();
            synchronized (FirestoreBackend.this) {
                for (Mutation document : documents.values()) {
                    if (document.fields != null && document.key.startsWith(collection + "/") && document.key.indexOf('/', collection.length() + 1) < 0) {
                        found.add(document);
                    }
                }
            }
            for (Mutation document : found) {
                listener.onMessage(method.responseMarshaller.parse(method.responseMarshaller.stream(new StreamResponse(document))));
            }
            listener.onClose(FirestoreErrorCode.OK, null);
        }
    }
}
