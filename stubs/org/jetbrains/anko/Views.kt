// Stand-in for Anko's view property helpers (org.jetbrains.anko): TextView.singleLine.
package org.jetbrains.anko

import android.widget.TextView

var TextView.singleLine: Boolean
    get() = maxLines == 1
    set(value) = setSingleLine(value)
