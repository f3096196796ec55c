/*
 * Serializable base for list items that supply their sorting and grouping text through getTarget.
 */
package com.example.chemai.widget.im.indexbar.bean;

import java.io.Serializable;

/**
 * 按拼音索引的列表项：getTarget 给出用来排序和分组的文字
 */
public abstract class BaseIndexPinyinBean implements Serializable {
    public abstract String getTarget();
}
