// Stand-in for the Fetch2 download library (com.tonyodev.fetch2*), which no registry here serves:
// one block of a download; sequential downloads report none.
package com.tonyodev.fetch2core;

/**
 * Fetch2's block has getters; this one is empty.
 */
public interface DownloadBlock {
}
