/*
 * Shows the photos of one circle album in a four-column pull-to-refresh grid and lets members with
 * upload rights add pictures. Intent extras are copied into fields first, and each refresh
 * requests the album's images, parses them with the hide flag and swaps them into the adapter.
 * Tapping a cell opens the photo pager with the whole current list and the tapped position. The
 * upload button opens the gallery picker, whose selection is forwarded to the upload page, and an
 * OK result from any other request closes this screen.
 */
package com.huawei.it.xinsheng.app.circle.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.huawei.it.xinsheng.app.circle.R;
import com.huawei.it.xinsheng.app.circle.adapter.CircleImageListAdapter;
import com.huawei.it.xinsheng.app.circle.parsers.Parsers;
import com.huawei.it.xinsheng.app.circle.request.CircleRequest;
import com.huawei.it.xinsheng.lib.publics.bbs.bl.CircleAuthority;
import com.huawei.it.xinsheng.lib.publics.cirle.bean.CirclePopedomsResult;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.GalleryHelper;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.PhotoBean;
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.PhotoPagerActivity;
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.bean.PhotoResult;
import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshBase;
import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshStickyGridHeadersGridView;
import com.huawei.it.xinsheng.lib.widget.pulltorefresh.StickyGridHeadersGridView;
import com.huawei.it.xinsheng.lib.widget.pulltorefresh.pulltorefreshbaseinterface.OnRefreshListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

import z.td.component.manager.toast.ToastEngine;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;
import z.td.component.utils.MediaScanner;
import z.td.component.utils.ResourceUtil;
import z.td.component.utils.SDcardManager;
import z.td.component.utils.TimeUtils;

/**
 * 圈子相册图片列表
 */
public class CircleImageListActivityTwo extends AppBaseActivity implements View.OnClickListener, OnRefreshListener<StickyGridHeadersGridView>, AdapterView.OnItemClickListener {

