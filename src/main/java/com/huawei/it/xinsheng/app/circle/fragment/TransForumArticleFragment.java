/*
 * Lets the user pick a target forum and class on two linked wheels, then forwards an article
 * there. getInitData reads day or night mode, which selects the layout. initViewData loads the
 * forum and class lists when the network is up, and each wheel starts centred. Turning the forum
 * wheel replaces the class wheel's list. requestTransArticle sends the selected ids behind a
 * progress dialog and, on success, returns the new post id, forum and class to the calling
 * activity.
 */
package com.huawei.it.xinsheng.app.circle.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.huawei.it.xinsheng.app.circle.R;
import com.huawei.it.xinsheng.app.circle.adapter.ForumWheelAdapter;
import com.huawei.it.xinsheng.app.circle.bean.TForumClassResult;
import com.huawei.it.xinsheng.app.circle.request.CircleRequest;
import com.huawei.it.xinsheng.app.circle.view.WheelView;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.NameValuePair;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.TClassResult;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.hwa.HwaEventListener;
import com.huawei.it.xinsheng.lib.publics.widget.dialog.DialogUtil;
import com.huawei.it.xinsheng.lib.publics.widget.dialog.UploadProgressDialog;

import java.util.ArrayList;

import org.json.JSONObject;

import z.td.component.manager.toast.ToastEngine;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;
import z.td.component.utils.NetUtils;
import z.td.component.utils.ResourceUtil;

public class TransForumArticleFragment extends TransArticleBaseFragment {
    private WheelView trans_forum;
    private WheelView trans_class;
    /**
     * forum_infos and class_infos are parallel lists. Entry i of class_infos holds the classes of
     * forum i, and both are indexed by the forum wheel position.
     */
    private ArrayList<NameValuePair> forum_infos;
    private ArrayList<ArrayList<TClassResult>> class_infos;
    /**
     * The value is "0" for day and "1" for night. getInitData sets it and intitContentView reads
     * it.
     */
    private String dis_mode = "0";
    private UploadProgressDialog progressDialog;

    @Override
    protected void getInitData() {
        dis_mode = ModeInfo.isDay() ? "0" : "1";
    }

    private void getForumAndClassData() {
        CircleRequest.reqTransForuModel(getActivity(), new ZBaseCallImpl<JSONObject>() {
            @Override
            public void onResponseClass(@NonNull JSONObject response) {
                super.onResponseClass(response);
                TForumClassResult model = TForumClassResult.valueOf(response);
                // A null model keeps any lists loaded earlier. A missing or empty forum list
                // returns before any adapter is set, so both wheels stay empty.
                if (model != null) {
                    forum_infos = model.getForum_infos();
                    class_infos = model.getClass_infos();
                }
                if (forum_infos == null || forum_infos.isEmpty()) {
                    return;
                }
                trans_forum.setAdapter(new ForumWheelAdapter(forum_infos));
                trans_forum.setVisibleItems(5);
                trans_forum.setCyclic(false);

                trans_class.setVisibleItems(5);
                // Both wheels start at their middle item. With 7 forums the forum wheel starts at
                // 3, and the class wheel starts at half of forum 3's class count.
                int positon = forum_infos.size() / 2;
                trans_forum.setCurrentItem(positon);
                trans_class.setAdapter(new ForumWheelAdapter(class_infos.get(positon)));
                // A null class list for that forum skips centring the class wheel.
                if (class_infos.get(positon) != null) {
                    trans_class.setCurrentItem(class_infos.get(positon).size() / 2);
                }
            }

            @Override
            public void onErrorResponse(int code, @NonNull String msg) {
                // Errors go only to the base handler, and the wheels are left as they were.
                super.onErrorResponse(code, msg);
            }
        });
    }

