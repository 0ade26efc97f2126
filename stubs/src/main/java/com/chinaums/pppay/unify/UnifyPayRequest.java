/* Stand-in for China UMS UnifyPay's UnifyPayRequest: one payment handed to the pay plugin. */
package com.chinaums.pppay.unify;

public class UnifyPayRequest {

    /** The wallet to pay with ("02" = Alipay). */
    public String payChannel;
    /** The order as the merchant server prepared it (appPayRequest). */
    public String payData;
}
