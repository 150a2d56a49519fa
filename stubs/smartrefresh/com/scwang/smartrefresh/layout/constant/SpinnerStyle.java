// Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh:SmartRefreshLayout), which no registry here serves.
package com.scwang.smartrefresh.layout.constant;

/** How the header follows the pull; this stand-in moves it with the content either way. */
public enum SpinnerStyle {
    Scale
}
