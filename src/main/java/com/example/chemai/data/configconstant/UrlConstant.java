/*
 * Lists the server endpoints the app calls, with one public static final String per request. The
 * groups cover login and codes, car authentication, garage, user profile, groups, circle posts and
 * comments, friends and relations, topics, search and chat. Most values are relative paths that
 * begin with a slash. Three are complete https URLs, for file upload and for the user and privacy
 * agreement pages. Nothing here builds or sends a request; the class only supplies the strings.
 */
package com.example.chemai.data.configconstant;

/**
 * Every field is static final with a string literal, so each is a compile-time constant that the
 * compiler copies into the classes that use it. After changing a value, recompile those classes,
 * or they keep the old text.
 */
public class UrlConstant {
    //    主页更新
    public static final String APP_UPDATA = "/app_version/get";
    //    验证码
    public static final String GET_CODE = "/send_sms_code";
    //    验证码登录
    public static final String LOGIN = "/login";
    //    获取地区
    public static final String REGION = "/basic/get_update_region";
    //    车辆认证
    public static final String AUTHENTICATION = "/auth/authentication";
    //    个人车辆认证
    public static final String AUTHENTICATION_WNER = "/auth/car_auth_person";
    //    企业车辆认证
    public static final String AUTHENTICATION_COMPANY = "/auth/car_auth_company";

    //身份证识别
    public static final String AUTHENTICATION_OCR = "/auth/ocr_id_card";
    /**
     * Auth endpoint at /auth/auth_owner, listed with the other /auth paths between the ID card OCR
     * entry and the personal and company submit paths.
     */
    public static final String AUTHENTICATION_IS_SELF = "/auth/auth_owner";
    //    提交个人车辆认证
    public static final String SUBMIT_PERSON_WNER = "/auth/deal_car_auth_person";
    //    提交企业车辆认证
    public static final String SUBMIT_COMPANY_WNER = "/auth/deal_car_auth_company";
    //    上传图片
    public static final String UPLOAD_FILE = "https://public.app.example/upload_file";

