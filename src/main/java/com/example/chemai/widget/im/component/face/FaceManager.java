/*
 * Holds a fixed emoji table, built once in the static block by pairing CODES and NAMES by index.
 * It also rewrites bracketed names in text into emoji characters for an EditText.
 */
package com.example.chemai.widget.im.component.face;

import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情表，以及把文字代码（如 "[微笑]"）换成表情
 */
public class FaceManager {
    private static final int[] CODES = {0x1F600, 0x1F602, 0x1F60A, 0x1F60D, 0x1F60E, 0x1F622, 0x1F621, 0x1F631,
            0x1F44D, 0x1F44F, 0x1F64F, 0x1F4AA, 0x1F697, 0x1F389, 0x1F339, 0x2764};
    private static final String[] NAMES = {"呲牙", "笑哭", "微笑", "色", "酷", "流泪", "发怒", "惊恐",
            "赞", "鼓掌", "拜托", "加油", "汽车", "庆祝", "玫瑰", "爱心"};
    /**
     * getEmojiList returns this list itself, so any change by a caller alters the table for
     * everyone.
     */
    private static final List<Emoji> EMOJIS = new ArrayList<>();

    static {
        for (int i = 0; i < CODES.length; i++) {
            EMOJIS.add(new Emoji(CODES[i], NAMES[i]));
        }
    }

    public static List<Emoji> getEmojiList() {
        return EMOJIS;
    }

    /**
     * 把 content 中的表情代码换成表情放进输入框，光标随文字挪动；typing 为 true（正在输入）且没有代码时不动输入框
     */
    public static void handlerEmojiText(EditText edit, String content, boolean typing) {
        String text = content;
        for (Emoji emoji : EMOJIS) {
            text = text.replace("[" + emoji.name + "]", new String(Character.toChars(emoji.getCode())));
        }
        if (typing && text.equals(content)) {
            return;
        }
        // Moves the cursor back by the total shrink. "[微笑]" is 4 chars and 0x1F60A is 2 UTF-16
        // chars, so a cursor at 4 lands at 2. The result is clamped at 0 and at the new length.
        int cursor = Math.max(0, edit.getSelectionStart() - (content.length() - text.length()));
        edit.setText(text);
        edit.setSelection(Math.min(cursor, text.length()));
    }
}
