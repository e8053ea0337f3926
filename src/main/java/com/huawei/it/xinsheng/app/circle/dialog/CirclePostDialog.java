/*
 * Lets a signed-in user choose which kind of post to start in a circle, or opens the only allowed
 * kind at once. show sends visitors to login; otherwise it fills the static selectedItems list
 * with a fixed index per granted permission, then posts directly when one index results or opens
 * the dialog. onCreate and PostAdapter read that same list, and since the constructor is private
 * only show can build the dialog after filling it. Each grid item maps its index to an icon and
 * title, posts that index on tap, and slides up from the screen bottom.
 */
package com.huawei.it.xinsheng.app.circle.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.circle.R;
import com.huawei.it.xinsheng.app.circle.activity.CircleThreadActivity;
import com.huawei.it.xinsheng.lib.publics.cirle.bean.CirclePopedom;
import com.huawei.it.xinsheng.lib.publics.cirle.bean.CirclePopedomsResult;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;

import java.util.ArrayList;
import java.util.List;

import z.td.component.manager.ContextManager;
import z.td.component.utils.ResourceUtil;

public class CirclePostDialog extends Dialog {
    /**
     * Static so that show can fill it before the dialog exists; every call to show replaces it,
     * and the dialog and its adapter read whatever list is current.
     */
    private static List<Integer> selectedItems;

    private ImageView mClose;
    private GridView mGridView;

    /**
     * The three arrays run in parallel and are indexed by item index 0 to 4, so their order must
     * match the index each permission check in show adds.
     */
    private int[] drawables = new int[]{R.drawable.circle_activity_pen, R.drawable.circle_activity_vote,
            R.drawable.circle_activity_ask, R.drawable.circle_activity_battle, R.drawable.circle_activity_activity};
    private int[] drawables_night = new int[]{R.drawable.circle_activity_pen_night, R.drawable.circle_activity_vote_night,
            R.drawable.circle_activity_ask_night, R.drawable.circle_activity_battle_night, R.drawable.circle_activity_activity_night};
    private int[] titles = new int[]{R.string.circle_activity_pen, R.string.circle_activity_vote,
            R.string.circle_activity_ask, R.string.circle_activity_battle, R.string.circle_activity_activity};

    private String circleId;
    private String circleName;
    private String className;
    private ArrayList<CirclePopedomsResult> popedoms;

    public static void show(
            Context context, String circleId, String circleName,
            String className, ArrayList<CirclePopedomsResult> popedoms, boolean isSign) {
        // Visitors never reach the permission checks or the dialog; they are only sent to the
        // login flow.
        if (UserInfo.isVisitor()) {
            ActivitySkipUtils.customerLoginSkipVisitor(context);
        } else {
            selectedItems = new ArrayList<>();
            // Each permission type adds its own index: post 0, vote 1, question 2, debate 3,
            // activity 4, so a user granted only vote and debate gets [1, 3].
            if (!isSign) {
                if (CirclePopedom.getPopedomStateByType(popedoms, "group_bbs_post")) {
                    selectedItems.add(0);
                }
                if (CirclePopedom.getPopedomStateByType(popedoms, "group_bbs_vote")) {
                    selectedItems.add(1);
                }
                if (CirclePopedom.getPopedomStateByType(popedoms, "group_bbs_question")) {
                    selectedItems.add(2);
                }
                if (CirclePopedom.getPopedomStateByType(popedoms, "bbs_add_debate")) {
                    selectedItems.add(3);
                }
                if (CirclePopedom.getPopedomStateByType(popedoms, "bbs_add_activity")) {
                    selectedItems.add(4);
                }
            } else {
                // Index 5 is always the only entry, so the size check below posts it directly, and
                // it never reaches the five-entry arrays used by the adapter.
                selectedItems.add(5);
            }

            // Exactly one option skips the dialog; an empty list still opens the dialog, with an
            // empty grid.
            if (selectedItems.size() == 1) {
                CircleThreadActivity.post(selectedItems.get(0),
                        context, circleId, circleName, className, popedoms);
            } else {
                CirclePostDialog dialog = new CirclePostDialog(context, circleId, circleName, className, popedoms);
                dialog.show();
            }
        }
    }