    @Override
    protected View intitContentView(Bundle savedInstanceState) {
        View rootview;
        // "1" selects the night layout. Any other value selects the day layout.
        if ("1".equals(dis_mode)) {
            rootview = View.inflate(getActivity(), R.layout.trans_forum_article_fragment_layout_night, null);
        } else {
            rootview = View.inflate(getActivity(), R.layout.trans_forum_article_fragment_layout, null);
        }
        trans_forum = (WheelView) rootview.findViewById(R.id.trans_forums);
        trans_class = (WheelView) rootview.findViewById(R.id.trans_classes);
        progressDialog = DialogUtil.createProgressDialog(getActivity(), 1);
        return rootview;
    }

    @Override
    protected void initViewData() {
        // Without a network connection the fragment shows a toast and closes its activity instead
        // of requesting data.
        if(!NetUtils.isNetworkConnected(getActivity())){
            ToastEngine.$(2131034716);
            getActivity().finish();
        }else{
            getForumAndClassData();
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        // The base listeners are registered first. This fragment then listens to the forum wheel
        // so that onChanged can refill the class wheel.
        trans_forum.addChangingListener(this);
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // This guards against changes before the lists arrive and against positions outside
        // class_infos. The class wheel is then recentred on half of the new forum's class count.
        if (class_infos != null && newValue >= 0 && newValue < class_infos.size()) {
            trans_class.setAdapter(new ForumWheelAdapter(class_infos.get(newValue)));
            if (class_infos.get(newValue) != null) {
                trans_class.setCurrentItem(class_infos.get(newValue).size() / 2);
            }
        }
    }

    @Override
    public void requestTransArticle(final String tid, String trans_from, String trans_type, final HwaEventListener hwaEventListener) {
        // Both positions are read when forwarding starts. For the chosen forum, the pair's name is
        // sent as fid and its value is returned as the board name.
        final int forum_position = trans_forum.getCurrentItem();
        final int class_position =trans_class.getCurrentItem();
        final String fid =  forum_infos.get(forum_position).getName();
        final String boardName = forum_infos.get(forum_position).getValue();
        // The forward goes ahead only when the forum position also indexes class_infos. Otherwise
        // the method returns with no request and no dialog.
        if(forum_position >= 0 && forum_position < class_infos.size()) {
            ArrayList<TClassResult>classList =class_infos.get(forum_position);
            //转发到的帖子分类ID
            final String tclass = classList.get(class_position).getTclass();
            final String tclassName = classList.get(class_position).getTclassName();
            // The optional listener gets alternating label and value strings: the forum label with
            // fid, then the class label with tclass.
            if(hwaEventListener != null){
                hwaEventListener.onChangeData(new String[]{
                        ResourceUtil.getString(2131035571),"" + fid,
                        ResourceUtil.getString(2131035575),"" + tclass,
                });
            }
            // The dialog is dismissed in both callbacks before the activity finishes.
            progressDialog.show();

            CircleRequest.reqTansForumArticle(getActivity(),tid,trans_from,trans_type,fid,tclass,new ZBaseCallImpl<JSONObject>() {
                @Override
                public void onResponseClass(@NonNull JSONObject response) {
                    super.onResponseClass(response);
                    progressDialog.dismiss();
                    // optInt gives 0 when "tid" is missing, so newTid becomes "0".
                    String newTid = "" + response.optInt("tid");
                    // The caller receives card_tid, fid, board_name and class_name as extras with
                    // RESULT_OK.
                    Bundle bundle = new Bundle();
                    bundle.putString("card_tid",newTid);
                    bundle.putString("fid", fid);
                    bundle.putString("board_name",boardName);
                    bundle.putString("class_name",tclassName);
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    getActivity().setResult(android.app.Activity.RESULT_OK, intent);
                    getActivity().finish();
                }

                @Override
                public void onErrorResponse(int code, @NonNull String msg) {
                    super.onErrorResponse(code, msg);
                    // On failure the server message is shown and the activity finishes without a
                    // result being set.
                    ToastEngine.$(msg);
                    progressDialog.dismiss();
                    getActivity().finish();
                }
            });

        }
    }
}
