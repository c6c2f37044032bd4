/*
 * Footer component for SmartRefreshLayout. It holds one centred TextView and rewrites it with the
 * layout's new RefreshState each time the state changes.
 */
package refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

/**
 * The default refresh footer of every SmartRefreshLayout: a line that shows the layout's state.
 */
public class RefreshFooterView extends SimpleComponent implements RefreshFooter {

    public TextView stateText;

    public RefreshFooterView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        stateText = new TextView(context);
        stateText.setGravity(Gravity.CENTER);
        // Converts 16 dp to pixels: at density 2.0 this is 32, and the cast drops any fraction.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        stateText.setPadding(0, padding, 0, padding);
        addView(stateText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // Shows the raw enum constant name, not a translated label.
        stateText.setText(newState.name());
    }
}
