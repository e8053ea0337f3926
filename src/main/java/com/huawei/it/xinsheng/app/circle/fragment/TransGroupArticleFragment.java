/*
 * Lets the user pick a target circle and one of its categories on two linked wheels, then forwards
 * an article there. getInitData reads day or night mode, which selects the layout. initViewData
 * requests the circle list. The callback fills listTheme and sends a success or failure message to
 * the inherited handler. handlerLoadDataSuccessed fills in empty categories and centres both
 * wheels. Turning the circle wheel replaces the category list, and requestTransArticle sends the
 * chosen circle and category, then opens the new post.
 */
package com.huawei.it.xinsheng.app.circle.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;

import com.huawei.it.xinsheng.app.circle.R;
import com.huawei.it.xinsheng.app.circle.adapter.CircleThemeWheelAdapter;
import com.huawei.it.xinsheng.app.circle.adapter.CircleWheelAdapter;
import com.huawei.it.xinsheng.app.circle.bean.CircleDetailResult;
import com.huawei.it.xinsheng.app.circle.parsers.Parsers;
import com.huawei.it.xinsheng.app.circle.request.CircleRequest;
import com.huawei.it.xinsheng.app.circle.view.WheelView;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.BasicNameValuePair;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.hwa.HwaEventListener;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.NewCardDetailActivity;
import com.huawei.it.xinsheng.lib.publics.widget.dialog.DialogUtil;
import com.huawei.it.xinsheng.lib.publics.widget.dialog.UploadProgressDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import z.td.component.manager.toast.ToastEngine;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;
import z.td.component.utils.LogUtil;
import z.td.component.utils.ResourceUtil;

public class TransGroupArticleFragment extends TransArticleBaseFragment {
    private WheelView trans_forum;
    private WheelView trans_class;
    private String dis_mode = "0";
    /**
     * Holds the circles in reverse of parsed order. Index i of the circle wheel maps to entry i
     * here, and that entry's group categories feed the second wheel.
     */
    private List<CircleDetailResult> listTheme = new ArrayList<>();
    private UploadProgressDialog progressDialog;
    @Override
    protected void getInitData() {
        dis_mode = ModeInfo.isDay() ? "0" : "1";
    }

    @Override
    protected View intitContentView(Bundle savedInstanceState) {
        View rootview;
        // "1" selects the night layout. Any other value selects the day layout.
        if ("1".equals(dis_mode)) {
            rootview = View.inflate(getActivity(), R.layout.trans_group_article_fragment_layout_night, null);
        } else {
            rootview = View.inflate(getActivity(), R.layout.trans_group_article_fragment_layout, null);
        }
        trans_forum = (WheelView) rootview.findViewById(R.id.trans_forums);
        trans_class = (WheelView) rootview.findViewById(R.id.trans_classes);
        progressDialog = DialogUtil.createProgressDialog(getActivity(), 1);
        return rootview;
    }

    @Override
    protected void initViewData() {
        getThemeData();
    }

    private void getThemeData() {
        CircleRequest.reqCircleThemeUrlByPostCard(getActivity(), new ZBaseCallImpl<JSONObject>() {
            @Override
            public void onResponseClass(@NonNull JSONObject response) {
                super.onResponseClass(response);
                try {
                    List<CircleDetailResult> parsedThemes = Parsers.parsersCircleInfos(response.toString());
                    // The loop walks backwards, so parsed circles A, B, C are stored as C, B, A.
                    // listTheme is not cleared first, and entries are appended to whatever it
                    // already holds.
                    for (int i = parsedThemes.size() - 1; i >= 0; i--) {
                        listTheme.add(parsedThemes.get(i));
                    }
                    // LOAD_DATA_FAILD is sent when nothing was parsed or parsing failed, and
                    // LOAD_DATA_SUCCESSED when there is data to show.
                    if (listTheme.isEmpty()) {
                        handler.sendEmptyMessage(LOAD_DATA_FAILD);
                    } else {
                        handler.sendEmptyMessage(LOAD_DATA_SUCCESSED);
                    }
                } catch (JSONException e) {
                    // The stack trace of the exception's cause is logged, not that of the
                    // exception itself.
                    LogUtil.e("wll", Log.getStackTraceString(e.getCause()));
                    handler.sendEmptyMessage(LOAD_DATA_FAILD);
                }
            }
        });
    }

