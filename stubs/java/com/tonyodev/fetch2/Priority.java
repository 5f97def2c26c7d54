// Stand-in for the Fetch2 download library (com.tonyodev.fetch2*), which no registry here serves:
// a request's priority.
package com.tonyodev.fetch2;

public enum Priority {
    /**
     * Fetch2 also has LOW and NORMAL.
     */
    HIGH
}