    //获取车辆列表
    public static final String GET_GRAGE_LIST = "/garage/get_garage_list";
    //获取车辆详情
    public static final String GET_CAR_DETAIL = "/garage/detail";
    //设置默认车辆
    public static final String SET_COMMON_CAR = "/garage/set_default";
    //删除车辆
    public static final String DELETE_CAR_DETAIL = "/garage/del_car";
    //更新车辆图片
    public static final String UODATA_PHOTO = "/garage/update_surface_plot";
    //        获取行业
    public static final String UPDATE_INDUSTRY="/basic/get_update_industry";
    //        更新用户基本信息
    public static final String UPDATE_INFO="/user/update_info";
    //获取用户信息
    public static final String GET_USER_DETIAL="/user/get_info";
    //        绑定微信
    public static final String BIND_WX="/user/bind_wechat";
    //        更换手机号码
    public static final String CHANGE_BIND_PHONE="/user/update_phone";
    //        协议
    public static final String AGREMNET="/protocol/get";
    //精品车会
    public static final String GET_CAR_CLUB_LIST="/group/exclusive_car_club";
    //群组列表
    public static final String GROUP_LIST="/group/list";
    //创建群组
    public static final String CREATE_GROUP="/group/create";
    //是否在群组内
    public static final String IS_IN_GROUP="/group/is_in_group";
    //加入精品车会
    public static final String ADD_CAR_CLUB="/group/enter_group";
    //精品车会详情
    public static final String CHATE_DETIAL="/group/info";
    //获取群组二维码
    public static final String CREATE_GROUP_QRCODE="/group/generate_qrcode";
    //退群
    public static final String OUT_GROUP="/group/quit_group";
    //修改群信息
    public static final String UPDATA_GROUP_NAME="/group/update_name";
    /**
     * This line and the next continue the group info edits named in the comment above, for the
     * notice and the logo. Every group path shares the /group prefix.
     */
    public static final String UPDATA_GROUP_NOTIC="/group/update_notice";
    /**
     * Updates the group logo, which CreateGroupBean holds as group_logo.
     */
    public static final String UPDATA_GROUP_HEADER="/group/update_logo";
    /**
     * Member management follows: removing a member here, then adding and removing a manager, then
     * inviting members.
     */
    public static final String GROUP_DELETE_MEMBER="/group/remove_group_member";
    /**
     * Adds a manager; the next line holds the matching remove path.
     */
    public static final String SET_GROUP_ADMIN="/group/add_manager";
    /**
     * Pairs with add_manager above; both manage the same role under /group.
     */
    public static final String DELETE_GROUP_ADMIN="/group/remove_manager";
    /**
     * Invite path for adding members to a group, separate from /group/enter_group, which
     * ADD_CAR_CLUB uses.
     */
    public static final String GROUP_ADD_MEMBER="/group/invite";
    /**
     * Per-group toggles for pinning and do-not-disturb. Friends have their own set_top and
     * set_nodisturb paths under /relation.
     */
    public static final String SET_GROUP_TOP="/group/set_top";
    public static final String SET_GROUP_DISTURB="/group/set_no_disturb";
    /**
     * Transfers group ownership through /group/owner_assignment.
     */
    public static final String SET_GROUP_TRANSFER="/group/owner_assignment";
    //帮助列表
    public static final String HELP_LIST="/help/get_help_list";
    //获取帖子详情
    public static final String CIRCEL_DETAIL="/circle/detail";
    //获取车友圈列表
    public static final String GET_CARFRIEND_NAMICS="/circle/car_friend_dynamics_list";
    //获取点赞列表
    public static final String GET_LIKEINTERATION_LIST="/circle/like_dynamic_users";
    //获取评论列表
    public static final String GET_COMMEMLIST="/circle/comment_list";
    //获取回复列表
    public static final String GET_COMMENT_CHILD="/circle/reply_comment_list";
    //评论帖子
    public static final String COMMENT_CIRCEL="/circle/comment_dynamic";
    //点赞帖子
    public static final String LIKE_CIRCEL="/circle/like_dynamic";
    //点赞评论
    public static final String LIKE_COMMONT="/circle/like_comment_dynamic";
    // 友人帖子
    public static final String GET_DYNAMICS_NAMICS="/circle/friend_dynamics_list";
    // 个人帖子
    public static final String PERSON_CRICEL="/circle/person_dynamics_list";
    // 删除帖子
    public static final String DELETE_CIRCEL="/circle/delete_dynamic";
    //删除评论
    public static final String DELETE_COMMENT_REPET="/circle/delete_comment_dynamic";
    // 附近的人帖子列表
    public static final String GET_NEARBY_NAMICS="/circle/near_dynamics_list";
    // 消息列表
    public static final String MESSAGE_LIST="/circle/message_list";
    // 设置阅读状态
    public static final String READER_CLEAR_MESSAGE="/circle/set_message_read";
    //发布帖子
    public static final String PUBLISH_DYNAMIC="/circle/published_dynamic";
    //清空消息
    public static final String CLEAR_MESSAGE="/circle/clear_message";
    // 获取新消息提醒
    public static final String CIRCEL_MESSAGE_LIST="/circle/get_noread_count";
    // 意见反馈
    public static final String ADD_FEEDBACK="/help/add_feedback";
    // 黑名单列表
    public static final String BLACK_ADDRESSBOOK_LIST="/relation/black_friend_list";
    // 加入黑名单
    public static final String BLACK_FRIEND="/relation/add_black_list";
    // 获取添加好友方式
    public static final String ADD_METHOD_LIST="/user/get_add_method";
    // 设置添加好友方式
    public static final String ADD_METHOD="/user/set_add_method";
    // 获取通讯录
    public static final String GET_PHONE_BOOK="/address_book/get_address_book";
    //上传通讯录
    public static final String UPLOAD_PHONELINKS="/address_book/upload";
    //添加好友
    public static final String ADD_FRIEND="/relation/add_friend_apply";
    //查找好友
    public static final String SEARCH_FRIEND="relation/select_friend_outer";
    //申请列表
    public static final String GETNEWAPPLYLIST="/relation/friend_apply_list";
    //处理申请关系
    public static final String SET_FRIEND_REQUEST="/relation/deal_friend_apply";
    //好友列表
    public static final String FRIEND_LIST="/relation/friend_list";
    //删除好友
    public static final String DELETE_FRIEND="relation/del_friend";
    //设置好友备注
    public static final String SETTING_REMARK="/relation/set_friend_remark";
    //设置好友置顶
    public static final String SET_FRIEND_TOP="/relation/set_top";
    //设置好友免打扰
    public static final String SET_FRIEND_NODISTURB="/relation/set_nodisturb";
    //设置电话
    public static final String SET_FRIEND_PHONE="/relation/set_friend_phone";
    //用户协议
    public static final String USER_AGREMNET="https://api.app.example/yonghu.html";
    //隐私协议
    public static final String PRIVATE_AGREMNET="https://api.app.example/yinsi.html";
    //获取用户主页
    public static final String GET_FRIEND_HOME_PAGE="/relation/home_page";
    //是否展示车标
    public static final String SET_CAR_LOGO_SHOW="/garage/set_show_car_logo";
    //关注话题
    public static final String FOCUS_GAMBIT="/topic/attention";
    //話題列表
    public static final String GAMBIT_LIST="/topic/list";
    //话题详情
    public static final String GAMBIT_DETAIL="/topic/get";
    //话题动态列表
    public static final String GAMBIT_CIRCEL_LIST="/topic/dynamic_list";
    //搜索
    public static final String SEARCH="/search/search";
    //搜索单聊记录
    public static final String SEARCH_PRIVATE_CHATRECORDS="/search/user_chat";
    //搜索群聊记录
    public static final String SEARCH_GROUP_CHATRECORDS="/search/group_chat";
    /**
     * Clears chat messages; this is the only path under /chat.
     */
    public static final String CLEAR_CHATRECORDS="/chat/clear_msg";
    /**
     * Holds the same path string, /garage/set_default, as SET_COMMON_CAR, so both names reach the
     * same endpoint.
     */
    public static final String SET_DEFAULT_CAR_LOGO="/garage/set_default";
    /**
     * Garage path for the car selection flag, under the same /garage prefix as the other car
     * entries.
     */
    public static final String SET_CAR_NUMBER_ADD_STYLE="/garage/set_car_is_select";
    /**
     * Path for setting the nickname used within a group.
     */
    public static final String UPDATA_GROUP_SELF_NAME="group/set_group_nickname";

    //获取精品车会申请列表
    public static final String ADD_GROUP_LIST="/group/approve_list";
    //申请处理
    public static final String CONSENT_APPLY="/group/deal_group_apply";
    //群邀请确认
    public static final String SET_GROUP_CONFIRM="/group/invite_confirm";
    //群消息转发
    public static final String MESSAGE_TRANSMIT="/message/message_transpond";
    //同意入群
    public static final String CONSENT_ADD_GROUP="/group/agree_add_group";

}
