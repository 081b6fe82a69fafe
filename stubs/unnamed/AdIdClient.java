// Stand-in for the Play services advertising-id client, which these machines lack. It throws
// GooglePlayServicesNotAvailableException for an application until a caller gives it an answer:
// an AdIdInfo to return, or an IOException or RuntimeException to throw.
package unnamed;

import android.app.Application;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.TimeoutException;

public final class AdIdClient {
    private static final Map<Application, Object> answers = new WeakHashMap<>();

    public static synchronized void answer(Application application, Object answer) {
        answers.put(application, answer);
    }

    public static synchronized AdIdInfo fetchInfo(Application application) throws IOException, GooglePlayServicesNotAvailableException, GooglePlayServicesRepairableException, TimeoutException {
        Object answer = answers.get(application);
        if (answer instanceof IOException) {
            throw (IOException) answer;
        }
        if (answer instanceof RuntimeException) {
            throw (RuntimeException) answer;
        }
        if (!(answer instanceof AdIdInfo)) {
            throw new GooglePlayServicesNotAvailableException(1);
        }
        return (AdIdInfo) answer;
    }
}
