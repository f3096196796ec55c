/*
 * Holds four int switches (phone, card, number plate, group chat) and an id, each with a plain
 * getter and setter. It is Serializable, so it can be passed whole.
 */
package com.example.chemai.data.entity;

import java.io.Serializable;

public class AddMethoeListBean implements Serializable {
    /**
     * is_phone : 1
     * is_card : 1
     * is_number_plate : 1
     * is_group_chat : 1
     */

    private int id;
    /**
     * Each flag is a primitive int, so it reads 0 until set. The sample above shows 1 for each,
     * and the code places no limit on other values.
     */
    private int is_phone;
    private int is_card;
    private int is_number_plate;
    private int is_group_chat;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIs_phone() {
        return is_phone;
    }

    public void setIs_phone(int is_phone) {
        this.is_phone = is_phone;
    }

    public int getIs_card() {
        return is_card;
    }

    public void setIs_card(int is_card) {
        this.is_card = is_card;
    }

    public int getIs_number_plate() {
        return is_number_plate;
    }

    public void setIs_number_plate(int is_number_plate) {
        this.is_number_plate = is_number_plate;
    }

    public int getIs_group_chat() {
        return is_group_chat;
    }

    public void setIs_group_chat(int is_group_chat) {
        this.is_group_chat = is_group_chat;
    }
}
