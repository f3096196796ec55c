/*
 * Runs friend-detail network requests for the attached view. Each public method shows the loading
 * dialog, posts its map as JSON to one endpoint, and dismisses the dialog when a reply or failure
 * arrives. A reply code of "0" goes to the matching success callback, and any other code goes to
 * showErrorMsg with the server message. Two success paths also change local state: blocking
 * deletes the friend's stored chat record, and loading the home page updates the cached friend row
 * and posts a conversation refresh event.
 */
package com.example.chemai.ui.im.frienddetail;

import com.example.chemai.base.AbstractPresenter;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.base.BaseBean;
import com.example.chemai.data.configconstant.UrlConstant;
import com.example.chemai.data.entity.CircelItemBean;
import com.example.chemai.data.entity.SearchFriendDetialBean;
import com.example.chemai.data.entity.db.FriendListItemDBBean;
import com.example.chemai.data.event.EventRefreshConversationMessage;
import com.example.chemai.data.net.AppNetManager;
import com.example.chemai.data.net.HttpCallBack;
import com.example.chemai.utils.IToast;
import com.example.chemai.utils.dao.FriendDaoUItils;
import com.example.framwork2.net.Throwable;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The callbacks read the view field when the reply arrives, so they act on whatever view is
 * attached at that moment.
 */
public class FriendDetailPresenter extends AbstractPresenter<FriendDetailContract.View> implements FriendDetailContract.presenter {
    @Override
    public void settingRemark(HashMap<String, Object> map) {
        view.showLoadingDialog();
        AppNetManager.getInstance().handPostJson(UrlConstant.SETTING_REMARK, map, new HttpCallBack<BaseBean>() {
            @Override
            public void onFailed(Throwable e) {
                // A network failure here only closes the dialog; the view gets no error callback.
                view.dismissLoadingDialog();
            }

            @Override
            public void onResponse(BaseBean bean) {
                view.dismissLoadingDialog();
                if (bean.getCode().equals("0")) {
                    IToast.show(bean.getMessage());
                    view.settingRemarkSucces();
                } else {
                    view.showErrorMsg(bean.getMessage());
                }
            }
        });

    }

    @Override
    public void onBlackFriend(HashMap<String, Object> map) {
        view.showLoadingDialog();
        AppNetManager.getInstance().handPostJson(UrlConstant.BLACK_FRIEND, map, new HttpCallBack<BaseBean<SearchFriendDetialBean>>() {
            @Override
            public void onFailed(Throwable e) {
                view.dismissLoadingDialog();
            }

            @Override
            public void onResponse(BaseBean<SearchFriendDetialBean> bean) {
                view.dismissLoadingDialog();
                if (bean.getCode().equals("0")) {
                    IToast.show(bean.getMessage());
                    //拉黑本地删除聊天记录
                    BaseApplication.getInstance().getMessageListUtil().deleteRid(bean.getData().getFriend_id()+"");
                    view.onBlackFriendSucces(bean.getData());
                } else {
                    view.showErrorMsg(bean.getMessage());
                }
            }
        });

    }


    @Override
    public void onDeleteFriend(HashMap<String, Object> map) {
        view.showLoadingDialog();
        AppNetManager.getInstance().handPostJson(UrlConstant.DELETE_FRIEND, map, new HttpCallBack<BaseBean>() {
            @Override
            public void onFailed(Throwable e) {
                view.dismissLoadingDialog();
                view.showErrorMsg(e.getMessage());
            }

            @Override
            public void onResponse(BaseBean bean) {
                view.dismissLoadingDialog();
                if (bean.getCode().equals("0")) {
                    view.onDeleteFriend(bean.getMessage());
                } else {
                    view.showErrorMsg(bean.getMessage());
                }
            }
        });

    }

    @Override
    public void getFriendHomePage(HashMap<String, Object> map) {
        view.showLoadingDialog();
        AppNetManager.getInstance().handPostJson(UrlConstant.GET_FRIEND_HOME_PAGE, map, new HttpCallBack<BaseBean<SearchFriendDetialBean>>() {
            @Override
            public void onFailed(Throwable e) {
                if (view == null) return;
                view.dismissLoadingDialog();
                view.getFriendHomePageFaild(e.getMessage());
            }

            @Override
            public void onResponse(BaseBean<SearchFriendDetialBean> bean) {
                if (view == null) return;
                view.dismissLoadingDialog();
                if (bean.getCode().equals("0")) {
                    // The view is updated first and the cached friend row second, so the refresh
                    // event is posted after the screen update.
                    view.getFriendHomePageSucces(bean.getData());
                    //更新缓存的数据
                    updataNativeUserDetial(bean.getData());

                } else {
                    view.showErrorMsg(bean.getMessage());
                }
            }
        });
    }

