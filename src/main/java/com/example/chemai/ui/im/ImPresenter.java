package com.example.chemai.ui.im;

import com.example.chemai.base.AbstractPresenter;
import com.example.chemai.base.BaseBean;
import com.example.chemai.base.BaseView;
import com.example.chemai.data.net.AppNetManager;
import com.example.chemai.data.net.HttpCallBack;

import java.util.HashMap;

/**
 * 群设置、聊天记录搜索等界面的管理类：请求时显示加载框；code 为 "0" 时交给 ok，
 * 否则把服务器的提示交给界面；界面已销毁时不再回调
 */
public abstract class ImPresenter<V extends BaseView> extends AbstractPresenter<V> {

    protected void post(String path, HashMap<String, Object> params, Reply<?> reply) {
        view.showLoadingDialog();
        AppNetManager.getInstance().handPostJson(path, params, reply);
    }

    /** 只看 code 的请求 */
    protected void post(String path, HashMap<String, Object> params, Runnable ok) {
        post(path, params, new Reply<BaseBean>() {
            @Override
            protected void ok(BaseBean bean) {
                ok.run();
            }
        });
    }

    /** 按子类的泛型参数解析返回内容 */
    protected abstract class Reply<T extends BaseBean> extends HttpCallBack<T> {
        protected abstract void ok(T bean);

        @Override
        public void onResponse(T bean) {
            if (view == null) return;
            view.dismissLoadingDialog();
            if ("0".equals(bean.getCode())) {
                ok(bean);
            } else {
                view.showErrorMsg(bean.getMessage());
            }
        }

        @Override
        public void onFailed(com.example.framwork2.net.Throwable error) {
            if (view == null) return;
            view.dismissLoadingDialog();
            view.showErrorMsg(error.getMessage());
        }
    }
}
