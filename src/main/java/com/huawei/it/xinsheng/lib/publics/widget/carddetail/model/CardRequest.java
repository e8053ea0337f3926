package com.huawei.it.xinsheng.lib.publics.widget.carddetail.model;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.request.Requester;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import z.td.component.manager.toast.ToastEngine;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;

/**
 * Requests of the topic detail that other screens share.
 */
public final class CardRequest {

    private CardRequest() {
    }

    /**
     * The nick exposure check before posting under nick maskId in topic tid (type: "2" a reply):
     * Forum/getUsedMaskList lists the other nicks the user already used in the topic. None: onPass
     * runs. Some: the user is asked first, since the post would show the nicks are the same
     * person. extra is not used by the check.
     */
    public static void isNickexposure(final Runnable onPass, final Activity activity, String maskId,
                                      String tid, String type, String extra) {
        String url = UrlManager.phpUrlMobile("Forum", "getUsedMaskList", "tid", tid, "type", type,
                "maskId", maskId);
        Requester.reqJson(activity, url, new ZBaseCallImpl<JSONObject>() {
            @Override
            public void onResponseClass(JSONObject response) {
                JSONArray used = response.optJSONArray("result");
                List<String> names = new ArrayList<>();
                for (int i = 0; used != null && i < used.length(); i++) {
                    JSONObject mask = used.optJSONObject(i);
                    if (mask != null && !mask.optString("maskName").isEmpty()) {
                        names.add(mask.optString("maskName"));
                    }
                }
                if (names.isEmpty()) {
                    onPass.run();
                    return;
                }
                if (activity.isFinishing()) {
                    return;
                }
                new AlertDialog.Builder(activity)
                        .setMessage(activity.getString(R.string.xs_nick_exposure, TextUtils.join(", ", names)))
                        .setNegativeButton(android.R.string.cancel, null)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                onPass.run();
                            }
                        })
                        .show();
            }

            @Override
            public void onErrorResponse(int code, String msg) {
                ToastEngine.$(msg);
            }
        });
    }
}