    @Override
    protected void initListener() {
        // The base initListener is not called here. Only the circle wheel is registered, with this
        // fragment as its listener.
        trans_forum.addChangingListener(this);
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // newValue indexes listTheme directly. The category wheel is then recentred on half of the
        // new circle's category count.
        trans_class.setAdapter(new CircleThemeWheelAdapter(listTheme.get(newValue)
                .getGroupCategory()));
        if (listTheme.get(newValue).getGroupCategory() != null) {
            trans_class.setCurrentItem(listTheme.get(newValue)
                    .getGroupCategory().size() / 2);
        }
    }

    @Override
    protected void handlerLoadDataSuccessed() {
        // Every circle with an empty category list gets one pair named "0" with the default theme
        // label, so no circle shows an empty category wheel.
        for (CircleDetailResult result : listTheme) {
            if (result.getGroupCategory().isEmpty()) {
                BasicNameValuePair defaultPair = new BasicNameValuePair("0", ResourceUtil.getString(R.string.tag_default_theme));
                result.getGroupCategory().add(defaultPair);
            }
        }

        trans_forum.setAdapter(new CircleWheelAdapter(listTheme));
        trans_forum.setVisibleItems(5);
        trans_forum.setCyclic(false);
        // Both wheels start at their middle item. With 5 circles position is 2, and the category
        // wheel starts at half of circle 2's category count.
        int position = listTheme.size() / 2;
        trans_class.setAdapter(new CircleThemeWheelAdapter(listTheme.get(position)
                .getGroupCategory()));
        trans_class.setVisibleItems(5);
        trans_forum.setCurrentItem(position);
        trans_class.setCurrentItem(listTheme.get(position).getGroupCategory().size() / 2);
    }

    @Override
    public void requestTransArticle(String tid, String trans_from, String trans_type, final HwaEventListener hwaEventListener) {
        int pos = trans_forum.getCurrentItem();
        // The forward is skipped when the circle position lies past the loaded list, for example
        // when listTheme is still empty.
        if (listTheme != null && listTheme.size() > pos) {
            final String trans_gid = listTheme
                    .get(pos).getGid();
            // The category's name is sent as the category, and its value is not used.
            final String trans_gcate = listTheme
                    .get(trans_forum.getCurrentItem())
                    .getGroupCategory().get(trans_class.getCurrentItem()).getName();
            // The optional listener gets alternating label and value strings: the circle label
            // with the gid, then the category label with the category name.
            if(hwaEventListener != null){
                hwaEventListener.onChangeData(new String[]{
                        ResourceUtil.getString(2131035572),"" + trans_gid,
                        ResourceUtil.getString(2131035570),"" + trans_gcate,
                });
            }
            progressDialog.show();

            CircleRequest.reqTansCircleArticle(getActivity(),tid,trans_from,trans_type,trans_gid,
                    trans_gcate,new ZBaseCallImpl<JSONObject>() {
                        @Override
                        public void onResponseClass(@NonNull JSONObject response) {
                            super.onResponseClass(response);
                            progressDialog.dismiss();
                            // The returned tid opens as a circle post in a new detail screen
                            // before this activity finishes.
                            String newTid = "" + response.optInt("tid");
                            NewCardDetailActivity.skip(getActivity(), newTid, NewCardDetailActivity.TYPE_CIRCLE);
                            getActivity().finish();
                        }

                        @Override
                        public void onErrorResponse(int code, @NonNull String msg) {
                            super.onErrorResponse(code, msg);
                            // On failure the server message is shown, the dialog is dismissed and
                            // the activity closes.
                            ToastEngine.$(msg);
                            progressDialog.dismiss();
                            getActivity().finish();
                        }
                    });

        }
    }
}
