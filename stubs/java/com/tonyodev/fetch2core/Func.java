// Stand-in for the Fetch2 download library (com.tonyodev.fetch2*), which no registry here serves:
// a callback that receives a result on the main thread.
package com.tonyodev.fetch2core;

public interface Func<R> {
    void call(R result);
}
