/*
 * Shows the details of one circle and lets the user join or leave it. Loading runs as a chain:
 * loadGroupMessage fetches the user's permissions for the circle, then doAfterRequestPopedom
 * fetches the circle info. setResult stores that info and, through doSomethingForAttentionChange,
 * fills every view. The join/quit button sends the current attention status to the server, and on
 * success setStatus flips that status locally, adjusts the member counter and broadcasts the
 * change. The cached circle info and the H5 container are then updated. A JOIN_QUIT_GROUP receiver
 * clears the permission list and reruns the whole load chain.
 */
package com.huawei.it.xinsheng.app.circle.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.circle.R;
import com.huawei.it.xinsheng.app.circle.bean.CircleMessageResult;
import com.huawei.it.xinsheng.app.circle.parsers.Parsers;
import com.huawei.it.xinsheng.app.circle.request.CircleRequest;
import com.huawei.it.xinsheng.lib.publics.app.publics.CircleInfoManager;
import com.huawei.it.xinsheng.lib.publics.cirle.bean.CircleInfoBean;
import com.huawei.it.xinsheng.lib.publics.cirle.bean.CirclePopedomsResult;
import com.huawei.it.xinsheng.lib.publics.cirle.bean.CirclePopedomsResultObject;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.ParseUtils;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.request.AppRequest;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;
import com.huawei.it.xinsheng.lib.publics.video.model.BussMessageResponse;
import com.huawei.it.xinsheng.lib.publics.video.model.CommonGetModel;
import com.huawei.it.xinsheng.lib.publics.widget.roundview.RoundView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import z.td.component.constant.Broadcast;
import z.td.component.manager.image.engine.ImageEngine;
import z.td.component.manager.toast.ToastEngine;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;
import z.td.component.utils.JsonUtil;
import z.td.component.utils.ResourceUtil;

