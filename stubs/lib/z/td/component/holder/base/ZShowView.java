/*
 * Small working replacement for the outside component framework (z.td.component),
 * written from the calls this program makes to it.
 */
package z.td.component.holder.base;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Wraps a content view in a FrameLayout with state layers built in code:
 * <ul>
 * <li>loading: a spinner; setStateLoading(true) also hides the content, false keeps it visible;</li>
 * <li>error (the message) and no network: the content is hidden, tapping the message calls
 * onErrorRetry();</li>
 * <li>empty: a note over the content, which stays visible and usable;</li>
 * <li>success / none: only the content.</li>
 * </ul>
 * Built without content, the wrapper holds only the state layers (an overlay to place by hand).
 * getRootView() and getRootViewZshow() both return the wrapper. The initial state is none.
 */
public class ZShowView implements IZShowable {

    private final FrameLayout root;
    private final View content;
    private final ProgressBar loadingView;
    private final TextView errorView;
    private final TextView noNetworkView;
    private final TextView emptyView;

    public ZShowView(Context context) {
        this(context, null);
    }

    public ZShowView(Context context, View content) {
        this.content = content;
        root = new FrameLayout(context);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (content != null) {
            root.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        loadingView = new ProgressBar(context);
        root.addView(loadingView, centered());
        View.OnClickListener retry = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onErrorRetry();
            }
        };
        errorView = addText(context, "", retry);
        noNetworkView = addText(context, "No network connection\nTap to retry", retry);
        emptyView = addText(context, "Nothing here yet", null);
        setStateNone();
    }

    private TextView addText(Context context, String text, View.OnClickListener click) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.GRAY);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        if (click != null) {
            view.setOnClickListener(click);
        }
        root.addView(view, centered());
        return view;
    }

    private static FrameLayout.LayoutParams centered() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }

    /** Shows only the given layer (or none) and sets whether the content is visible. */
    private void show(View layer, boolean contentVisible) {
        loadingView.setVisibility(layer == loadingView ? View.VISIBLE : View.GONE);
        errorView.setVisibility(layer == errorView ? View.VISIBLE : View.GONE);
        noNetworkView.setVisibility(layer == noNetworkView ? View.VISIBLE : View.GONE);
        emptyView.setVisibility(layer == emptyView ? View.VISIBLE : View.GONE);
        if (content != null) {
            content.setVisibility(contentVisible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /** Called when the error or no-network message is tapped; subclasses reload here. */
    public void onErrorRetry() {
    }

    public View getRootView() {
        return root;
    }

    @Override
    public View getRootViewZshow() {
        return root;
    }

    @Override
    public void setStateLoading(boolean hideContent) {
        show(loadingView, !hideContent);
    }

    @Override
    public void setStateSuccess() {
        show(null, true);
    }

    @Override
    public void setStateError(String msg) {
        errorView.setText((msg == null || msg.isEmpty() ? "Loading failed" : msg) + "\nTap to retry");
        show(errorView, false);
    }

    @Override
    public void setStateNoNetwork() {
        show(noNetworkView, false);
    }

    public void setStateEmpty() {
        show(emptyView, true);
    }

    public void setStateNone() {
        show(null, true);
    }
}