    private CirclePostDialog(
            final Context context, String circleId, String circleName,
            String className, ArrayList<CirclePopedomsResult> popedoms) {
        super(context, R.style.custom_dialog);

        this.circleId = circleId;
        this.circleName = circleName;
        this.className = className;
        this.popedoms = popedoms;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is chosen by day or night mode once at creation, so a later mode change does
        // not restyle an open dialog.
        setContentView(ModeInfo.isDay() ? R.layout.circle_dialog_post : R.layout.circle_dialog_post_night);

        setLayout();
        initView();
        initData();
    }

    /**
     * Anchors the dialog to the bottom edge at full screen width, slightly translucent, and lets a
     * touch outside it cancel.
     */
    private void setLayout() {
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();

        window.setGravity(Gravity.BOTTOM);
        this.setCanceledOnTouchOutside(true);
        wl.width = dm.widthPixels;
        wl.alpha = 0.9f;
        window.setAttributes(wl);
    }

    private void initView() {
        mGridView = (GridView) findViewById(R.id.grid_view);
        mClose = (ImageView) findViewById(R.id.close);
        mClose.setImageResource(ModeInfo.isDay() ? R.drawable.circle_ic_close : R.drawable.circle_ic_close_night);
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void initData() {
        mGridView.setAdapter(new PostAdapter());
        int count = selectedItems.size();
        // Two to four items fit in one row; 5 or 6 use 3 columns, giving rows of 3+2 or 3+3; every
        // other count, including 0 and 1, falls back to 4 columns.
        if (count >= 2 && count <= 4) {
            mGridView.setNumColumns(count);
        } else if (count == 5 || count == 6 || count == 9) {
            mGridView.setNumColumns(3);
        } else {
            mGridView.setNumColumns(4);
        }
    }

    /**
     * Checks every 30 ms and retries for as long as the view's y position in the window reads 0,
     * then waits position times 60 ms so the items appear one after another.
     */
    private void doAniWithItemShow(final int position, final View view) {
        ContextManager.doSomeDelayedTime(
                new Runnable() {
                    @Override
                    public void run() {
                        final int[] location = new int[2];
                        view.getLocationInWindow(location);
                        if (location[1] == 0) {
                            doAniWithItemShow(position, view);
                        } else {
                            ContextManager.doSomeDelayedTime(new Runnable() {
                                @Override
                                public void run() {
                                    int top = ResourceUtil.getScreenDispalyHeight(getContext());
                                    // Offsets the view by the screen height minus its own y
                                    // position, which places its top at the bottom edge of the
                                    // screen before it animates back to its laid-out place.
                                    view.setTranslationY(top - location[1]);
                                    view.setVisibility(View.VISIBLE);
                                    // Lower rows get shorter animations: with 3 columns, position
                                    // 4 is in row 4/3 = 1 by integer division, so it runs for 400
                                    // - 60 = 340 ms.
                                    view.animate()
                                            .setDuration(400 - position / mGridView.getNumColumns() * 60)
                                            .translationY(0)
                                            .start();
                                }
                            }, position * 60);
                        }
                    }
                }, 30);
    }

    /**
     * Backed by the shared static list; getItem and getItemId return the position itself, not the
     * item index.
     */
    class PostAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return selectedItems.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Turns the grid position into the item index, which picks the icon, the title and the
            // post kind passed on tap.
            final int index = selectedItems.get(position);
            // A fresh view is inflated on each call, so every bind starts hidden and runs the
            // entrance animation again.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.circle_dialog_post_item, null);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Posts with the item index rather than the grid position, then closes the
                    // dialog.
                    CircleThreadActivity.post(index,
                            getContext(), circleId, circleName, className, popedoms);
                    dismiss();
                }
            });

            ImageView icon = (ImageView) view.findViewById(R.id.icon);
            TextView title = (TextView) view.findViewById(R.id.title);

            int drawableId = ModeInfo.isDay() ? drawables[index] : drawables_night[index];
            icon.setImageResource(drawableId);
            title.setText(titles[index]);
            title.setTextColor(ResourceUtil.getColor(
                    ModeInfo.isDay() ? R.color.common_title_color : R.color.common_title_color_night));

            // Kept invisible until doAniWithItemShow has moved it below the screen, so it does not
            // flash in place first.
            view.setVisibility(View.INVISIBLE);
            doAniWithItemShow(position, view);
            return view;
        }
    }
}
