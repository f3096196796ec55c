/*
 * Wraps one string, the group QR code image address shown in the sample, with a getter and setter.
 */
package com.example.chemai.data.entity;

import java.io.Serializable;

public class CreatGroupQrCodeBean implements Serializable {
    /**
     * group_qrcode : http://files.app.example/chat/qrcode.png
     */

    private String group_qrcode;

    public String getGroup_qrcode() {
        return group_qrcode;
    }

    public void setGroup_qrcode(String group_qrcode) {
        this.group_qrcode = group_qrcode;
    }
}
