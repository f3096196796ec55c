/*
 * A plain holder for one garage car, with a getter and a setter for each field. The status,
 * default, logo and selection fields are int flags whose values are given in the comments here, so
 * checks compare ints rather than booleans.
 */
package com.example.chemai.data.entity;

/**
 * 车库里的一辆车：status 0 认证失败、1 已认证、2 认证中；is_default 1 为默认车辆
 */
public class GarageListBean {
    private int id;
    private String plate_name;
    private String brand;
    /**
     * The address of the brand logo image; the comment on is_show_logo controls whether it is
     * shown.
     */
    private String car_logo_url;
    private String surface_plot;
    /**
     * When unset this reads 0, and 0 means authentication failed, so a car that arrives without a
     * status looks failed rather than pending.
     */
    private int status;
    /**
     * When unset this reads 0, which means the car is not the default.
     */
    private int is_default;
    // is_show_logo 1：展示车标；is_select 1：别人可凭此车牌号加我
    private int is_show_logo;
    /**
     * Like the other flags, it reads 0 when unset, which is not the value 1 described above.
     */
    private int is_select;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPlate_name() {
        return plate_name;
    }

    public void setPlate_name(String plate_name) {
        this.plate_name = plate_name;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getCar_logo_url() {
        return car_logo_url;
    }

    public void setCar_logo_url(String car_logo_url) {
        this.car_logo_url = car_logo_url;
    }

    public String getSurface_plot() {
        return surface_plot;
    }

    public void setSurface_plot(String surface_plot) {
        this.surface_plot = surface_plot;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIs_default() {
        return is_default;
    }

    public void setIs_default(int is_default) {
        this.is_default = is_default;
    }

    public int getIs_show_logo() {
        return is_show_logo;
    }

    public void setIs_show_logo(int is_show_logo) {
        this.is_show_logo = is_show_logo;
    }

    public int getIs_select() {
        return is_select;
    }

    public void setIs_select(int is_select) {
        this.is_select = is_select;
    }
}
