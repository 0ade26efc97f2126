/*
 * Models a response that wraps an int code and a String msg around a DataBean of order fields.
 * Below code, every value is a String, including amounts and on/off states, so callers parse or
 * compare text; nothing here converts or validates. DataBean nests a SaleMoneyArrBean whose three
 * fields line up with the ali, wx and oil_card prefixes of the channel fields, giving one value
 * per channel.
 */
package com.galrifen.entity;

public class ComeonOrderObj {

    /**
     * This is a primitive int, so an unset code reads as 0, not null.
     */
    private int code;
    /**
     * Null until set. getData() returns it as is, so callers must check it before reading any
     * DataBean field.
     */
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
     * A flat set of string fields with accessors and no logic. The accessors are not in field
     * order, so look them up by name. No field is derived from another: real_money and the amounts
     * in sale_money_arr are stored separately, and nothing keeps them consistent.
     */
    public static class DataBean {

        private String wait_pay;
        private String coupons;
        private String bonus;
        /**
         * The bonus, card and cut_price state fields are plain strings whose allowed values are
         * not defined in this class, so compare them against the exact literals the rest of the
         * program uses.
         */
        private String bonus_state;
        private String card_state;
        private String cut_price_state;
        private String is_bonus_first;
        /**
         * Each channel has both a _state and a _status field (ali_state/ali_status,
         * wx_state/wx_status, oil_card_state/oil_card_status). They are separate strings, and
         * setting one does not touch the other.
         */
        private String ali_state;
        private String ali_status;
        private String wx_state;
        private String wx_status;
        private String oil_card_state;
        private String oil_card_status;
        /**
         * The oil_card_tips, _user, _amount, _canuse and _pwd fields are further independent
         * strings for the oil_card channel; their accessors are split between the top and the
         * bottom of the class.
         */
        private String oil_card_tips;
        private String oil_card_user;
        private String oil_card_amount;
        private String oil_card_canuse;
        private String oil_card_pwd;
        private String gas_id;
        private String oil_no;
        private String real_money;
        /**
         * This is a nested object, not a String. It stays null unless set, so a call such as
         * getSale_money_arr().getWx() needs a null check on the first step.
         */
        private SaleMoneyArrBean sale_money_arr;
        private String sale_money_tips;
        private String welfare_status;
        private String welfare_tips;
        private String wechat_pay_type;

        public String getOil_card_canuse() {
            return oil_card_canuse;
        }

        public void setOil_card_canuse(String oil_card_canuse) {
            this.oil_card_canuse = oil_card_canuse;
        }

        public String getOil_card_pwd() {
            return oil_card_pwd;
        }

        public void setOil_card_pwd(String oil_card_pwd) {
            this.oil_card_pwd = oil_card_pwd;
        }

        public String getGas_id() {
            return gas_id;
        }

        public void setGas_id(String gas_id) {
            this.gas_id = gas_id;
        }

        public String getReal_money() {
            return real_money;
        }

        public void setReal_money(String real_money) {
            this.real_money = real_money;
        }

        public SaleMoneyArrBean getSale_money_arr() {
            return sale_money_arr;
        }

        public void setSale_money_arr(SaleMoneyArrBean sale_money_arr) {
            this.sale_money_arr = sale_money_arr;
        }

        public String getOil_no() {
            return oil_no;
        }

        public void setOil_no(String oil_no) {
            this.oil_no = oil_no;
        }

        public String getWait_pay() {
            return wait_pay;
        }

        public void setWait_pay(String wait_pay) {
            this.wait_pay = wait_pay;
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

        public String getSale_money_tips() {
            return sale_money_tips;
        }

        public void setSale_money_tips(String sale_money_tips) {
            this.sale_money_tips = sale_money_tips;
        }

        public String getIs_bonus_first() {
            return is_bonus_first;
        }

        public void setIs_bonus_first(String is_bonus_first) {
            this.is_bonus_first = is_bonus_first;
        }

        public String getAli_state() {
            return ali_state;
        }

        public void setAli_state(String ali_state) {
            this.ali_state = ali_state;
        }

        public String getAli_status() {
            return ali_status;
        }

        public void setAli_status(String ali_status) {
            this.ali_status = ali_status;
        }

        public String getWx_state() {
            return wx_state;
        }

        public void setWx_state(String wx_state) {
            this.wx_state = wx_state;
        }

        public String getWx_status() {
            return wx_status;
        }

        public void setWx_status(String wx_status) {
            this.wx_status = wx_status;
        }

        public String getOil_card_state() {
            return oil_card_state;
        }

        public void setOil_card_state(String oil_card_state) {
            this.oil_card_state = oil_card_state;
        }

        public String getOil_card_status() {
            return oil_card_status;
        }

        public void setOil_card_status(String oil_card_status) {
            this.oil_card_status = oil_card_status;
        }

        public String getOil_card_tips() {
            return oil_card_tips;
        }

        public void setOil_card_tips(String oil_card_tips) {
            this.oil_card_tips = oil_card_tips;
        }

        public String getOil_card_user() {
            return oil_card_user;
        }

        public void setOil_card_user(String oil_card_user) {
            this.oil_card_user = oil_card_user;
        }

        public String getOil_card_amount() {
            return oil_card_amount;
        }

        public void setOil_card_amount(String oil_card_amount) {
            this.oil_card_amount = oil_card_amount;
        }

        public String getWechat_pay_type() {
            return wechat_pay_type;
        }

        public void setWechat_pay_type(String wechat_pay_type) {
            this.wechat_pay_type = wechat_pay_type;
        }

        /**
         * A static nested class, so it can be created without a DataBean instance. It holds one
         * string per channel, named like the prefixes above: ali, wx and oil_card.
         */
        public static class SaleMoneyArrBean {

            private String ali;
            private String wx;
            private String oil_card;

            public String getOil_card() {
                return oil_card;
            }

            public void setOil_card(String oil_card) {
                this.oil_card = oil_card;
            }

            public String getAli() {
                return ali;
            }

            public void setAli(String ali) {
                this.ali = ali;
            }

            public String getWx() {
                return wx;
            }

            public void setWx(String wx) {
                this.wx = wx;
            }
        }
    }
}
