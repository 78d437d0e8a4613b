/*
 * Turns Bluetooth UUID strings in 4-character, 8-character or full form into java.util.UUID
 * values, and UUIDs back into text. Null or unparsable input gives null instead of an exception.
 */
package app.util;

import app.reactnative.EventSink;

import java.util.UUID;

public abstract class BluetoothUuids {
    public static EventSink sink;

    /**
     * Returns null for null input or for any parse failure. For example, "180D" becomes
     * "0000180D-0000-1000-8000-00805F9B34FB" before it is parsed.
     */
    public static UUID toUuid(String shortOrFullUuid) {
        if(shortOrFullUuid == null) {
            return null;
        }
        // Short 16- and 32-bit forms are expanded with the Bluetooth base UUID.
        if(shortOrFullUuid.length() == 4) {
            shortOrFullUuid = "0000"+shortOrFullUuid+"-0000-1000-8000-00805F9B34FB";
        }
        else if(shortOrFullUuid.length() == 8) {
            shortOrFullUuid = shortOrFullUuid+"-0000-1000-8000-00805F9B34FB";
        }
        try {
            return UUID.fromString(shortOrFullUuid);
        }
        catch(Throwable t) {
            return null;
        }
    }

    /**
     * All or nothing: a single null or unparsable element makes the whole result null. Expanded
     * strings are written back into the argument array, so a caller who passes its own array sees
     * them.
     */
    public static UUID[] toUuids(String ... shortOrFullUuids) {
        UUID output[] = new UUID[shortOrFullUuids.length];

        for(int i=0; i<shortOrFullUuids.length; ++i) {
            String uuid;
            if(shortOrFullUuids[i] == null) {
                return null;
            }

            if(shortOrFullUuids[i].length() == 4) {
                shortOrFullUuids[i] = "0000"+shortOrFullUuids[i]+"-0000-1000-8000-00805F9B34FB";
            }
            else if(shortOrFullUuids[i].length() == 8) {
                shortOrFullUuids[i] = shortOrFullUuids[i]+"-0000-1000-8000-00805F9B34FB";
            }

            try {
                uuid = shortOrFullUuids[i];
                output[i] = UUID.fromString(uuid);
            }
            catch(Throwable t) {
                return null;
            }
        }

        return output;
    }

    public static String toShortString(UUID uuid) {
        return uuid.toString().toLowerCase();
    }
}
