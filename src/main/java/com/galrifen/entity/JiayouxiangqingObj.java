/*
 * Models a response with an int code, a String msg and a DataBean of fields, the same envelope
 * shape as ComeonOrderObj and OilcardObj. This DataBean is its own static nested type, not
 * ComeonOrderObj.DataBean, although many field names match (gas_id, real_money, oil_no, coupons,
 * bonus, the state flags, the welfare fields, is_bonus_first and wechat_pay_type). Values must be
 * copied field by field to move between them, and every payload value is a string.
 */
package com.galrifen.entity;

public class JiayouxiangqingObj {

    /**
     * An unset code reads as 0, while msg and data read null.
     */
    private int code;
    private DataBean data;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Fields are private, each with one getter and setter and no logic, so each getter returns
     * exactly the last value set, or null.
     */
    public static class DataBean {

        private String gas_id;
        /**
         * oid and pay_type appear in this payload but not in ComeonOrderObj.DataBean, so code that
         * reads them cannot be handed that type.
         */
        private String oid;
        private String pay_type;
        /**
         * real_money and sale_money are separate strings; no method computes one from the other or
         * checks that they agree.
         */
        private String real_money;
        private String sale_money;
        private String oil_no;
        private String show_button;
        /**
         * sale_money_record and show_button are plain strings too, not numbers or booleans, so any
         * test on them must compare text.
         */
        private String sale_money_record;
        /**
         * gas_name and operator_name are stored exactly as given, with no trimming or defaulting.
         */
        private String gas_name;
        private String operator_name;
        private String coupons;
        private String bonus;
        private String card_state;
        private String bonus_state;
        /**
         * The state strings sit beside the coupons and bonus values but are set separately, so a
         * state can be present while its value is null, or the other way round.
         */
        private String cut_price_state;
        private String welfare_status;
        private String welfare_tips;
        private String is_bonus_first;
        /**
         * Oil card data is split between gas_oil_card_status, user_oil_card_status and
         * oil_card_money. Unlike ComeonOrderObj, there are no oil_card_state, _user or _pwd fields
         * here.
         */
        private String gas_oil_card_status;
        private String user_oil_card_status;
        private String oil_card_money;

        public String getGas_id() {
            return gas_id;
        }

        public void setGas_id(String gas_id) {
            this.gas_id = gas_id;
        }

        public String getOid() {
            return oid;
        }

        public void setOid(String oid) {
            this.oid = oid;
        }

        public String getPay_type() {
            return pay_type;
        }

        public void setPay_type(String pay_type) {
            this.pay_type = pay_type;
        }

        public String getReal_money() {
            return real_money;
        }

        public void setReal_money(String real_money) {
            this.real_money = real_money;
        }

        public String getSale_money() {
            return sale_money;
        }

        public void setSale_money(String sale_money) {
            this.sale_money = sale_money;
        }

        public String getOil_no() {
            return oil_no;
        }

        public void setOil_no(String oil_no) {
            this.oil_no = oil_no;
        }

        public String getShow_button() {
            return show_button;
        }

        public void setShow_button(String show_button) {
            this.show_button = show_button;
        }

        public String getSale_money_record() {
            return sale_money_record;
        }

        public void setSale_money_record(String sale_money_record) {
            this.sale_money_record = sale_money_record;
        }

        public String getGas_name() {
            return gas_name;
        }

        public void setGas_name(String gas_name) {
            this.gas_name = gas_name;
        }

        public String getOperator_name() {
            return operator_name;
        }

        public void setOperator_name(String operator_name) {
            this.operator_name = operator_name;
        }

        public String getCoupons() {
            return coupons;
        }

        public void setCoupons(String coupons) {
            this.coupons = coupons;
        }

        public String getBonus() {
            return bonus;
        }

        public void setBonus(String bonus) {
            this.bonus = bonus;
        }

        public String getCard_state() {
            return card_state;
        }

        public void setCard_state(String card_state) {
            this.card_state = card_state;
        }

        public String getBonus_state() {
            return bonus_state;
        }

        public void setBonus_state(String bonus_state) {
            this.bonus_state = bonus_state;
        }

        public String getCut_price_state() {
            return cut_price_state;
        }

        public void setCut_price_state(String cut_price_state) {
            this.cut_price_state = cut_price_state;
        }

        public String getWelfare_status() {
            return welfare_status;
        }

        public void setWelfare_status(String welfare_status) {
            this.welfare_status = welfare_status;
        }

        public String getWelfare_tips() {
            return welfare_tips;
        }

        public void setWelfare_tips(String welfare_tips) {
            this.welfare_tips = welfare_tips;
        }

        public String getIs_bonus_first() {
            return is_bonus_first;
        }

        public void setIs_bonus_first(String is_bonus_first) {
            this.is_bonus_first = is_bonus_first;
        }

        public String getGas_oil_card_status() {
            return gas_oil_card_status;
        }

        public void setGas_oil_card_status(String gas_oil_card_status) {
            this.gas_oil_card_status = gas_oil_card_status;
        }

        public String getUser_oil_card_status() {
            return user_oil_card_status;
        }

        public void setUser_oil_card_status(String user_oil_card_status) {
            this.user_oil_card_status = user_oil_card_status;
        }

        public String getOil_card_money() {
            return oil_card_money;
        }

        public void setOil_card_money(String oil_card_money) {
            this.oil_card_money = oil_card_money;
        }
        /**
         * tuiguang and wechat_pay_type are declared after the other accessors. Java lets methods
         * use fields declared later in the class, so where these lines sit changes nothing.
         */
        private String tuiguang;

        public String getTuiguang() {
            return tuiguang;
        }

        public void setTuiguang(String tuiguang) {
            this.tuiguang = tuiguang;
        }

        public String getWechat_pay_type() {
            return wechat_pay_type;
        }

        public void setWechat_pay_type(String wechat_pay_type) {
            this.wechat_pay_type = wechat_pay_type;
        }

        private String wechat_pay_type;
    }
}
