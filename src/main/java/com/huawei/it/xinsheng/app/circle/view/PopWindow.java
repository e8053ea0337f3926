/*
 * Shows a full-width popup beneath an anchor view that lists either forum themes or file
 * categories as clickable text chips, laid out by a MatrixView. The constructor inflates the
 * layout and wires dismissal. setData then rebuilds the chips from a PopuBean, and showAtBottom
 * displays them only when the active list has entries. A chip click records its id, passes that id
 * and the chip text to the listener's refresh, and dismisses, which also calls changeUI. The
 * recorded id survives rebuilds and mode changes, so the chosen chip keeps its highlight colour.
 */
package com.huawei.it.xinsheng.app.circle.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.circle.R;
import com.huawei.it.xinsheng.app.circle.bean.CircleFileBean;
import com.huawei.it.xinsheng.app.circle.bean.PopuBean;
import com.huawei.it.xinsheng.app.circle.interfaces.PopupWindowListener;
import com.huawei.it.xinsheng.lib.publics.cirle.bean.ForumItemWapperBean;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.bubble.MatrixView;

import java.util.List;

import z.td.component.utils.ResourceUtil;
import z.td.component.utils.ScreenUtil;

public class PopWindow extends PopupWindow {

    private Context context;
    private View mParent;
    private LinearLayout view;
    private View rootView;
    private View popWindowBottomLine;
    private PopuBean theme;
    private MatrixView matrixView;
    /**
     * Id of the last clicked chip, shared by both chip lists and by setTextColor; it starts at 0,
     * so an item whose id is 0 is highlighted before any click.
     */
    private int id = 0;
    private PopupWindowListener listener;
    /**
     * When true, the selected chip uses circle_read instead of the default highlight colour; it
     * only affects chips built or recoloured after it is set.
     */
    private boolean isSendSpcialCase = false;

    public PopWindow(Context context, View mView, PopupWindowListener listener) {
        super(context);
        this.mParent = mView;
        this.context = context;
        this.listener = listener;
        initPopupWindow();
    }

    /**
     * Null is ignored. A switch value of 1 builds forum chips and 2 builds file chips; any other
     * value stores the theme but leaves the previous chips in place.
     */
    public void setData(PopuBean theme) {
        if (theme != null) {
            this.theme = theme;
            if (theme.getSwitchOne() == 1) {
                setForumTheme();
            } else if (theme.getSwitchOne() == 2) {
                setFileTHeme();
            }
        }
    }

