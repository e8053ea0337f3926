/*
 * Lets the user pick up to five local pictures and a target album, then uploads each picture into
 * that circle album. The uploadImages list drives the thumbnail strip: every add, delete, preview
 * edit or successful upload changes the list, and refreshImageLayout then rebuilds the strip from
 * it. onUploadPic starts one request per picture. counter tallies each reply, and once every reply
 * is in, reqCircleAddPhoto sends the collected attachment ids to the album and reports full,
 * partial or failed results. The album picked in CircleSelectAlbumActivity comes back through
 * onActivityResult and shows the album row, which onUploadPic requires before it sends anything.
 */
package com.huawei.it.xinsheng.app.circle.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.circle.R;
import com.huawei.it.xinsheng.app.circle.request.CircleRequest;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.GalleryHelper;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.PhotoBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

import z.td.component.manager.image.engine.ImageEngine;
import z.td.component.manager.toast.ToastEngine;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;
import z.td.component.utils.NetUtils;

public class CircleUploadPictureActivity extends AppBaseActivity implements View.OnClickListener {
	public static final String TAG = CircleUploadPictureActivity.class.getName();
	private Context context;
	/**
	 * Request code for the album picker, kept apart from the GalleryHelper codes handled in
	 * onActivityResult.
	 */
	public static final int REQUEST_CODE_UPLOAD_TO = 512;
	private LinearLayout selectimglay = null;
	/**
	 * Attachment ids returned by the per-picture uploads. The array is sized for each batch in
	 * onUploadPic and passed whole to reqCircleAddPhoto.
	 */
	protected String[] attachId;
	private ImageView addPic = null;
	private LinearLayout selectablumlay = null;
	private LinearLayout upto = null;
	private ImageView ablumcoverimg;
	private TextView ablumname;
	private String upalbumid;
	private String ablumName;
	private String hide;
	private String coverurl;
	private String dis_mode;// 0白天1夜晚
	private String circleId;
	private String circleName;
	/**
	 * hasUploadSize counts replies of either kind in the current batch. successSize counts
	 * successes and also gives the next free slot in attachId. Both go back to zero when a batch
	 * completes.
	 */
	private AtomicInteger hasUploadSize = new AtomicInteger(0);
	private AtomicInteger successSize = new AtomicInteger(0);
	/**
	 * Number of replies counter waits for before calling reqCircleAddPhoto. When a batch
	 * completes, the successes are subtracted from it.
	 */
	private int uploadImagesCount;
	/**
	 * Becomes non-empty only when a duplicate-file error is seen, which switches the final toasts
	 * to their partial variants.
	 */
	private String uploadMsg = "";
	/**
	 * Pictures currently chosen. Removal builds a new PhotoBean from a path, so it depends on how
	 * PhotoBean compares for equality.
	 */
	private ArrayList<PhotoBean> uploadImages = new ArrayList<>();

