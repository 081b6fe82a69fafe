package unnamed;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * A fragment known by its who. It keeps each permission result it is given, by request code,
 * as permission to grant result.
 */
public final class BaseFragment {
    public final String who;
    public final HashMap permissionResults = new HashMap<>();

    public BaseFragment(String who) {
        this.who = who;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        LinkedHashMap results = new LinkedHashMap<>();
        for (int i = 0; i < permissions.length; i++) {
            results.put(permissions[i], grantResults[i]);
        }
        permissionResults.put(requestCode, results);
    }
}
