/*
 * Lets the user pick one album of a circle and returns it to the caller. The album list is fetched
 * with CircleRequest, parsed into result and shown through PhotoAlbumAdapter. Tapping a row puts
 * that album's id, name, cover URL and hide flag, plus the circle id and name, into a RESULT_OK
 * intent and finishes. The right action-bar button opens CircleMakDirectory to create an album,
 * and any successful return reloads the list.
 */
package com.huawei.it.xinsheng.app.circle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.huawei.it.xinsheng.app.circle.R;
import com.huawei.it.xinsheng.app.circle.adapter.PhotoAlbumAdapter;
import com.huawei.it.xinsheng.app.circle.bean.PhotoAlbumResult;
import com.huawei.it.xinsheng.app.circle.parsers.Parsers;
import com.huawei.it.xinsheng.app.circle.request.CircleRequest;
import com.huawei.it.xinsheng.lib.publics.cirle.bean.CirclePopedomsResult;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;

import java.util.ArrayList;

import org.json.JSONObject;

import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;
import z.td.component.utils.LogUtil;

public class CircleSelectAlbumActivity extends AppBaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    /**
     * "0" for day and "1" for night, fixed from ModeInfo in onCreate and used by initContentView
     * and each adapter.
     */
    private String dis_mode;
    private ArrayList<CirclePopedomsResult> listPopedom;
    private String circleId, circleName;
    private ListView ls_album;

    private ArrayList<PhotoAlbumResult> result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent it = getIntent();
        if (it != null) {
            circleId = it.getStringExtra("gid");
            circleName = it.getStringExtra("gName");
            listPopedom = (ArrayList<CirclePopedomsResult>) it.getSerializableExtra("listPopedom");
        }
        // initContentView calls equals on dis_mode, so it must be set before that method runs;
        // here it is set before super.onCreate.
        dis_mode = ModeInfo.isDay() ? "0" : "1";
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.photo_album_list_layout;
    }

    @Override
    protected void initActionBarView(boolean day) {
        super.initActionBarView(day);
        setTitle(R.string.circle_select_album);
        listenBackBtn(null);
        listenRightBtn2(this);
        setRightBtn2BgTransparent();
        setRightBtn2Text(R.string.new_built);
    }

    /**
     * Unlike the album screen there is no empty-state view; the adapter is simply replaced with
     * one over the newest result.
     */
    private void updateUi() {
        PhotoAlbumAdapter adapter = new PhotoAlbumAdapter(this, result, dis_mode, circleId, circleName,
                listPopedom);
        ls_album.setAdapter(adapter);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_bar_back_btn:
                onBackPressed();
                break;
            case R.id.action_bar_right_btn2:
                Intent it = new Intent(CircleSelectAlbumActivity.this, CircleMakDirectory.class);
                it.putExtra("gid", circleId);
                it.putExtra("gName", circleName);
                // Request code 2 comes back to onActivityResult, which reloads the list so a newly
                // created album appears.
                startActivityForResult(it, 2);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both branches do the same thing: any RESULT_OK, whatever its request code, reloads the
        // albums, and other result codes are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == 0) {
                this.initViewData();
            } else {
                this.initViewData();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long itemid) {
        PhotoAlbumResult data = result.get(position);
        String albumName = data.getAlbumName();
        String coverurl = data.getCoverUrl();
        String albumid = data.getAlbumId();
        // The result intent has no target; it carries the circle id and name plus the album fields
        // under the keys albumname, albumId, coverUrl and hide.
        Intent it = new Intent();
        it.putExtra("gid", circleId);
        it.putExtra("gName", circleName);
        it.putExtra("albumname", albumName);
        it.putExtra("albumId", albumid);
        it.putExtra("coverUrl", coverurl);
        it.putExtra("hide", data.getHide());
        setResult(RESULT_OK, it);
        finish();
    }

    protected void initViewData() {
        startLoading(2131035250);
        CircleRequest.reqCirclePhotoAlbum(this, circleId, new ZBaseCallImpl<JSONObject>() {
                    @Override
                    public void onResponseClass(@NonNull JSONObject response) {
                        super.onResponseClass(response);
                        try {
                            // On a parse failure the error is logged and result keeps its earlier
                            // value; updateUi and endLoading still run.
                            result = Parsers.ParserPhotoSelectResponseData(response);
                        } catch (Exception e) {
                            LogUtil.$_sys("---Exception---" + e.getMessage());
                        }
                        updateUi();
                        endLoading();
                    }

                    @Override
                    public void onErrorResponse(int code, @NonNull String errorMag) {
                        super.onErrorResponse(code, errorMag);
                        // A failed request only ends the loading indicator, leaving the list
                        // unchanged.
                        endLoading();
                    }
                });
    }

    protected void initViewListener() {
        ls_album.setOnItemClickListener(this);
    }


    @Override
    protected void initContentView(Bundle savedInstanceState) {
        View rootview = findViewById(R.id.rootview);
        ls_album = (ListView) findViewById(R.id.ls_album);
        // Only night mode changes the background and divider; day mode keeps what the layout
        // defines.
        if (dis_mode.equals("1")) {
            rootview.setBackgroundResource(R.color.night);
            ls_album.setDivider(getResources().getDrawable(2130837743));
        }
    }

}
