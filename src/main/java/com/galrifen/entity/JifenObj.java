package com.galrifen.entity;

import java.util.List;

/**
 * Points record grouped by month, each entry an Integral.Bonus; no screen parses it,
 * JiayoujuluAdapter reads the months.
 */
public class JifenObj {

	public static class DataBean {

		public static class BonusListBean {

			private String month;
			/**
			 * Entries reuse Integral.Bonus, so they share its field names.
			 */
			private List<Integral.Bonus> items;

			public String getMonth() {
				return month;
			}

			public List<Integral.Bonus> getItems() {
				return items;
			}
		}
	}
}
