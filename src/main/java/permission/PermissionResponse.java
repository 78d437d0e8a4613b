/*
 * Pairs a numeric permission status with a flag saying whether the request may be shown again, and
 * gives the pair value semantics. equals and hashCode both use exactly these two fields, so equal
 * responses share hash codes and can act as map keys.
 */
package permission;

import enums.EnumSupport;

public final class PermissionResponse {
    public final int status;
    public final boolean canAskAgain;

    public PermissionResponse(int status, boolean canAskAgain) {
        this.status = status;
        this.canAskAgain = canAskAgain;
    }


    @Override
    public final boolean equals(Object other) {
        // Identity short-circuits to true; otherwise both fields must match and other must be a
        // PermissionResponse, so null or another type gives false.
        if (this != other) {
            if (other instanceof PermissionResponse) {
                PermissionResponse that = (PermissionResponse)other;
                if (this.status == that.status && this.canAskAgain == that.canAskAgain) {
                    return true;
                }

                return false;
            }

            return false;
        } else {
            return true;
        }
    }


    @Override
    public final int hashCode() {
        // Mixes the boolean into the status hash with factor 31; Boolean.hashCode gives 1231 for
        // true and 1237 for false.
        int result = EnumSupport.hash(this.status);
        return result * 31 + Boolean.hashCode(this.canAskAgain);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();

        String statusName;
        // Only statuses 1, 2 and 3 have names; any other value prints as the literal text null.
        switch (this.status) {
            case 1:
                statusName = "GRANTED";
                break;
            case 2:
                statusName = "UNDETERMINED";
                break;
            case 3:
                statusName = "DENIED";
                break;
            default:
                statusName = "null";
        }
        return builder.append("PermissionsResponse(status=").append(statusName).append(", canAskAgain=").append(this.canAskAgain).append(")").toString();
    }
}
