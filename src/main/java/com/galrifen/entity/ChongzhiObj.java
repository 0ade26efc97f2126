package com.galrifen.entity;

/**
 * Oil-card top-up packages; no screen parses it, XSChongzhiAdapter reads the package rows.
 */
public class ChongzhiObj {

	/**
	 * The outer classes have no fields; only DataListBean holds values.
	 */
	public static class DataBean {

		public static class DataListBean {

			private String meal_id;
			/**
			 * The amount is kept as text.
			 */
			private String pay_amount;
			private String send_desc;
			private String intro;

			public String getMeal_id() {
				return meal_id;
			}

			public String getPay_amount() {
				return pay_amount;
			}

			public String getSend_desc() {
				return send_desc;
			}

			public String getIntro() {
				return intro;
			}
		}
	}
}
