/*
 * Lists the photo albums of one circle and routes the user onward from them. initViewData requests
 * the album list, the callback parses it into result, and updateUi builds a PhotoAlbumAdapter over
 * it. The list is reloaded on every onResume and on most successful child results. Tapping an
 * album opens CircleImageListActivityTwo. The action bar's right button opens a popup that either
 * picks up to five gallery pictures, which are then handed to CircleUploadPictureActivity, or
 * opens CircleMakDirectory to create an album. Circle id, name, membership and the permission list
 * come from the launching intent and are forwarded to the child screens.
 */
package com.huawei.it.xinsheng.app.circle.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;

import com.huawei.it.xinsheng.app.circle.R;
import com.huawei.it.xinsheng.app.circle.adapter.PhotoAlbumAdapter;
import com.huawei.it.xinsheng.app.circle.bean.PhotoAlbumResult;
import com.huawei.it.xinsheng.app.circle.parsers.Parsers;
import com.huawei.it.xinsheng.app.circle.request.CircleRequest;
import com.huawei.it.xinsheng.lib.publics.bbs.bl.CircleAuthority;
import com.huawei.it.xinsheng.lib.publics.cirle.bean.CirclePopedomsResult;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.GalleryHelper;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.PhotoBean;
import com.huawei.it.xinsheng.lib.publics.widget.popupmenu.XsPopupMenu;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

import z.td.component.holder.base.ZShowView;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;
import z.td.component.utils.LogUtil;
import z.td.component.utils.MediaScanner;
import z.td.component.utils.ResourceUtil;

