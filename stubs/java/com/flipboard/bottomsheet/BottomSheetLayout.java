// Stand-in for Flipboard's BottomSheet library (com.flipboard.bottomsheet, not served by Maven Central):
// a FrameLayout that shows a sheet view at its bottom over a dimmed shade; tapping the shade dismisses it.
package com.flipboard.bottomsheet;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BottomSheetLayout extends FrameLayout {
    private View shade;
    private View sheetView;

    public BottomSheetLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the sheet at once, with no slide-in animation, peek state or dragging, unlike
     * Flipboard's BottomSheetLayout, which animates the sheet up from the bottom.
     */
    public void showWithSheetView(View sheetView) {
        dismissSheet();
        if (sheetView.getParent() instanceof ViewGroup) {
            ((ViewGroup) sheetView.getParent()).removeView(sheetView);
        }
        shade = new View(getContext());
        shade.setBackgroundColor(Color.parseColor("#80000000"));
        shade.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissSheet();
            }
        });
        addView(shade, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(sheetView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        this.sheetView = sheetView;
    }

    public boolean isSheetShowing() {
        return sheetView != null;
    }

    public void dismissSheet() {
        if (sheetView != null) {
            removeView(shade);
            removeView(sheetView);
            shade = null;
            sheetView = null;
        }
    }
}