    @Override
    public void setFriendPhone(HashMap<String, Object> map) {
        view.showLoadingDialog();
        AppNetManager.getInstance().handPostJson(UrlConstant.SET_FRIEND_PHONE, map, new HttpCallBack<BaseBean<SearchFriendDetialBean>>() {
            @Override
            public void onFailed(Throwable e) {
                view.dismissLoadingDialog();
            }

            @Override
            public void onResponse(BaseBean<SearchFriendDetialBean> bean) {
                view.dismissLoadingDialog();
                if (bean.getCode().equals("0")) {
                    view.setFriendPhoneSucces(bean.getData());
                } else {
                    view.showErrorMsg(bean.getMessage());
                }
            }
        });

    }

    @Override
    public void getUserCricel(HashMap<String, Object> map) {
        view.showLoadingDialog();
        AppNetManager.getInstance().handPostJson(UrlConstant.PERSON_CRICEL, map, new HttpCallBack<BaseBean<List<CircelItemBean.DynamicListBean>>>() {
            @Override
            public void onFailed(Throwable e) {
                view.dismissLoadingDialog();
            }

            @Override
            public void onResponse(BaseBean<List<CircelItemBean.DynamicListBean>> bean) {
                view.dismissLoadingDialog();
                if (bean.getCode().equals("0")) {
                    CircelItemBean circelItemBean = new CircelItemBean();
                    circelItemBean.setDynamic_list(bean.getData());
                    view.getUserCricelSuccess(circelItemBean);
                } else {
                    view.showErrorMsg(bean.getMessage());
                }
            }
        });
    }


    /**
     * Looks up the cached row by friend_id as text; a friend with no cached row is left alone and
     * no refresh event is posted.
     */
    private void updataNativeUserDetial(SearchFriendDetialBean homePageData) {
        int friendId = homePageData.getFriend_id();
        FriendDaoUItils friendDaoUItils = BaseApplication.getInstance().getFriendDaoUtil();
        FriendListItemDBBean friendListItemDBBean = friendDaoUItils.queryUserInfo(friendId + "");
        if (friendListItemDBBean != null) {
            friendListItemDBBean.setHeader_url(homePageData.getHead_url());
            friendListItemDBBean.setNickName(homePageData.getNickname());
            friendListItemDBBean.setRemark(homePageData.getRemark());
            friendListItemDBBean.setCar_logo_url(homePageData.getCar_logo_url());
            // The row is written back before the event is posted, so anything reloading on that
            // event sees the new name, remark and images.
            friendDaoUItils.updateFriend(friendListItemDBBean);
            //更新缓存后刷新聊天布局
            EventBus.getDefault().post(new EventRefreshConversationMessage(true, true, null, null));
        }

    }

    @Override
    public void setApplyFriendRequest(HashMap<String, Object> map) {
        view.showLoadingDialog();
        AppNetManager.getInstance().handPostJson(UrlConstant.SET_FRIEND_REQUEST, map, new HttpCallBack<BaseBean>() {
            @Override
            public void onFailed(Throwable e) {
                view.dismissLoadingDialog();
            }

            @Override
            public void onResponse(BaseBean bean) {
                view.dismissLoadingDialog();
                if (bean.getCode().equals("0")) {
                    view.setApplyFriendRequestSucces();
                } else {
                    view.showErrorMsg(bean.getMessage());
                }
            }
        });

    }

    @Override
    public void clearChatMsg(HashMap<String, Object> map) {
        view.showLoadingDialog();
        AppNetManager.getInstance().handPostJson(UrlConstant.CLEAR_CHATRECORDS, map, new HttpCallBack<BaseBean>() {
            @Override
            public void onFailed(Throwable e) {
                if(view==null)return;
                view.dismissLoadingDialog();
                view.showErrorMsg(e.getMessage());
            }

            @Override
            public void onResponse(BaseBean bean) {
                if(view==null)return;
                view.dismissLoadingDialog();
                if (bean.getCode().equals("0")) {
                    view.clearChatMsgSucces();
                } else {
                    view.showErrorMsg(bean.getMessage());
                }
            }
        });

    }
}
