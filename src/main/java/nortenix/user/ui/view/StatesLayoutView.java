package nortenix.user.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

import nortenix.user.R;
import nortenix.user.models.enums.LayoutStatesEnum;

/**
 * Holds a screen's content (its children in XML) and flips between that content and one of the
 * states of layout_states: waiting, no data, or no connection with a retry button (btn_retry).
 */
public class StatesLayoutView extends FrameLayout {

    private View statesView, waitingView, noDataView, noConnectionView;
    // Content children hidden by a state, with the visibility each had before
    private final Map<View, Integer> hiddenContent = new HashMap<>();

    public StatesLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StatesLayoutView(Context context) {
        super(context);
        init();
    }

    private void init() {
        statesView = LayoutInflater.from(getContext()).inflate(R.layout.layout_states, this, false);
        waitingView = statesView.findViewById(R.id.states_waiting);
        noDataView = statesView.findViewById(R.id.states_no_data);
        noConnectionView = statesView.findViewById(R.id.states_no_connection);
        statesView.setVisibility(GONE);
        // Added before the XML children: findViewById(R.id.btn_retry) on this view then finds this
        // view's own retry button before that of a StatesLayoutView nested in the content.
        addView(statesView);
    }

    public void FlipLayout(LayoutStatesEnum state) {
        if (state == LayoutStatesEnum.SuccessLayout) {
            statesView.setVisibility(GONE);
            showContent();
            return;
        }
        hideContent();
        waitingView.setVisibility(state == LayoutStatesEnum.Waitinglayout ? VISIBLE : GONE);
        noDataView.setVisibility(state == LayoutStatesEnum.Nodatalayout ? VISIBLE : GONE);
        noConnectionView.setVisibility(state == LayoutStatesEnum.Noconnectionlayout ? VISIBLE : GONE);
        statesView.setVisibility(VISIBLE);
    }

    private void hideContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != statesView && !hiddenContent.containsKey(child)) {
                hiddenContent.put(child, child.getVisibility());
                child.setVisibility(GONE);
            }
        }
    }

    private void showContent() {
        for (Map.Entry<View, Integer> entry : hiddenContent.entrySet()) {
            entry.getKey().setVisibility(entry.getValue());
        }
        hiddenContent.clear();
    }
}
