/*
 * Pairs the post feed screen with its presenter: each presenter request takes a parameter map, and
 * its result comes back through the matching View callback, such as getMyCricel to
 * getMyCricelSuccess and setLike to setLikeSuccess.
 */
package com.example.chemai.ui.main.mine.mydynamic;

import com.example.chemai.base.BasePresenter;
import com.example.chemai.base.BaseView;
import com.example.chemai.data.entity.CircelDetailBean;
import com.example.chemai.data.entity.CircelMessageItemBean;
import com.example.chemai.data.entity.MyCircelBean;

import java.util.HashMap;
import java.util.List;

public interface MyDynamicContract {
    interface View extends BaseView {
        //获取我发表的帖子
        void getMyCricelSuccess(List<MyCircelBean> listdata);

        //设置点赞
        void setLikeSuccess();

        //查看车脉最新动态详情
        void getCircelDetailSuccess(CircelDetailBean data);

        void getCircelDetailNullFaild();

        void getMessageListSuccess(List<CircelMessageItemBean> list);

        void clearMessageSuccess();

        void clearMessageUnReaderSuccess();
    }

    /**
     * Every request takes a loosely typed map, so key names and value types are agreed only
     * between caller and presenter, as the activity's user_uuid, look_user_uuid and page keys
     * show.
     */
    interface presenter extends BasePresenter<View> {
        //获取我发表的帖子
        void getMyCricel(HashMap<String, Object> params);

        //设置点赞
        void setLike(HashMap<String, Object> params);

        //查看车脉动态详情
        void getCircelDetail(HashMap<String, Object> params);

        //获取消息列表
        void getMessageList(HashMap<String, Object> params);

        //清空消息列表
        void clearMessageList(HashMap<String, Object> params);

        //清空未读动态消息
        void clearMessageUnReader(HashMap<String, Object> params);
    }
}