    private View rootView;
    private CircleImageListAdapter adapter;
    private PullToRefreshStickyGridHeadersGridView listView;
    /**
     * Shared by the adapter, the load callback and the item click, so a grid position from
     * onItemClick indexes the same list the pager receives; it starts empty and is swapped for
     * each non-empty load.
     */
    private ArrayList<PhotoResult> results = new ArrayList<>();
    private String albumId;
    private String circleId;
    private String ablumName;
    private String albumcover;
    private String hide;
    /**
     * Day or night flag as text ("0" day, "1" night), passed on to the photo pager.
     */
    private String dis_mode;
    private File mCurrentPhotoFile = null;
    private String circleName;
    /**
     * Request code for the upload page; onActivityResult has no branch for it, so an OK result
     * here falls to the branch that finishes this list.
     */
    private static final int ACTION_REQUEST_FINISH_ACTIVITY_ACTION = 0x111;
    private RelativeLayout rey_up;
    private ArrayList<CirclePopedomsResult> listPopedom;
    private String popedom;
    /**
     * Whether the viewer has joined the circle; false when the extra is absent, which hides the
     * upload button.
     */
    private boolean isjoin = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // listView is assigned only in initContentView, so the calls below rely on super.onCreate
        // having built the views; the extras are read before it because initContentView uses
        // isjoin, listPopedom and popedom to decide the upload button.
        getData();
        super.onCreate(savedInstanceState);
        listView.setOnRefreshListener(this);
        // loadImageData is reached only through onRefresh, so requesting a refresh right after
        // registering the listener is what makes the first load go through the same path as a
        // pull.
        listView.setRefreshing(false);

    }

    private void getData() {
        dis_mode = ModeInfo.isDay() ? "0" : "1";
        Intent intent = getIntent();
        circleId = intent.getStringExtra("gid");
        circleName = intent.getStringExtra("gName");
        ablumName = intent.getStringExtra("albumname");
        // A missing or empty album name falls back to a string resource so the title is never
        // blank.
        if (TextUtils.isEmpty(ablumName)) {
            ablumName = ResourceUtil.getString(2131034141);
        }
        albumId = intent.getStringExtra("albumId");
        albumcover = intent.getStringExtra("albumcover");
        hide = intent.getStringExtra("hide");
        popedom = intent.getStringExtra("popedom");
        isjoin = intent.getBooleanExtra("isjoin", false);
        // May be null when the caller sends no permission list; initContentView checks for that
        // before using it.
        listPopedom = (ArrayList<CirclePopedomsResult>) intent.getSerializableExtra("listPopedom");
    }

    /**
     * 从相册选择图片
     */
    private void pickPictures() {
        // Skips opening the picker once the activity is being destroyed.
        if (!super.isPerformOnDestroy()) {
            if (SDcardManager.checkSDCardAvailable()) {
                GalleryHelper.openGallery(this, 5);
            } else {
                ToastEngine.$(2131034923);
            }
        }
    }

    @Override
    @SuppressLint("ResourceAsColor")
    protected void initActionBarView(boolean isDay) {
        super.initActionBarView(isDay);
        setTitle(ablumName);
        listenBackBtn(null);

        // The right action-bar button is routed to onClick of this activity.
        listenRightBtn2(this);
        setRightBtn2BgTransparent();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        // One fixed view id closes the list and the upload row opens the picker; any other view is
        // ignored.
        switch (v.getId()) {
            case 2131362533:
                CircleImageListActivityTwo.this.finish();
                break;
            case R.id.rey_up:
                pickPictures();
                break;

            default:
                break;
        }
    }

    private void loadImageData() {
        CircleRequest.reqCircleLoadImage(this, circleId, albumId, new ZBaseCallImpl<JSONObject>() {
            @Override
            public void onResponseClass(@NonNull JSONObject data) {
                super.onResponseClass(data);

                // results is replaced by each load that the adapter shows and is later sent whole
                // to the photo pager. An empty list only raises a toast and is not handed to the
                // adapter.
                ArrayList<PhotoResult> loaded = Parsers.ParserImagelistResponseData(data, hide);
                // A null parse result leaves the previous photos in place; only a non-empty list
                // replaces results.
                if (loaded != null) {
                    if (loaded.size() > 0) {
                        results = loaded;
                        adapter.changeData(results);
                    } else {
                        ToastEngine.$(R.string.select_album_no_picture_warn);
                    }
                }
                // Called in both the success and error callbacks so the pull indicator always
                // stops.
                listView.onRefreshComplete();
            }

            @Override
            public void onErrorResponse(int errorCode, @NonNull String errorMsg) {
                super.onErrorResponse(errorCode, errorMsg);
                listView.onRefreshComplete();
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        Intent intent = new Intent(this, PhotoPagerActivity.class);
        // The pager gets the entire list plus the tapped index, so it can page through every photo
        // of the album from that point.
        intent.putExtra("photoResult", results);
        intent.putExtra("position", position);
        intent.putExtra("dis_mode", dis_mode);
        intent.putExtra("listPopedom", listPopedom);
        intent.putExtra("gid", circleId);
        intent.putExtra("flag","circle");
        this.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; a cancelled picker or upload page leaves this screen
        // unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == 4) {
                // Request code 4 returns a camera shot only when mCurrentPhotoFile was set;
                // otherwise nothing happens.
                if (mCurrentPhotoFile != null) {
                    MediaScanner.scan(mCurrentPhotoFile);
                    handleCameraReturn(mCurrentPhotoFile);
                }
            } else if (requestCode == GalleryHelper.REQUEST_GALLERY) {
                // Gallery picks arrive as PhotoBean objects under "imagePaths"; an empty selection
                // opens nothing.
                ArrayList<PhotoBean> newSelectedPics = (ArrayList<PhotoBean>) data.getSerializableExtra("imagePaths");
                if (newSelectedPics.size() > 0) {
                    Intent intent = new Intent(this, CircleUploadPictureActivity.class);
                    intent.putExtra("albumId", albumId);
                    intent.putExtra("gid", circleId);
                    intent.putExtra("gName", circleName);
                    intent.putExtra("albumname", ablumName);
                    intent.putExtra("hide", hide);
                    intent.putExtra("albumcover", albumcover);
                    intent.putExtra("listPopedom", listPopedom);
                    intent.putExtra("imagePaths", newSelectedPics);
                    intent.putExtra("max_checked_num", 5);
                    startActivityForResult(intent, ACTION_REQUEST_FINISH_ACTIVITY_ACTION);
                }
            } else {
                CircleImageListActivityTwo.this.finish();
            }
        }
    }

    /**
     * 将拍摄的图片交给上传页面
     *
     * @param photoFile 拍摄的图片文件
     */
    private void handleCameraReturn(File photoFile) {
        String photoPath = photoFile.getAbsolutePath();
        ArrayList<String> selectedPics = new ArrayList<String>();
        selectedPics.add(photoPath);
        if (!selectedPics.isEmpty()) {
            Intent intent = new Intent(this, CircleUploadPictureActivity.class);
            intent.putExtra("albumId", albumId);
            intent.putExtra("gid", circleId);
            intent.putExtra("gName", circleName);
            intent.putExtra("albumname", ablumName);
            intent.putExtra("albumcover", albumcover);
            intent.putExtra("hide", hide);
            intent.putExtra("max_checked_num", 5);
            intent.putExtra("selectedPics",selectedPics);
            startActivityForResult(intent, ACTION_REQUEST_FINISH_ACTIVITY_ACTION);
        }
    }

    /*
     * 设置最后更新的时间
     */
    private void setUpdateTime() {
        String label = TimeUtils.getUpdateTime();
        // Label is a fixed prefix string followed by the time text from TimeUtils, shown on the
        // pull header only.
        listView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(ResourceUtil.getResources().getString(2131034646) + label);
    }

    @Override
    public void onRefresh(PullToRefreshBase<StickyGridHeadersGridView> refreshView) {
        setUpdateTime();
        loadImageData();
    }

    @Override
    protected void initViewData() {
        // The adapter starts with the empty results list; later loads pass the new list through
        // changeData.
        adapter = new CircleImageListAdapter(this, results);
        listView.setAdapter(adapter);
    }

    @Override
    protected void initViewListener() {
        listView.setOnItemClickListener(this);
        rey_up.setOnClickListener(this);
    }

    @Override
    protected void initDayOrNight(boolean isDay) {
        // Night mode recolours the root, the grid and the upload row; day mode sets only the root
        // background.
        if (!isDay) {
            rootView.setBackgroundResource(R.color.night);
            listView.setBackgroundResource(R.color.night);
            rey_up.setBackgroundResource(2130839071);
        } else {
            rootView.setBackgroundResource(R.color.white);
        }

    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        rootView = super.findViewById(R.id.rootview);
        listView = (PullToRefreshStickyGridHeadersGridView) super.findViewById(R.id.ablum_subjectlist);
        // Four columns stretched to fill the width give the grid its fixed layout.
        listView.getRefreshableView().setNumColumns(4);
        listView.getRefreshableView().setScrollBarStyle(StickyGridHeadersGridView.SCROLLBARS_OUTSIDE_OVERLAY);
        listView.getRefreshableView().setStretchMode(StickyGridHeadersGridView.STRETCH_COLUMN_WIDTH);
        rey_up = (RelativeLayout) super.findViewById(R.id.rey_up);

        // The upload row is visible only for joined members who either hold PHOTO_UPLOAD in
        // listPopedom or carry a non-empty popedom; for example isjoin true, listPopedom null and
        // popedom non-empty shows it, while isjoin false hides it whatever the permissions.
        if (isjoin) {
            if (listPopedom != null) {
                if (CircleAuthority.PHOTO_UPLOAD.isAllowable(listPopedom) || !TextUtils.isEmpty(popedom)) {
                    rey_up.setVisibility(View.VISIBLE);
                } else {
                    rey_up.setVisibility(View.GONE);
                }
            } else if (!TextUtils.isEmpty(popedom)) {
                rey_up.setVisibility(View.VISIBLE);
            } else {
                rey_up.setVisibility(View.GONE);
            }

        } else {
            rey_up.setVisibility(View.GONE);
        }
    }

    @Override
    protected void performPv() {
        super.performPv();
        super.performPv(2131361853, new String[0]);
    }

    @Override
    protected void gestureFinishActivity() {
        super.gestureFinishActivity();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.circle_image_list;
    }

    @Override
    protected void normalFinishActivity() {
        super.normalFinishActivity();
    }
}
