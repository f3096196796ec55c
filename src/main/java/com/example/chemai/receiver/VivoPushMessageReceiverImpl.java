/*
 * Handles callbacks from the vivo push SDK: a clicked notification's content and parameters are
 * logged, as is the registration id the SDK returns. A private helper digs a "type" value out of
 * JSON nested inside the message parameters.
 */
package com.example.chemai.receiver;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.chemai.utils.LogUtils;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

import java.util.Map;

public class VivoPushMessageReceiverImpl extends OpenClientPushMessageReceiver {
    String TAG = VivoPushMessageReceiverImpl.class.getName();

    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage msg) {
        LogUtils.i("TAG_Test","推送消息:"+msg.getContent()+msg.getParams());
    }

    /**
     * 获取参数的扩展字段里的type
     */

    private String getParamsType(Map<String, String> params) {
        // The "rc" parameter holds a JSON object whose "ext" field is itself a JSON string, so two
        // parses are needed before "type" can be read.
        JSONObject rc = JSON.parseObject(params.get("rc"));
        JSONObject ext = JSON.parseObject(rc.getString("ext"));
        return (String) ext.get("type");
    }

    @Override
    public void onReceiveRegId(Context context, String regId) {
        LogUtils.i("TAG_Test","注册ID:"+regId);
    }
}
