/*
 * Shows the administrators of one circle in a list. The circle id comes from the "gid" intent
 * extra, and initViewData asks the server for a single page of up to 20 admins. The response is
 * parsed and bound through a freshly built adapter that also receives the day/night flag. dis_mode
 * holds that flag as "0" for day and "1" for night; initDayOrNight keeps it in sync and pushes it
 * into any adapter that already exists. A failed request only shows the server's message as a
 * toast.
 */
package com.huawei.it.xinsheng.app.circle.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.huawei.it.xinsheng.app.circle.R;
import com.huawei.it.xinsheng.app.circle.adapter.adminListAdater;
import com.huawei.it.xinsheng.app.circle.bean.CircleAdminListResult;
import com.huawei.it.xinsheng.app.circle.parsers.Parsers;
import com.huawei.it.xinsheng.app.circle.request.CircleRequest;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;

import java.util.List;

import org.json.JSONObject;

import z.td.component.manager.toast.ToastEngine;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;

/**
 * Description :
 *  我的圈子管理员列表
 */

public class CircleContentAdminActivity extends AppBaseActivity implements View.OnClickListener{
	/**
	 * Display-mode flag handed to the adapter: "0" in day mode, "1" in night mode.
	 */
	private String dis_mode="0";
	private Context context;
	private List<CircleAdminListResult> adminResult;
	private String circleId="";
	private ListView adminlist;
	private adminListAdater adminAdapter;
	private LinearLayout mlayout;
	/**
	 * Paging is fixed here: page stays 1 and limit stays 20, so no further pages are ever
	 * requested.
	 */
	private int page=1;
	private int limit=20;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		context=CircleContentAdminActivity.this;
		// Runs before super.onCreate, so circleId is already set when the base class setup starts.
		readExtras();
		super.onCreate(savedInstanceState);
	}

	private void readExtras() {
		circleId=this.getIntent().getStringExtra("gid");
		dis_mode="0";
	}

	private void loadAdminMessage() {
		// Each success builds a new adapter rather than updating the old one, so the list shows
		// only the latest response.
		CircleRequest.reqCircleAdminMembers(this, circleId,page,limit, new ZBaseCallImpl<JSONObject>() {
			@Override
			public void onResponseClass(@NonNull JSONObject response) {
				super.onResponseClass(response);
				adminResult=Parsers.parseMyCircleAdminlist(response);
				adminAdapter=new adminListAdater(context, adminResult,dis_mode);
				adminlist.setAdapter(adminAdapter);
			}

			@Override
			public void onErrorResponse(int code, @NonNull String msg) {
				super.onErrorResponse(code, msg);
				showToast(msg);
			}

		});
	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.circle_admin_list_layout;
	}

	@Override
	protected void performPv() {

	}

	@Override
	protected void initActionBarView(boolean isDay) {
		super.initActionBarView(isDay);
		setTitle(R.string.circle_admin);
		listenBackBtn(this);
	}

	@Override
	protected void initViewData() {
		loadAdminMessage();
	}
	@Override
	protected void initContentView(Bundle savedInstanceState) {
		adminlist=(ListView)findViewById(R.id.admin_list);
		mlayout=(LinearLayout)findViewById(R.id.layout);
	}


	@Override
	public void  onClick(View v) {
		switch (v.getId()) {
			case R.id.titleBackBtn:
				onBackPressed();
				break;
			default:
				break;
		}
	}
	@Override
	protected void gestureFinishActivity() {
		super.gestureFinishActivity();
	}

	@Override
	protected void normalFinishActivity() {
		super.normalFinishActivity();
	}
	private void showToast(String msg) {
		ToastEngine.$(msg);
	}
	@Override
	protected void initDayOrNight(boolean isDay) {
		super.initDayOrNight(isDay);
		dis_mode=isDay ? "0":"1";
		// The adapter is null until the first response arrives; an adapter built later takes the
		// mode from dis_mode directly.
		if (adminAdapter!=null) {
			adminAdapter.setdis_mode(dis_mode);
		}
		adminlist.setBackgroundResource(R.color.white);
        adminlist.setDivider(this.getResources().getDrawable(2130837738));
	}
	
}