public class CirclePhotoAlbumActivity extends AppBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Circle id and name come from the launching intent's gid and gName extras; both are forwarded
     * unchanged to each child activity, and circleId keys the album request.
     */
    private String circleId, circleName;
    /**
     * Whether the user belongs to the circle; together with listPopedom it decides whether the
     * right action-bar button gets a listener, and it is passed on to the image list screen.
     */
    private boolean isjoin = false;

    private ArrayList<CirclePopedomsResult> listPopedom;
    private ListView ls_album;
    private ZShowView zShowView;

    /**
     * Photo file checked by the request code 4 branch of onActivityResult; while it is null that
     * branch does nothing.
     */
    private File mCurrentPhotoFile = null;

    /**
     * Albums from the latest successful parse; onItemClick indexes it by list position, so it must
     * be the same list the adapter was built over.
     */
    private ArrayList<PhotoAlbumResult> result;
    /**
     * "0" for day and "1" for night, set in initContentView and handed to each new
     * PhotoAlbumAdapter.
     */
    private String dis_mode;
    private String albumId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are copied into fields before super.onCreate runs; a missing intent leaves
        // isjoin false and the other fields null.
        Intent it = getIntent();
        if (it != null) {
            circleId = it.getStringExtra("gid");
            circleName = it.getStringExtra("gName");
            isjoin = it.getBooleanExtra("isjoin", false);
            it.getBooleanExtra("isupload", false);
            it.getBooleanExtra("isupvisible", false);
            listPopedom = (ArrayList<CirclePopedomsResult>) it.getSerializableExtra("listPopedom");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initActionBarView(boolean day) {
        super.initActionBarView(day);
        setTitle(R.string.circle_album);
        listenBackBtn(null);
        // Only members whose permission list allows CREATE_ALBUM get a click listener on the right
        // button; its background is set either way, so without permission the button shows but
        // this class does not listen to it.
        if (isjoin && CircleAuthority.CREATE_ALBUM.isAllowable(listPopedom)) {
            listenRightBtn(this);
        }
        setRightBtnBg(2130838857);
    }


    /**
     * Switches the status view between empty and normal from the album count, then replaces the
     * list adapter with a fresh one over result; for example, zero albums shows the empty state
     * over an empty list.
     */
    private void updateUi() {
        if (result.size() == 0) {
            zShowView.setStateEmpty();
        } else {
            zShowView.setStateNone();
        }
        PhotoAlbumAdapter adapter = new PhotoAlbumAdapter(this, result, dis_mode, circleId, circleName,
                listPopedom);
        ls_album.setAdapter(adapter);
    }


    @SuppressLint("ResourceAsColor")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_bar_right_btn:
                showMenuPopupWindow(v);
                break;
            case R.id.action_bar_back_btn:
                onBackPressed();
                break;
        }
    }


    /**
     * The gallery (at most 5 pictures) answers with request code 1 and album creation with 4;
     * the code decides which onActivityResult branch handles the result.
     */
    private void showMenuPopupWindow(View v) {
        XsPopupMenu menuPopup = new XsPopupMenu(this, 2131427331);
        menuPopup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menu1:
                        GalleryHelper.openGallery(CirclePhotoAlbumActivity.this, 5);
                        break;
                    case R.id.menu2:
                        activityToCreateAlbum();
                        break;
                }
                return false;
            }
        });
        // The popup drops down from the tapped right button and is aligned to its right edge.
        menuPopup.showAsDropDownAndAlignRight(v);
    }

    private void activityToCreateAlbum() {
        Intent it = new Intent(CirclePhotoAlbumActivity.this, CircleMakDirectory.class);
        it.putExtra("gid", circleId);
        it.putExtra("gName", circleName);
        startActivityForResult(it, 4);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position comes straight from the ListView, whose adapter was built over result, so the
        // same index selects the tapped album.
        PhotoAlbumResult data = result.get(position);
        String albumName = data.getAlbumName();
        String albumid = data.getAlbumId();
        String albumcover = data.getCoverUrl();

        Intent it = new Intent(CirclePhotoAlbumActivity.this, CircleImageListActivityTwo.class);
        it.putExtra("gid", circleId);
        it.putExtra("gName", circleName);
        it.putExtra("albumname", albumName);
        it.putExtra("albumcover", albumcover);
        it.putExtra("albumId", albumid);
        it.putExtra("isjoin", isjoin);
        // The album's hide flag and the permission list travel with the album, so the image list
        // screen receives them along with the circle and album details.
        it.putExtra("hide", data.getHide());
        it.putExtra("listPopedom", listPopedom);
        startActivity(it);
    }

    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        return super.onCreatePanelMenu(featureId, menu);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; a cancelled child screen leaves the list alone
        // until onResume reloads it.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case GalleryHelper.REQUEST_GALLERY://图册图片选取
                    // Gallery pick: the album list is reloaded and the chosen PhotoBean list is
                    // forwarded to the upload screen with hide set to "0", a limit of 5 and
                    // request code 3, which later comes back through the default branch.
                    initViewData();
                    ArrayList<PhotoBean> list = (ArrayList<PhotoBean>) data.getSerializableExtra("imagePaths");
                    Intent it = new Intent(CirclePhotoAlbumActivity.this, CircleUploadPictureActivity.class);
                    it.putExtra("albumId", albumId);
                    it.putExtra("gid", circleId);
                    it.putExtra("gName", circleName);
                    it.putExtra("hide", "0");
                    it.putExtra("imagePaths", list);
                    it.putExtra("max_checked_num", 5);
                    startActivityForResult(it, 3);
                    break;
                case 4://拍照图片处理
                    // The null check keeps handleCameraReturn from reading a path from a missing
                    // file; when a file is held it is scanned with MediaScanner and then sent to
                    // upload.
                    if (mCurrentPhotoFile != null) {
                        MediaScanner.scan(mCurrentPhotoFile);
                        handleCameraReturn();
                    }
                    break;
                default:
                    // Any other successful request code, such as 3 and 5 from the upload screens,
                    // just reloads the albums.
                    initViewData();
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list after any child screen closes, including
        // cancelled ones.
        initViewData();
    }

    /**
     * Wraps the photo's absolute path in a one-element list and sends it as selectedPics with
     * request code 5. The gallery branch sends a PhotoBean list as imagePaths instead.
     */
    private void handleCameraReturn() {
        String path = mCurrentPhotoFile.getAbsolutePath();
        ArrayList<String> data = new ArrayList<>();
        data.add(path);
        if (!data.isEmpty()) {
            Intent it = new Intent(CirclePhotoAlbumActivity.this, CircleUploadPictureActivity.class);
            it.putExtra("albumId", albumId);
            it.putExtra("gid", circleId);
            it.putExtra("gName", circleName);
            it.putExtra("selectedPics", data);
            it.putExtra("max_checked_num", 5);
            startActivityForResult(it, 5);
        }
    }

    protected void initViewData() {
        // Both callbacks call endLoading to match this startLoading.
        startLoading();
        CircleRequest.reqCirclePhotoAlbum(this, circleId,
                new ZBaseCallImpl<JSONObject>() {
                    @Override
                    public void onResponseClass(@NonNull JSONObject response) {
                        super.onResponseClass(response);
                        // A parse failure is only logged: result keeps its previous value and
                        // updateUi still runs.
                        try {
                            result = Parsers.ParserPhotoSelectResponseData(response);
                        } catch (Exception e) {
                            LogUtil.$_sys("---CircleRequest，Exception---" + e.getMessage());
                        }
                        updateUi();
                        endLoading();
                    }

                    @Override
                    public void onErrorResponse(int code, @NonNull String errorMag) {
                        super.onErrorResponse(code, errorMag);
                        // On error only the loading state ends; result and the list stay as they
                        // were.
                        endLoading();
                    }
                });
    }


    protected void initDayOrNight(boolean day) {
        super.initDayOrNight(day);
    }

    protected void initViewListener() {
        ls_album.setOnItemClickListener(this);
    }

    @Override
    protected void performPv() {
        super.performPv();
        performPv(2131361812);
    }

    protected void initContentView(Bundle savedInstanceState) {
        // A ZShowView is centred in the layout's rootview to show the list's states; it starts in
        // the success state until updateUi picks empty or none.
        RelativeLayout rootview = (RelativeLayout) findViewById(R.id.rootview);
        zShowView = new ZShowView(this);
        RelativeLayout.LayoutParams progressBarLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        progressBarLP.addRule(RelativeLayout.CENTER_IN_PARENT);
        rootview.addView(zShowView.getRootView(), progressBarLP);
        zShowView.setStateSuccess();
        ls_album = (ListView) findViewById(R.id.ls_album);
        // getDayOrNight() returning true gives "0" (day). Night mode also darkens the root
        // background and uses a different divider drawable; both modes share one divider height.
        dis_mode = getDayOrNight() ? "0" : "1";
        if (dis_mode.equals("1")) {
            rootview.setBackgroundResource(R.color.night);
            ls_album.setDivider(getResources().getDrawable(2130837743));
            ls_album.setDividerHeight((int) ResourceUtil.getResources().getDimension(2131099724));
        } else {
            ls_album.setDivider(ResourceUtil.getDrawable(2130837738));
            ls_album.setDividerHeight((int) ResourceUtil.getResources().getDimension(2131099724));
        }
    }

    protected int getContentLayoutId() {
        return R.layout.photo_album_list_layout;
    }

    @Override
    protected void normalFinishActivity() {
        super.normalFinishActivity();
    }

    @Override
    protected void gestureFinishActivity() {
        super.gestureFinishActivity();
    }
}
