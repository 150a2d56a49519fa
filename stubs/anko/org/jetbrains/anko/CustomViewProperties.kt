// Stand-in for Anko 0.10 (org.jetbrains.anko:anko-commons), which no registry here serves.
package org.jetbrains.anko

import android.widget.TextView

var TextView.textColor: Int
    get() = currentTextColor
    set(v) = setTextColor(v)
