// Stand-in for StickyDecoration (Gavin-ZYX, com.gavin.com.library:stickyDecoration), which no registry here serves.
package com.gavin.com.library.listener;

import android.view.View;

/** Names the group of each adapter position and makes the view drawn as that group's header. */
public interface PowerGroupListener {
    String getGroupName(int position);

    View getGroupView(int position);
}
