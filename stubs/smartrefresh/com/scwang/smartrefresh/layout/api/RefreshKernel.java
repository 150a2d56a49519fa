// Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh:SmartRefreshLayout), which no registry here serves.
package com.scwang.smartrefresh.layout.api;

/** Handed to the header in onInitialized; the app's header keeps nothing from it. */
public interface RefreshKernel {
}
