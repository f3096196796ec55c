/*
 * Models a group and its member list as received, and copies them into database row objects. The
 * group fields and the nested MemberBean have plain accessors. MemberBean also extends an
 * index-bar pinyin base class and supplies its target text. Two conversion methods take a
 * CreateGroupBean argument rather than using this. They build one GraoupListItemDBBean for the
 * group and one GraoupListFriendDBBean per member.
 */
package com.example.chemai.data.entity;

import android.text.TextUtils;

import com.example.chemai.data.entity.db.GraoupListFriendDBBean;
import com.example.chemai.data.entity.db.GraoupListItemDBBean;
import com.example.chemai.widget.im.indexbar.bean.BaseIndexPinyinBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CreateGroupBean implements Serializable {
    /**
     * group_id : 138
     * group_type : 2
     * group_num : 3
     * is_verify : 1
     * is_default_name : 1
     * create_time : 1662102344
     * member : [{"user_uuid":"...","nickname":"...","group_in_nickname":"","type":1}]
     */
    private int is_top;
    /**
     * is_top, status and is_exist are not in the sample above. During conversion, is_top counts as
     * pinned only when it equals 1.
     */
    private int status;
    private int is_exist;

    public int getIs_exist() {
        return is_exist;
    }

    public void setIs_exist(int is_exist) {
        this.is_exist = is_exist;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIs_top() {
        return is_top;
    }

    public void setIs_top(int is_top) {
        this.is_top = is_top;
    }

    private int group_id;
    private String group_uuid;
    private String group_name;
    private String group_logo;
    private int group_type;
    private int group_num;
    private String group_notice;
    private int is_verify;
    private int is_default_name;
    private String create_time;
    /**
     * Null until set. The member conversion loops over it directly, so it must be set, even if
     * empty, before that call.
     */
    private List<MemberBean> member;

    public int getGroup_id() {
        return group_id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public String getGroup_uuid() {
        return group_uuid;
    }

    public void setGroup_uuid(String group_uuid) {
        this.group_uuid = group_uuid;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public int getIs_default_name() {
        return is_default_name;
    }

    public void setIs_default_name(int is_default_name) {
        this.is_default_name = is_default_name;
    }

    public String getGroup_logo() {
        return group_logo;
    }

    public void setGroup_logo(String group_logo) {
        this.group_logo = group_logo;
    }

    public int getGroup_type() {
        return group_type;
    }

    public void setGroup_type(int group_type) {
        this.group_type = group_type;
    }

    public int getGroup_num() {
        return group_num;
    }

    public void setGroup_num(int group_num) {
        this.group_num = group_num;
    }

    public String getGroup_notice() {
        return group_notice;
    }

    public void setGroup_notice(String group_notice) {
        this.group_notice = group_notice;
    }

    public int getIs_verify() {
        return is_verify;
    }

    public void setIs_verify(int is_verify) {
        this.is_verify = is_verify;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public List<MemberBean> getMember() {
        return member;
    }

    public void setMember(List<MemberBean> member) {
        this.member = member;
    }

    /**
     * One group member. It carries both server fields and local state such as isSelect, and only
     * some of its fields reach the database row.
     */
    public static class MemberBean extends BaseIndexPinyinBean implements Serializable  {
        /**
         * group_in_nickname :
         * type : 1
         */

        private String user_uuid;
        private String nickname;
        private String group_in_nickname;
        private int type;
        private String create_time;
        private String group_qrcode;
        private String head_url;
        private int is_top;
        /**
         * Local selection flag; the member conversion does not copy it.
         */
        private boolean isSelect;
        private int rid;
        private String car_logo_url;

        public String getCar_logo_url() {
            return car_logo_url;
        }

        public void setCar_logo_url(String car_logo_url) {
            this.car_logo_url = car_logo_url;
        }

        public int getRid() {
            return rid;
        }

        public void setRid(int rid) {
            this.rid = rid;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public String getHead_url() {
            return head_url;
        }

        public void setHead_url(String head_url) {
            this.head_url = head_url;
        }

        public String getUser_uuid() {
            return user_uuid;
        }

        public void setUser_uuid(String user_uuid) {
            this.user_uuid = user_uuid;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getGroup_in_nickname() {
            return group_in_nickname;
        }

        public void setGroup_in_nickname(String group_in_nickname) {
            this.group_in_nickname = group_in_nickname;
        }

        public String getGroup_qrcode() {
            return group_qrcode;
        }

        public void setGroup_qrcode(String group_qrcode) {
            this.group_qrcode = group_qrcode;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getIs_top() {
            return is_top;
        }

        public void setIs_top(int is_top) {
            this.is_top = is_top;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        /**
         * Returns the first non-empty name in this order: nickname, then group_in_nickname, then
         * user_uuid. user_uuid is returned as is, even if null or empty. TextUtils.isEmpty counts
         * both null and "" as empty, so nickname "" with group_in_nickname "Rider" yields "Rider".
         */
        @Override
        public String getTarget() {
            if (!TextUtils.isEmpty(nickname)) {
                return nickname;
            }
            if (!TextUtils.isEmpty(group_in_nickname)) {
                return group_in_nickname;
            }
            return user_uuid;
        }
    }

    /**
     * 将对象转成数据库对象
     */
    public GraoupListItemDBBean CreatGroupBeanToDBBean(CreateGroupBean bean) {
        // Takes the bean as a parameter rather than using this, so a null argument returns null
        // instead of throwing.
        if (bean == null) {
            return null;
        }
        GraoupListItemDBBean dbBean = new GraoupListItemDBBean();
        // Id and rid both get group_id as decimal text, so 138 becomes "138"; the int group_id is
        // also kept as is.
        dbBean.setId(bean.getGroup_id() + "");
        dbBean.setCreate_time(bean.getCreate_time());
        dbBean.setRid(bean.getGroup_id() + "");
        dbBean.setGroup_id(bean.getGroup_id());
        dbBean.setGroup_logo(bean.getGroup_logo());
        dbBean.setGroup_name(bean.getGroup_name());
        dbBean.setGroup_notice(bean.getGroup_notice());
        dbBean.setGroup_num(bean.getGroup_num());
        // group_type is stored as text, so 2 becomes "2".
        dbBean.setGroup_type(bean.getGroup_type() + "");
        dbBean.setGroup_uuid(bean.getGroup_uuid());
        dbBean.setIs_verify(bean.getIs_verify());
        // The int flag becomes a boolean. Only 1 is true, so 0, 2 or any other value stores false.
        dbBean.setIs_top(bean.getIs_top()==1);
        // is_default_name, is_exist and the member list are not carried to the row; members go
        // through the method below.
        dbBean.setStatus(bean.getStatus());
        return dbBean;
    }

    /**
     * 将对象的成员转成数据库对象
     */
    public List<GraoupListFriendDBBean> CreatGroupFriendBeanToGroupFriendDBBean(CreateGroupBean bean) {
        // Returns null for a null bean. A non-null bean with a null member list throws
        // NullPointerException at the loop, and an empty list gives an empty result.
        if (bean == null) {
            return null;
        }
        List<GraoupListFriendDBBean> list = new ArrayList<>();
        for (CreateGroupBean.MemberBean memberBean : bean.getMember()) {
            GraoupListFriendDBBean memberDbBean = new GraoupListFriendDBBean();
            // Group uuid and id come from the parent bean, so each row links back to its group.
            memberDbBean.setGroup_uuid(bean.getGroup_uuid());
            memberDbBean.setGroup_id(bean.getGroup_id());
            memberDbBean.setGroup_in_nickname(memberBean.getGroup_in_nickname());
            memberDbBean.setCreate_time(memberBean.getCreate_time());
            memberDbBean.setGroup_qrcode(memberBean.getGroup_qrcode());
            memberDbBean.setIs_top(memberBean.getIs_top());
            memberDbBean.setNickname(memberBean.getNickname());
            memberDbBean.setType(memberBean.getType());
            memberDbBean.setUser_uuid(memberBean.getUser_uuid());
            // Nine values are copied per member, and head_url, rid, car_logo_url and isSelect are
            // left unset on the row. Rows keep the member list order.
            list.add(memberDbBean);
        }

        return list;
    }

}
