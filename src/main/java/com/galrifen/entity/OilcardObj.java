/*
 * Models a response with an int code, a String msg and a DataBean nested three levels deep.
 * DataBean holds headimg, a PaywayBean and a list of MealsBean; PaywayBean holds two strings and a
 * PayButtonBean; PayButtonBean holds per-channel strings. Reading a button field means walking
 * getData().getPayway().getPay_button(), and any step can be null, because no field is
 * initialized.
 */
package com.galrifen.entity;

import java.util.List;

public class OilcardObj {

    private int code;
    /**
     * Null until set; every path into the nested beans starts here.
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
     * Static nested, so it can be built without an OilcardObj. Its three fields are independent,
     * and each may be null.
     */
    public static class DataBean {

        private String headimg;
        private PaywayBean payway;
        /**
         * The setter stores the given list reference itself. Later changes made to that list
         * through any other reference show up here, and null stays null.
         */
        private List<MealsBean> meals;

        public String getHeadimg() {
            return headimg;
        }

        public void setHeadimg(String headimg) {
            this.headimg = headimg;
        }

        public PaywayBean getPayway() {
            return payway;
        }

        public void setPayway(PaywayBean payway) {
            this.payway = payway;
        }

        public List<MealsBean> getMeals() {
            return meals;
        }

        public void setMeals(List<MealsBean> meals) {
            this.meals = meals;
        }

        /**
         * Groups gas_pay_model and gas_pay_way, both strings, with the pay_button object; none of
         * the three is derived from the others.
         */
        public static class PaywayBean {

            private String gas_pay_model;
            private String gas_pay_way;
            private PayButtonBean pay_button;

            public String getGas_pay_model() {
                return gas_pay_model;
            }

            public void setGas_pay_model(String gas_pay_model) {
                this.gas_pay_model = gas_pay_model;
            }

            public String getGas_pay_way() {
                return gas_pay_way;
            }

            public void setGas_pay_way(String gas_pay_way) {
                this.gas_pay_way = gas_pay_way;
            }

            public PayButtonBean getPay_button() {
                return pay_button;
            }

            public void setPay_button(PayButtonBean pay_button) {
                this.pay_button = pay_button;
            }

            /**
             * Compared with ComeonOrderObj.DataBean, this type has ali_state, wx_state and
             * oil_card_state but no _status fields, and it adds oil_card_account and
             * oil_card_type. The two types are unrelated, so values must be copied field by field.
             */
            public static class PayButtonBean {

                private String ali_state;
                private String wx_state;
                private String oil_card_state;
                private String oil_card_tips;
                private String oil_card_user;
                private String oil_card_amount;
                /**
                 * oil_card_account and oil_card_type are strings like the rest; nothing here
                 * checks their format or length.
                 */
                private String oil_card_account;
                private String oil_card_type;

                public String getAli_state() {
                    return ali_state;
                }

                public void setAli_state(String ali_state) {
                    this.ali_state = ali_state;
                }

                public String getWx_state() {
                    return wx_state;
                }

                public void setWx_state(String wx_state) {
                    this.wx_state = wx_state;
                }

                public String getOil_card_state() {
                    return oil_card_state;
                }

                public void setOil_card_state(String oil_card_state) {
                    this.oil_card_state = oil_card_state;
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

                public String getOil_card_account() {
                    return oil_card_account;
                }

                public void setOil_card_account(String oil_card_account) {
                    this.oil_card_account = oil_card_account;
                }

                public String getOil_card_type() {
                    return oil_card_type;
                }

                public void setOil_card_type(String oil_card_type) {
                    this.oil_card_type = oil_card_type;
                }
            }
        }

    }
}
