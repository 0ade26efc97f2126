/*
 * Holds one selectable list entry: six strings and a boolean selection flag. The strings have no
 * access modifier, so other classes in com.galrifen.entity can read and write them directly,
 * without the setters.
 */
package com.galrifen.entity;

public class ListBean {
    String intro;
    String pay_amount;
    String meal_id;
    String send_desc;
    String original_cost;
    String zeng;


    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getPay_amount() {
        return pay_amount;
    }

    public void setPay_amount(String pay_amount) {
        this.pay_amount = pay_amount;
    }


    public String getMeal_id() {
        return meal_id;
    }

    public void setMeal_id(String meal_id) {
        this.meal_id = meal_id;
    }

    public String getSend_desc() {
        return send_desc;
    }

    public void setSend_desc(String send_desc) {
        this.send_desc = send_desc;
    }

    public String getOriginal_cost() {
        return original_cost;
    }

    public void setOriginal_cost(String original_cost) {
        this.original_cost = original_cost;
    }

    public String getZeng() {
        return zeng;
    }

    public void setZeng(String zeng) {
        this.zeng = zeng;
    }

    /**
     * A private primitive, so every new instance starts unselected (false) until setCheck(true) is
     * called.
     */
    private boolean isCheck;//是否选中的标识

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
