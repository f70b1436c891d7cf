// Stand-in for the vivo push SDK (not rebuilt): the listener of a push action's result, written for this project from its callers.
package com.vivo.push;

public interface IPushActionListener {
    /** state 0 is success; other values are the action's error codes. */
    void onStateChanged(int state);
}
