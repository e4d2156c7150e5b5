// Stand-in for aakira ExpandableLayout's ExpandableRelativeLayout (com.github.aakira.expandablelayout, not
// served by Maven Central): a RelativeLayout that starts expanded and toggle() shows or hides (no animation).
// The ael_* XML attributes are not supported.
package com.github.aakira.expandablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ExpandableRelativeLayout extends RelativeLayout {
    private boolean expanded = true;

    public ExpandableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void toggle() {
        expanded = !expanded;
        setVisibility(expanded ? VISIBLE : GONE);
    }
}
