/*
 * Base presenter for the IM screens that sends a JSON POST and hands the reply to an Answer
 * callback. Subclasses call post with a path and a params map. They pass either an Answer subclass
 * that overrides success to read the typed body, or a Runnable when only a successful code
 * matters.
 */
package com.example.chemai.ui.im;

import com.example.chemai.base.AbstractPresenter;
import com.example.chemai.base.BaseBean;
import com.example.chemai.base.BaseView;
import com.example.chemai.data.net.AppNetManager;

import java.util.HashMap;

/**
 * 群设置、聊天记录搜索等界面的管理类：请求时显示加载框；code 为 "0" 时交给 success，
 * 否则把服务器的提示交给界面；界面已销毁时不再回调
 */
public abstract class ImPresenter<V extends BaseView> extends AbstractPresenter<V> {

    /**
     * Forwards straight to the shared AppNetManager instance, so every IM request here goes
     * through handPostJson with the reply object as its callback.
     */
    protected void post(String path, HashMap<String, Object> params, Answer<?> reply) {
        AppNetManager.getInstance().handPostJson(path, params, reply);
    }

    /** 只看 code 的请求 */
    protected void post(String path, HashMap<String, Object> params, Runnable ok) {
        // The body is read as a plain BaseBean and its data is ignored. ok runs only from success,
        // so any other outcome is left to Answer's own handling.
        post(path, params, new Answer<BaseBean>(true) {
            @Override
            protected void success(BaseBean bean) {
                ok.run();
            }
        });
    }
}
