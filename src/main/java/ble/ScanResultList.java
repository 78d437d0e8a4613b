/*
 * Holds the given scan-result list by reference, exactly as passed in.
 */
package ble;

import java.util.List;

public final class ScanResultList {

    public ScanResultList(List scanResults) {
        this.results$delegate = scanResults;
    }

    public final List results$delegate;
}
