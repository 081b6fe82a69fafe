package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.locks.ReentrantLock;

/**
 * The stored sign-in account and options, in SharedPreferences, one store per process. Reads
 * and writes go under the lock; prepare opens the preferences.
 */
public final class SignInStorage {
    public static SignInStorage instance;
    public final ReentrantLock lock = new ReentrantLock();
    public final Context context;
    public SharedPreferences prefs;

    private SignInStorage(Context context) {
        this.context = context;
    }

    public static synchronized SignInStorage getInstance(Context context) {
        if (instance == null) {
            instance = new SignInStorage(context.getApplicationContext());
        }
        return instance;
    }

    public void prepare() {
        lock.lock();
        try {
            if (prefs == null) {
                prefs = context.getSharedPreferences("com.google.android.gms.signin", Context.MODE_PRIVATE);
            }
        } finally {
            lock.unlock();
        }
    }

    public String getString(String key) {
        lock.lock();
        try {
            return prefs.getString(key, null);
        } finally {
            lock.unlock();
        }
    }

    /** The key of a per-account entry. */
    public static String keyFor(String prefix, String account) {
        return prefix + ":" + account;
    }
}
