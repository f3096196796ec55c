/*
 * An immutable event whose final fields are set by the constructor. A receiver builds the title
 * from groupName and num, so the name Team with num 5 gives "Team (5)".
 */
package com.example.chemai.data.event;

/**
 * 群资料更新后刷新会话界面的标题：群名（人数）
 */
public class EventRefreshChatGroupTitleNumberBean {
    private final boolean refresh;
    private final int num;
    private final String groupName;

    public EventRefreshChatGroupTitleNumberBean(boolean refresh, int num, String groupName) {
        this.refresh = refresh;
        this.num = num;
        this.groupName = groupName;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public int getNum() {
        return num;
    }

    public String getGroupName() {
        return groupName;
    }
}