public class CircleContentDetailActivity  extends AppBaseActivity implements View.OnClickListener,BussMessageResponse{
	private String  circleName;
	private TextView tvcirclename,adminNum,circleCardNum,totalPhoto,openTime,circledes,circleTypeName,circlememNum;
	private LinearLayout admin,circleNickName,circleablum;
	private Button btnout;
	/**
	 * User type from UserInfo; initContentView hides the quit button and nickname entry unless it
	 * is 1.
	 */
	private int userType=-1;
	private  ImageView headImg;
	/**
	 * Latest circle info from the server. It stays null until the first info response arrives, and
	 * setStatus changes its attention status in place.
	 */
	private CircleMessageResult result ; 
	private ViewGroup adminPhoto;
	/**
	 * Permission list from the first request, passed on to the album screen. The receiver sets it
	 * to null until the next load finishes.
	 */
	private ArrayList<CirclePopedomsResult> listPopedom;
	private String circleId;
	private String desc="";
	private LinearLayout viewimglay;
	private CircleContentBCR broadcastReceiver;
	/**
	 * True when the attention status counts as joined, meaning any value except 0 or 2; it is
	 * forwarded to the album screen.
	 */
	private boolean isjoin = false;
	/**
	 * Member count parsed once from each info response and then moved by one on every successful
	 * join or quit, so the counter updates without a reload.
	 */
	private int circleMemNum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		CommonGetModel dataModel = new CommonGetModel(getApplicationContext());
		dataModel.addMessageResponse(this);
		broadcastReceiver = new CircleContentBCR();
		// Registered in onCreate and removed in onDestroy, so the receiver only reloads while this
		// screen exists.
		Broadcast.JOIN_QUIT_GROUP.registerReceiver(broadcastReceiver);
		// Runs before super.onCreate, so the id, name and user type are already set when the base
		// class setup runs.
		getData();
		super.onCreate(savedInstanceState);
	}
	
	private void getData() {
		Intent intent=this.getIntent();
		circleId=intent.getStringExtra("gid");
		circleName=intent.getStringExtra("gName");
		userType= UserInfo.getUserType();
		loadGroupMessage();
	}

	@Override
	protected void initActionBarView(boolean isDay) {
		super.initActionBarView(isDay);
		setTitle(R.string.circle_details);
		listenBackBtn(null);
	}

	@Override
	protected int getContentLayoutId() {
		return ModeInfo.isDay()? R.layout.circle_details_activity: R.layout.circle_details_activity_night;
	}
	@Override
	protected void initViewData() {
		
	}
	public void  setResult(CircleMessageResult result){
		if (result!=null) {
			this.result=result;
			circleMemNum = ParseUtils.parseInt(result.getMembers());
			doSomethingForAttentionChange(result.getIsAttention());
		}
	}
	protected void loadGroupMessage(){
		CircleRequest.reqCirclePdoms(this, circleId, new ZBaseCallImpl<JSONObject>() {
			@Override
			public void onResponseClass(@NonNull JSONObject response) {
				super.onResponseClass(response);
				CirclePopedomsResultObject popedoms= Parsers.parseCirclePdomsJsonObject(response);
				// The info request starts only after the permissions are parsed, so listPopedom is
				// filled before the info views are.
				listPopedom= popedoms.getListResult();
				CircleContentDetailActivity.this.doAfterRequestPopedom();
			}

			@Override
			public void onRequestAfter() {
				super.onRequestAfter();
				// Each of the two chained requests starts and ends the loading indicator on its
				// own, in onRequestPre and onRequestAfter.
				endLoading();
			}

			@Override
			public void onErrorResponse(int code, @NonNull String msg) {
				super.onErrorResponse(code, msg);
			}

			@Override
			public void onRequestPre() {
				super.onRequestPre();
				startLoading();
			}
		});

	}


	private void doAfterRequestPopedom() {
		CircleRequest.reqCircleInfo(this, circleId, new ZBaseCallImpl<JSONObject>() {
			@Override
			public void onResponseClass(@NonNull JSONObject response) {
				super.onResponseClass(response);
				CircleMessageResult result= Parsers.parseMyCircleMessage(response);
				setResult(result);
			}

			@Override
			public void onErrorResponse(int code, @NonNull String msg) {
				super.onErrorResponse(code, msg);
			}

			@Override
			public void onRequestPre() {
				super.onRequestPre();
				startLoading();
				
			}

			@Override
			public void onRequestAfter() {
				super.onRequestAfter();
				endLoading();
			}
		});
	}

	/**
	 * Maps the attention status to a join state. 0 and 2 mean not joined and hide the quit button;
	 * any other number means joined and shows it. All three cases then fill the views, but an
	 * empty status fills nothing. For example, "1" gives isjoin true and a visible button.
	 */
	private void doSomethingForAttentionChange(String status) {
		if(!TextUtils.isEmpty(status)){
			int attentionStatus = ParseUtils.parseInt(status);
    		switch (attentionStatus) {
			case 0:
				if (result!=null) {
					btnout.setVisibility(View.GONE);
					isjoin = false;
					setViewData();	
				}
				
				break;
			case 2:
				if (result!=null) {
					isjoin = false;
					btnout.setVisibility(View.GONE);
					setViewData();
				}
				
				break;
			default:
				if (result!=null) {
					isjoin = true;
					btnout.setVisibility(View.VISIBLE);
					setViewData();
				}
				
				break;
			}
		}
	}
    /**
     * Needs result to be non-null. The member counter comes from circleMemNum, not from result, so
     * local changes made by setStatus are kept.
     */
    private void setViewData(){
    	circleTypeName.setText(result.getCircletype());
    	circleCardNum.setText(result.getTopicNum());
    	totalPhoto.setText(ResourceUtil.getString(2131035146,result.getTotalPhoto()));
    	openTime.setText(result.getcTime());
    	circledes.setText(result.getDis());
    	circlememNum.setText(circleMemNum + "");
    	adminNum.setText(result.getAdminList().size()+"");
    	tvcirclename.setText(circleName);
    	ImageEngine.get().displayImage(this,headImg,result.getLogUrl());
    	setImageLayout(viewimglay);
    	setImageLayoutforadmin(adminPhoto);
    }

    /**
     * Album preview with at most four thumbnails. Each is a quarter of the screen width minus 30
     * dp of margins, at a 4:3 ratio. At 1080 px and density 3 this gives (1080 − 90)/4 = 247 px
     * wide and 247/4*3 = 183 px high, because the integer division runs first.
     */
    private void setImageLayout(LinearLayout selectimglay) {
    	selectimglay.removeAllViews();
		int  bitMapWidth=(int) ((ScreenManager.getWidth(this)-30*ScreenManager.getDensity(this))/4);
		int  bitMapHeight=bitMapWidth/4*3;
		// One LayoutParams instance is shared by every thumbnail. Its left margin is set on each
		// pass: 5 dp when there are at most four images and 4 dp when there are more.
		LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(bitMapWidth, bitMapHeight);
		// An empty image list leaves the row empty; a list longer than four shows only the first
		// four.
		if (result.getImglist().size() <=4) {
			
			for (int i = 0; i <result.getImglist().size(); i++) {
				ImageView img = new ImageView(this);
				ll.leftMargin=(int) (5*ScreenManager.getDensity(this));
				img.setLayoutParams(ll);
				// The index becomes the view id, which onClick matches against 0–3.
				img.setId(i);
				img.setScaleType(ImageView.ScaleType.CENTER_CROP);
				ImageEngine.get().displayImage(this,img,result.getImglist().get(i));
				selectimglay.addView(img);
				img.setOnClickListener(this);
			}
		} else if (result.getImglist().size() > 4) {
			for (int i = 0; i < 4; i++) {
				ImageView img = new ImageView(this);
				ll.leftMargin=(int) (4*ScreenManager.getDensity(this));
				img.setLayoutParams(ll);
				img.setScaleType(ImageView.ScaleType.CENTER_CROP);
				ImageEngine.get().displayImage(this,img,result.getImglist().get(i));
				img.setId(i);
				selectimglay.addView(img);
				img.setOnClickListener(this);
			}
		}
	}
    /**
     * One square avatar per admin, each one tenth of the screen width (1080 px gives 108 px), with
     * fixed 10 px side margins.
     */
    private void setImageLayoutforadmin(ViewGroup selectimglay) {
    	selectimglay.removeAllViews();
    	int  bitMapHeight=ScreenManager.getWidth(this)/10;
    	int  bitMapWidth=bitMapHeight;
    	LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(bitMapWidth,bitMapHeight);
		for (int i = 0; i < result.getAdminList().size(); i++) {
			RoundView img=new RoundView(this);
			ll.setMargins(10, 0, 10, 0);
			img.setLayoutParams(ll);
			img.setScaleType(ImageView.ScaleType.CENTER_CROP);
			String boxUrl = result.getAdminList().get(i).getBigAvatarBoxUrl();
			// With no avatar box URL the plain face is shown as type 0; otherwise the face is
			// merged with the box image and shown as type 1.
			if(TextUtils.isEmpty(boxUrl)) {
				img.setType(0);
				ImageEngine.get().displayImage(this,img,
						result.getAdminList().get(i).getAdminFace());
			} else {
				img.setType(1);
				XsViewUtil.displayMergeBitmap2(this, boxUrl,
						result.getAdminList().get(i).getAdminFace(),
						img);
			}
			selectimglay.addView(img);
		}

	}



	@Override
	protected void initViewListener() {
		admin.setOnClickListener(this);
		circleablum.setOnClickListener(this);
		btnout.setOnClickListener(this);
		circleNickName.setOnClickListener(this);
	}
	@Override
	protected void initContentView(Bundle savedInstanceState) {
		adminPhoto=(ViewGroup) findViewById(R.id.circle_content_detail_number_photo);
		admin=(LinearLayout) findViewById(R.id.circle_content_detail_admin);
		circleNickName=(LinearLayout) findViewById(R.id.circle_content_detail_nick);
		circleablum=(LinearLayout) findViewById(R.id.circle_content_detail_ablum);
		btnout=(Button) findViewById(R.id.out_circle);
		viewimglay=(LinearLayout) findViewById(R.id.circle_content_detail_ablum_img);
		headImg = (ImageView)findViewById(R.id.iv_circle_item_image);
		circleTypeName=(TextView) findViewById(R.id.circle_type_detail);
		tvcirclename=(TextView) findViewById(R.id.tv_circle_name);
		circleCardNum=(TextView) findViewById(R.id.circle_card_num);
		totalPhoto=(TextView) findViewById(R.id.circle_ablum_num);
		
		openTime=(TextView) findViewById(R.id.circle_open_time_num);
		circledes=(TextView) findViewById(R.id.circle_introduce_text);
		circlememNum=(TextView) findViewById(R.id.circle_member_num);
		adminNum=(TextView) findViewById(R.id.circle_number);
		// doSomethingForAttentionChange later sets the button's visibility again from the
		// attention status.
		if(userType!=1){
			btnout.setVisibility(View.GONE);
			circleNickName.setVisibility(View.GONE);
			}
		
		btnout.setBackgroundResource(2130838861);
		
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.circle_content_detail_admin:
			Intent intent=new Intent(this,CircleContentAdminActivity.class);
			intent.putExtra("gid", circleId);
			startActivity(intent);
			break;
		case R.id.circle_content_detail_nick:
			ActivitySkipUtils.circleNickListSkip(this,circleId);
			break;
		case R.id.circle_content_detail_ablum:
			Intent intentImg=new Intent(this,CirclePhotoAlbumActivity.class);
			intentImg.putExtra("gName", circleName);
			intentImg.putExtra("gid", circleId);
			intentImg.putExtra("isjoin", isjoin);
			// Can be null here if a join/quit broadcast cleared it and the reload has not finished
			// yet.
			intentImg.putExtra("listPopedom", listPopedom);
			startActivity(intentImg);
			break;
		case R.id.out_circle:
			// Does nothing until the circle info has loaded, because the request needs its
			// attention status.
			if(result!=null){
				
				JoinCircleRequest();
			}
			break;
		// album thumbnails use their index as view id
		case 2:
		case 0:
		case 1:
		case 3:	
			Intent intentemp=new Intent(this,CirclePhotoAlbumActivity.class);
			intentemp.putExtra("gName", circleName);
			intentemp.putExtra("gid", circleId);
			intentemp.putExtra("isjoin", isjoin);
			intentemp.putExtra("listPopedom", listPopedom);
			startActivity(intentemp);
			break;
		case R.id.titleBackBtn:
			onBackPressed();
			break;
		case R.id.titleMoreBtn:
			ActivitySkipUtils.searchSkip(this, "group", "", "");
			break;
		default:
			break;
		}
	}
	private void JoinCircleRequest(){
		
		AppRequest.reqCircleJoin(this, circleId, result.getIsAttention(), new ZBaseCallImpl<JSONObject>() {
			@Override
			public void onResponseClass(@NonNull JSONObject response) {
				super.onResponseClass(response);
				desc = response.optString("desc");
				// setStatus runs before the cache step, so the toast and counter still update if
				// that step throws. Any exception there, such as a missing result object, is
				// dropped.
				setStatus(1,desc);

				try {
					JSONObject result = response.optJSONObject("result");

					CircleInfoBean.CircleInfoWarpperBean infoWarpperBean = CircleInfoManager.get().getCircleInfo(circleId);

					// Falls back to "2" when the response carries no status.
					infoWarpperBean.getResult().getInfo().updateAttention(result.optString("status","2"));
					infoWarpperBean.getResult().setPopedoms(JsonUtil.parseArray(result.optString("popedoms"), CirclePopedomsResult.class));

					// This call always sends status "0" to the H5 container.
					notifyH5ContainerUpdate(circleId, "0");
				} catch (Exception e) {
					//ignore
				}
			}

			@Override
			public void onErrorResponse(int code, @NonNull String msg) {
				super.onErrorResponse(code, msg);
				setStatus(0,msg);
			}
		});
	}

	/**
	 * Builds {"type":"joinGroup","data":{"id":gid,"status":status}} and broadcasts its text under
	 * the "h5_message_content" key.
	 */
	private void notifyH5ContainerUpdate(String gid, String status) throws JSONException {
		JSONObject obj = new JSONObject();
		obj.put("type", "joinGroup");
		JSONObject data = new JSONObject();
		data.put("id", gid).put("status", status);
		obj.put("data", data);
		Broadcast.H5_SEND_MESSAGE.send("h5_message_content",obj.toString());
	}
	/**
	 * A flag of 1 means success and toggles the attention status. "0" becomes "1": the button
	 * shows and the count rises. "1" becomes "0": the button hides and the count drops. Both cases
	 * broadcast the new status with the gid. "2" only hides the button and shows its message, and
	 * any other value toasts an empty message. Any other flag toasts desc. Example: 12 members
	 * with status "0" become 13 with status "1".
	 */
	public void setStatus(int flag ,String desc){
		String message = "";
		if(flag ==1){
			switch (result.getIsAttention()) {
			case "0":result.setIsAttention("1");
				message = getString(2131035345);
				btnout.setVisibility(View.VISIBLE);
				circleMemNum = circleMemNum + 1;
				circlememNum.setText(circleMemNum + "");
				Intent intent=new Intent();
				intent.putExtra("gid", circleId);
				intent.putExtra("status", result.getIsAttention());
				Broadcast.JOIN_QUIT_GROUP.send(intent);
				break;
			case "1":result.setIsAttention("0");
				message = getString(2131035342);
				btnout.setVisibility(View.GONE);
				circleMemNum = circleMemNum - 1;
				circlememNum.setText(circleMemNum + "");
				Intent intent1=new Intent();
				intent1.putExtra("gid", circleId);
				intent1.putExtra("status", result.getIsAttention());
				Broadcast.JOIN_QUIT_GROUP.send(intent1);
				break;
			case "2":message = getString(2131035293);
				btnout.setVisibility(View.GONE);
				break;
			default:
				break;
			}
			ToastEngine.$(message);
		}else{
			ToastEngine.$(desc);
		}
	}
	@Override
	protected void onDestroy() {
		if (broadcastReceiver != null) {
			// Cleared after unregistering so the guard skips it if this runs again.
			Broadcast.unregisterReceiver(broadcastReceiver);
			broadcastReceiver = null;
		}
		super.onDestroy();
	}
	private class CircleContentBCR extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Cleared before reloading, so an album opened meanwhile gets no permission list.
			listPopedom = null;
			loadGroupMessage();
		}
	}
	@Override
	public void onMessageResponse(String url, String response, int what) {
	}

	@Override
	protected void performPv() {
		super.performPv();
		performPv(2131361917, new String[0]);
	}

	@Override
	protected void initDayOrNight(boolean isDay) {
		super.initDayOrNight(isDay);
		// Looks up the views again, reattaches the listeners and refetches, so the views bound
		// after a mode change get filled. initViewData itself is empty.
		initContentView(null);
		initViewData();
		initViewListener();
		loadGroupMessage();
	}

	@Override
	protected void gestureFinishActivity() {
		super.gestureFinishActivity();
	}

	@Override
	protected void normalFinishActivity() {
		super.normalFinishActivity();
	}

}
