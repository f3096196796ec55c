/* Stand-in for RongCloud's send callbacks (see RongIMClient). */
package io.rong.imlib;

import io.rong.imlib.model.Message;

public interface IRongCallback {
    interface ISendMessageCallback {
        void onAttached(Message message);

        void onSuccess(Message message);

        void onError(Message message, RongIMClient.ErrorCode errorCode);
    }

    /**
     * Adds no methods in this stub; RongCloud's version also declares onProgress and onCanceled.
     */
    interface ISendMediaMessageCallback extends ISendMessageCallback {
    }
}
