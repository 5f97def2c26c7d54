// Stand-in for the Fetch2 download library (com.tonyodev.fetch2*), which no registry here serves:
// the network a download may use.
package com.tonyodev.fetch2;

public enum NetworkType {
    /**
     * Fetch2 also has WIFI_ONLY and others.
     */
    ALL
}
