// Stand-in for the Fetch2 download library (com.tonyodev.fetch2*), which no registry here serves:
// what enqueue does with a request that is already known (it updates it and lets it run on).
package com.tonyodev.fetch2;

public enum EnqueueAction {
    /**
     * Fetch2 also has REPLACE_EXISTING, INCREMENT_FILE_NAME and DO_NOT_ENQUEUE_IF_EXISTING.
     */
    UPDATE_ACCORDINGLY
}