    private void setForumTheme() {
        // Clears earlier chips so that repeated setData calls do not stack duplicates.
        matrixView.removeAllView();
        List<ForumItemWapperBean.circleForumItemThemeBean> forumTheme = theme.getForumData();
        for (int i = 0; i < forumTheme.size(); i++) {
            TextView mTextView = new TextView(context);
            mTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v instanceof TextView) {
                        TextView mTextView = (TextView) v;
                        // Remembering the id lets later rebuilds and setMode highlight this chip.
                        id = mTextView.getId();
                        listener.refresh(mTextView.getId(), mTextView.getText().toString());
                        if (isShowing()) {
                            dismiss();
                        }
                    }
                }
            });
            String newName = "";
            // A name equal to one resource string is shown as another resource string, and that
            // replaced text is also what refresh receives on click.
            if (forumTheme.get(i).getName().equals(context.getString(2131034137))) {
                newName = context.getString(2131034138);
            } else {
                newName = forumTheme.get(i).getName();
            }
            mTextView.setText(newName);
            mTextView.setId(forumTheme.get(i).getId());
            // The chip's id comes from the item, so the match is against the remembered selection.
            if (id == forumTheme.get(i).getId()) {
                mTextView.setTextColor(isSendSpcialCase ? context.getResources().getColor(R.color.circle_read) : context.getResources().getColor(2131230852));
            }
            matrixView.addViewExtra(mTextView);

        }
    }

    private void setFileTHeme() {
        // Built the same way as the forum chips, except that names are shown unchanged.
        matrixView.removeAllView();
        List<CircleFileBean.CircleFileCateBean> fileTheme = theme.getFileData();
        for (int i = 0; i < fileTheme.size(); i++) {
            TextView mTextView = new TextView(context);
            mTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v instanceof TextView) {
                        TextView mTextView = (TextView) v;
                        id = mTextView.getId();
                        listener.refresh(mTextView.getId(), mTextView.getText().toString());
                        if (isShowing()) {
                            dismiss();
                        }
                    }
                }
            });
            mTextView.setText(fileTheme.get(i).getName());
            mTextView.setId(fileTheme.get(i).getId());
            if (id == fileTheme.get(i).getId()) {
                mTextView.setTextColor(isSendSpcialCase ? context.getResources().getColor(R.color.circle_read) : context.getResources().getColor(2131230852));
            }
            matrixView.addViewExtra(mTextView);

        }
    }

    public void setIsSendSpcialCase(boolean isSendSpcialCase) {
        this.isSendSpcialCase = isSendSpcialCase;
    }

    /**
     * Order matters: the root view must be inflated before it is set as content and given its
     * click listener. Calling this again inflates a fresh layout and loses the existing chips.
     */
    public void initPopupWindow() {
        setPupupWindowView();
        setPopupWindowFocuse();
        setListener();
    }

    private void setListener() {
        // Taps on the root that no chip consumes close the popup.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowing()) {
                    dismiss();
                }
            }
        });
    }

    private void setPopupWindowFocuse() {
        this.setContentView(rootView);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        update();
    }

    private void setPupupWindowView() {
        LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = mLayoutInflater.inflate(R.layout.circle_new_pwindow, null);
        view = (LinearLayout) rootView.findViewById(2131362108);
        popWindowBottomLine = view.findViewById(R.id.gvw_line);
        this.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(2131230782)));
        // Only day mode gives the bottom line a drawable; night mode leaves its background as
        // inflated.
        if (ModeInfo.isDay()) {
            view.setBackgroundColor(context.getResources().getColor(2131230950));
            popWindowBottomLine.setBackgroundResource(R.drawable.title_menu_bottom_line);
        } else {
            view.setBackgroundColor(context.getResources().getColor(2131230884));
        }
        matrixView = new MatrixView(context);
        matrixView.setMargins(ResourceUtil.dip2px(10f));
        // The chip container becomes the first child of the inner layout.
        view.addView(matrixView.getViewGroup(), 0);
    }

    /**
     * 在parent的下方显示
     *
     */
    public void showAtBottom() {
        // Nothing is shown without a theme or when the active list is empty; a switch value other
        // than 1 or 2 still shows the popup.
        if (theme != null) {
            if (theme.getSwitchOne() == 1) {
                if (theme.getForumData().size() == 0) {
                    return;
                }
            } else if (theme.getSwitchOne() == 2) {
                if (theme.getFileData().size() == 0) {
                    return;
                }
            }
        } else {
            return;
        }
        setWidth(WindowManager.LayoutParams.FILL_PARENT);
        int h = ScreenUtil.getScreenHeight(context);// 屏幕高度
        int[] location = new int[2];
        mParent.getLocationInWindow(location);
        // Height is the screen height minus the anchor's bottom y in the window, e.g. 1920 − 300 −
        // 100 = 1520. The popup, shown below the anchor, then reaches the bottom of the screen.
        setHeight(h - location[1] - mParent.getHeight());
        showAsDropDown(mParent);
        setFocusable(true);
    }

    /**
     * Recolours the background and every chip for day or night, then reapplies the selection
     * highlight.
     */
    public void setMode() {
        if (ModeInfo.isDay()) {
            view.setBackgroundColor(context.getResources().getColor(2131230950));
            setTextColor(2131230851);
        } else {
            view.setBackgroundColor(context.getResources().getColor(2131230859));
            setTextColor(2131230865);
        }
    }

    /**
     * The parameter is a colour resource that shadows the selection field, which the loop reads as
     * this.id. Each list entry is cast to TextView, as are all chips this class adds.
     */
    private void setTextColor(int id) {
        if (matrixView != null) {
            List<View> matrixViews = matrixView.getViewList();
            for (int i = 0; i < matrixViews.size(); i++) {
                ((TextView) matrixViews.get(i)).setTextColor(context.getResources().getColor(id));
                if (this.id == ((TextView) matrixViews.get(i)).getId()) {
                    ((TextView) matrixViews.get(i)).setTextColor(isSendSpcialCase ? context.getResources().getColor(R.color.circle_read) : context.getResources().getColor(2131230852));
                }
            }
        }

    }

    @Override
    public void dismiss() {
        // Every dismissal path, whether a chip click, a root tap or an external call, notifies the
        // listener before the window closes.
        listener.changeUI();
        super.dismiss();
    }
}