	/**
	 * Opens the image list of the album just uploaded to, passing the circle and album extras with
	 * isjoin true and popedom "1".
	 */
	private void goToPhotoDetailPage() {
		Intent intent = new Intent(this, CircleImageListActivityTwo.class);
		intent.putExtra("gid", circleId);
		intent.putExtra("gName", circleName);
		intent.putExtra("albumname", ablumName);
		intent.putExtra("albumcover", coverurl);
		intent.putExtra("albumId", upalbumid);
		intent.putExtra("isjoin", true);
		intent.putExtra("hide", hide);
		intent.putExtra("popedom", "1");
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Every field is set from the intent before super.onCreate, so dis_mode, the album extras
		// and uploadImages are ready if the base activity's setup reads them through
		// getContentLayoutId or initContentView.
		dis_mode = getDayOrNight() ? "0" : "1";
		Intent intent = getIntent();
		upalbumid = intent.getStringExtra("albumId");

		circleId = intent.getStringExtra("gid");
		circleName = intent.getStringExtra("gName");
		ablumName = intent.getStringExtra("albumname");
		coverurl = intent.getStringExtra("albumcover");
		hide = intent.getStringExtra("hide");
		intent.getIntExtra("max_checked_num", -1);
		ArrayList<PhotoBean> newSelectedPics =
				(ArrayList<PhotoBean>) intent.getSerializableExtra("imagePaths");
		// The extra may be absent. The list then stays empty and only the add button is shown.
		if (newSelectedPics != null) {
			uploadImages.addAll(newSelectedPics);
		}
		context = this;
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initActionBarView(boolean isDay) {
		super.initActionBarView(isDay);

		setTitle(R.string.upload_photo_title);
		listenBackBtn(null);
		// Clicks on the right button arrive in this activity's onClick.
		listenRightBtn2(this);
		setRightBtn2Width();
		setRightBtn2BgTransparent();
		setRightBtn2Text(R.string.circle_upload_title);
		setRightBtn2TextSize(18);
	}

	protected void initViewData() {

	}

	protected void initViewListener() {
		upto.setOnClickListener(this);
		addPic.setOnClickListener(this);
	}

	@Override
	protected void initDayOrNight(boolean isDay) {
		super.initDayOrNight(isDay);
		// Keeps dis_mode in step when the theme is switched after creation.
		dis_mode = isDay ? "0" : "1";
	}

	@Override
	protected void initContentView(Bundle savedInstanceState) {
		selectimglay = findViewById(R.id.aty_select_pic_lin);
		addPic = findViewById(R.id.aty_select_pic_add);
		upto = findViewById(R.id.aty_select_pic_to_el);
		selectablumlay = findViewById(R.id.aty_select_pic_ablumselect);
		ablumcoverimg = findViewById(R.id.aty_select_pic_ablumcover);
		ablumname = findViewById(R.id.aty_select_pic_ablumname);

		// The album row shows only when all three album values are present. Otherwise it is
		// hidden, and onUploadPic refuses to upload until an album is picked.
		if (upalbumid != null && ablumName != null && coverurl != null) {
			selectablumlay.setVisibility(View.VISIBLE);
			ablumcoverimg.setScaleType(ScaleType.CENTER_CROP);
			ImageEngine.get().displayImage(context, ablumcoverimg, coverurl);
			ablumname.setText(ablumName);
		} else {
			selectablumlay.setVisibility(View.GONE);
		}
		if (uploadImages.size() > 0) {
			for (int i = 0; i < uploadImages.size(); i++) {
				PhotoBean photoBean = uploadImages.get(i);
				showSelectedPicsInfo(photoBean.path, i);
			}
		} else {
			// Thumbnail side is the screen width minus 40 density units, divided by five. For
			// example, 1080px at density 3 gives (1080 - 120) / 5 = 192px.
			int width = (int) ((ScreenManager.getWidth(this) - 40 * ScreenManager.getDensity(this)) / 5);
			int height = width;
			LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(width, height);
			ll.leftMargin = (int) (5 * ScreenManager.getDensity(this));
			// The add button may already sit in the strip. Adding a View that already has a parent
			// throws IllegalStateException, so it is added only when missing.
			if (selectimglay.findViewById(R.id.aty_select_pic_add) == null) {
				addPic.setLayoutParams(ll);
				addPic.setScaleType(ScaleType.CENTER_CROP);
				selectimglay.addView(addPic);
			}
		}
	}


	/**
	 * Builds one thumbnail cell with a delete badge. It removes the add button first so that it
	 * can be re-appended after the new cell, which keeps the button last.
	 */
	private void showSelectedPicsInfo(final String path, final int i) {
		selectimglay.removeView(addPic);
		int width = (int) ((ScreenManager.getWidth(this) - 40 * ScreenManager.getDensity(this)) / 5);
		int height = width;
		RelativeLayout.LayoutParams ll = new RelativeLayout.LayoutParams(width, height);
		RelativeLayout relativeLayout = new RelativeLayout(this);
		ImageView iv = new ImageView(this);
		iv.setLayoutParams(ll);
		iv.setScaleType(ScaleType.CENTER_CROP);
		iv.setTag(2131361797, path);
		relativeLayout.addView(iv);
		ImageView deleteIv = new ImageView(this);
		deleteIv.setImageResource(R.drawable.circle_pic_delete);
		// The delete badge is one third of the thumbnail side, pinned to the right edge of the
		// cell.
		RelativeLayout.LayoutParams deleteParams =new RelativeLayout.LayoutParams(iv.getLayoutParams().width/3,iv.getLayoutParams().width/3);
		deleteParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		relativeLayout.addView(deleteIv,deleteParams);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(  iv.getLayoutParams().width,    iv.getLayoutParams().height);
		layoutParams.rightMargin = (int) (5 * ScreenManager.getDensity(this));
		selectimglay.addView(relativeLayout, layoutParams);
		deleteIv.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				// Deletes by path and rebuilds the whole strip, so the index captured by each
				// other cell is renumbered.
				uploadImages.remove(new PhotoBean(path));
				refreshImageLayout();
			}
		});
		ImageEngine.get().displayImage(context, iv, "file://" + path);
		// The add button comes back only while fewer than five pictures are chosen. At five it
		// stays out, so no more can be added.
		if (uploadImages.size() < 5) {
			if (selectimglay.findViewById(R.id.aty_select_pic_add) == null) {
				addPic.setLayoutParams(ll);
				addPic.setScaleType(ScaleType.CENTER_CROP);
				selectimglay.addView(addPic);
			}
		}
		iv.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				// i was captured when the cell was built. It stays correct because every change to
				// the list rebuilds all cells.
				openImagePagerActivity(i);
			}
		});
	}

	/**
	 * dis_mode "1" selects the night layout.
	 */
	protected int getContentLayoutId() {
		return dis_mode.equals("1") ? R.layout.circle_activity_select_upload_pic_night
				: R.layout.circle_activity_select_upload_pic;
	}

	protected void openImagePagerActivity(int position) {
		GalleryHelper.openImagePagerActivity(this, position, uploadImages);
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View view) {
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
		switch (view.getId()) {
			case R.id.action_bar_left_image:
				onBackPressed();
				break;
			case R.id.action_bar_right_text:
				onUploadPic();
				break;
			// Opens the album picker with the current album. The choice returns under
			// REQUEST_CODE_UPLOAD_TO.
			case R.id.aty_select_pic_to_el:
				Intent it = new Intent(CircleUploadPictureActivity.this, CircleSelectAlbumActivity.class);
				it.putExtra("albumId", upalbumid);
				it.putExtra("gid", circleId);
				startActivityForResult(it, REQUEST_CODE_UPLOAD_TO);
				break;
			case R.id.aty_select_pic_add:
				// The gallery is limited to the slots that are still free.
				GalleryHelper.openGallery(CircleUploadPictureActivity.this, getRemainingPictureNum());
				break;
			default:
				break;
		}
	}

	private int getRemainingPictureNum() {
		// For example, three chosen pictures leave 5 - 3 = 2 slots.
		return 5 - uploadImages.size();
	}

	private void refreshImageLayout() {
		// Clears everything, including the add button. showSelectedPicsInfo re-adds the button
		// while fewer than five pictures remain, and the branch below covers an empty list.
		selectimglay.removeAllViews();
		for (int i = 0; i < uploadImages.size(); i++) {
			PhotoBean photoBean = uploadImages.get(i);
			showSelectedPicsInfo(photoBean.path, i);
		}
		if (uploadImages.size() == 0) {
			if (selectimglay.findViewById(R.id.aty_select_pic_add) == null) {
				selectimglay.addView(addPic);
			}
		}
	}

	private void handleGalleryRetrun(ArrayList<PhotoBean> newSelectedPics) {
		uploadImages.addAll(newSelectedPics);
		refreshImageLayout();
	}

	protected void handlePreviewReturn(ArrayList<PhotoBean> imageLists) {
		// Preview returns the whole edited list, so it replaces the current list, whereas a
		// gallery result is appended.
		uploadImages.clear();
		uploadImages.addAll(imageLists);
		refreshImageLayout();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results are ignored and leave the current state unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case GalleryHelper.REQUEST_GALLERY:
					ArrayList<PhotoBean> newSelectedPics = (ArrayList<PhotoBean>) data.getSerializableExtra("imagePaths");
					handleGalleryRetrun(newSelectedPics);
					break;
				case GalleryHelper.REQUEST_PREVIEW:
					ArrayList<PhotoBean> imageLists = (ArrayList<PhotoBean>) data.getSerializableExtra("imagePaths");
					handlePreviewReturn(imageLists);
					break;
				case REQUEST_CODE_UPLOAD_TO:
					upalbumid = data.getStringExtra("albumId");
					coverurl = data.getStringExtra("coverUrl");
					ablumName = data.getStringExtra("albumname");
					hide = data.getStringExtra("hide");
					// Showing the album row is what satisfies onUploadPic's album check.
					selectablumlay.setVisibility(View.VISIBLE);
					ablumcoverimg.setScaleType(ScaleType.CENTER_CROP);
					ImageEngine.get().displayImage(context, ablumcoverimg, coverurl);
					ablumname.setText(ablumName);

					break;
			}
		}
	}

	private void onUploadPic() {
		// The checks run in order: network, at least one picture, then album chosen. Only the
		// first check that fails shows its toast.
		if (!NetUtils.isNetworkConnected(this)) {
			ToastEngine.$(R.string.def_tip_fail_net);
		} else if (uploadImages.size() == 0) {
			ToastEngine.$(R.string.circle_photo_hint);
		} else if (selectablumlay.getVisibility() != View.VISIBLE) {
			ToastEngine.$(R.string.please_circle_select_album);
		} else {
			// The batch size is fixed before any reply arrives, because successful replies shrink
			// uploadImages.
			uploadImagesCount = uploadImages.size();
			attachId = new String[uploadImagesCount];
			for (int i = 0; i < uploadImages.size(); i++) {
				PhotoBean photoBean = uploadImages.get(i);
				uploadImager(photoBean.path, selectimglay, upalbumid, circleId, photoBean.isOriginal, photoBean.isAttachFile);
			}
			// Loading shows once all requests have started. Both reqCircleAddPhoto callbacks call
			// endLoading.
			startLoading(R.string.circle_uploading_photo);
		}
	}


	private void uploadImager(final String filePath, @SuppressWarnings("unused") LinearLayout child,
							  String albumId, @SuppressWarnings("unused") String circleId,
							  @SuppressWarnings("unused") boolean isOriginal,
							  @SuppressWarnings("unused") boolean isAttachFile) {
		// The file name is the last path segment. For example, "/sdcard/DCIM/a.jpg" gives "a.jpg".
		String[] split = filePath.split("/");
		String fileName = split[split.length - 1];
		CircleRequest.reqUpLoadCirclePhoto(this, fileName, filePath, albumId,
				new ZBaseCallImpl<JSONObject>() {

					@Override
					public void onResponseClass(@NonNull JSONObject jsonObject) {
						super.onResponseClass(jsonObject);
						// The slot is the number of successes already counted, so ids fill the
						// front of the array in completion order and failures leave the tail empty.
						attachId[successSize.getAndIncrement()] = jsonObject.optString("attachId");
						counter(filePath, true, "");

					}

					@Override
					public void onRequestProgress(long nowLen, long totalLen) {
						super.onRequestProgress(nowLen, totalLen);
					}

					@Override
					public void onErrorResponse(int errorCode, @NonNull String errorMsg) {
						super.onErrorResponse(errorCode, errorMsg);
						// A failure is still counted, so the batch can reach its total and finish.
						counter(filePath, false, errorMsg);
					}
				});
	}

	/**
	 * Adds the uploaded attachment ids to the album. Success is judged by whether uploadImages is
	 * now empty, since counter removes each picture that uploaded or was reported as a duplicate.
	 */
	private void reqCircleAddPhoto() {
		CircleRequest.reqCircleAddPhoto(this, attachId, upalbumid, circleId, new ZBaseCallImpl<JSONObject>() {
			@Override
			public void onResponseClass(@NonNull JSONObject jsonObject) {
				super.onResponseClass(jsonObject);
				// An empty list means no picture is left to retry.
				if (uploadImages.size() == 0) {
					endLoading();
					if (TextUtils.isEmpty(uploadMsg)) {
						ToastEngine.$(R.string.circle_upload_success);
					} else {
						ToastEngine.$(R.string.circle_upload_partial_success);
					}
					setResult(RESULT_OK);
					goToPhotoDetailPage();
					finish();
				} else {
					endLoading();
					if (TextUtils.isEmpty(uploadMsg)) {
						// Otherwise the pictures that failed stay in the strip for another try,
						// and the toast includes how many are left.
						ToastEngine.$(getString(R.string.circle_upload_failure, uploadImages.size()));
					} else {
						ToastEngine.$(R.string.circle_upload_partial_failure);
					}
				}
			}

			@Override
			public void onErrorResponse(int errorCode, @NonNull String errorMsg) {
				super.onErrorResponse(errorCode, errorMsg);
				endLoading();
				if (!TextUtils.isEmpty(errorMsg)) {
					ToastEngine.$(errorMsg);
				} else {
					ToastEngine.$(R.string.circle_upload_failure_error);
				}
			}
		});
	}

	/**
	 * Runs once per upload reply. Only pictures that succeeded or matched the duplicate-file error
	 * are taken out of the list.
	 */
	private void counter(String filePath, boolean isSuc, String errorMsg) {
		hasUploadSize.getAndIncrement();
		if (selectimglay != null
				&& selectimglay.getChildCount() > 0
				&& isSuc) {
			removePhotoPath(filePath);
		} else if (selectimglay != null && selectimglay.getChildCount() > 0) {
			// This server error text for a duplicate file is treated as done for the list. The
			// picture is removed, and uploadMsg marks the result as partial.
			if (errorMsg.contains("此目录已存在相同文件，请勿重复上传！")) {
				uploadMsg = getResources().getString(R.string.circle_upload_partial_success);
				removePhotoPath(filePath);
			}
		}
		// Example: three pictures, two succeed and one fails. After the third reply hasUploadSize
		// is 3, so uploadImagesCount becomes 3 - 2 = 1, both counters reset and reqCircleAddPhoto
		// runs.
		if (hasUploadSize.get() == uploadImagesCount) {
			uploadImagesCount = uploadImagesCount - successSize.get();
			hasUploadSize.set(0);
			successSize.set(0);
			reqCircleAddPhoto();
		}

	}

	private void removePhotoPath(String filePath) {
		// Removes the picture and rebuilds the strip so the thumbnails and their indices match the
		// list.
		uploadImages.remove(new PhotoBean(filePath));
		refreshImageLayout();
	}



	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Thumbnail size comes from the screen width, which changes on rotation, so the strip is
		// rebuilt.
		refreshImageLayout();
	}

}
