/*
 * Fragment base that builds its whole view in onCreate by calling hooks in a fixed order, then
 * returns that view from onCreateView. Its handler sends load-result messages to two overridable
 * callbacks. Subclasses must supply the initial data and the content view; the other hooks do
 * nothing unless overridden.
 */
package com.huawei.it.xinsheng.app.circle.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.it.xinsheng.app.circle.interfaces.OnWheelChangedListener;
import com.huawei.it.xinsheng.lib.publics.publics.manager.hwa.HwaEventListener;

public abstract class TransArticleBaseFragment extends Fragment implements OnWheelChangedListener {
    /**
     * Values for Message.what that the handler below dispatches on.
     */
    public static final int LOAD_DATA_FAILD = 0;
    public static final int LOAD_DATA_SUCCESSED = 1;

    private View rootview;

    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Any other what value is ignored.
            switch (msg.what) {
                case LOAD_DATA_FAILD:
                    handlerLoadDataFaild();
                    break;

                case LOAD_DATA_SUCCESSED:
                    handlerLoadDataSuccessed();
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Data is gathered first, and the view is built before initViewData, initListener and
        // initDayorNight run.
        getInitData();
        rootview = intitContentView(savedInstanceState);
        initViewData();
        initListener();
        initDayorNight();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflater and container are unused, so whatever intitContentView returned, even null,
        // becomes this fragment's view.
        return rootview;
    }

    protected void initViewData() {

    }

    protected void initListener() {

    }

    protected void initDayorNight() {

    }

    protected abstract View intitContentView(Bundle savedInstanceState);

    protected abstract void getInitData();

    public abstract void requestTransArticle(final String tid, final String trans_from, final String trans_type, HwaEventListener hwaEventListener);

    protected void handlerLoadDataFaild() {

    }

    protected void handlerLoadDataSuccessed() {

    }
}
