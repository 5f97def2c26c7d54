// Stand-in for the Fetch2 download library (com.tonyodev.fetch2*), which no registry here serves:
// why a download failed.
package com.tonyodev.fetch2;

public enum Error {
    /**
     * Fetch2 defines many more reasons.
     */
    UNKNOWN, REQUEST_NOT_SUCCESSFUL
}
