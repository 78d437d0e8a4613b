/*
 * Receives all permission results in one call as a map.
 */
package permission;

import java.util.HashMap;

public interface PermissionResultCallback {
    void onResult(HashMap results);
}
