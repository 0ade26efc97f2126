/*
 * Wraps the points page: the balance and a head image, plus two lists. One holds coupons bought
 * with points, keyed by bid, and the other holds products, keyed by pid. Each item carries a pair
 * of amounts, bonus and actual_bonus for coupons and money and actual_money for products, all as
 * strings.
 */
package com.galrifen.entity;

import java.util.List;

/**
 * Reply of bonus_index: the points balance, coupons to buy with points and picked products.
 */
public class Jifen {

	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public static class DataBean {

		/**
		 * Shares its name with BonusMallBean.bonus, but it is a separate value in the outer block.
		 */
		private String bonus;
		private String headimg;
		/**
		 * Both lists stay null unless the reply carries them, so check them before iterating.
		 */
		private List<BonusMallBean> bonusMall;
		private List<ProductsBean> products;

		public String getBonus() {
			return bonus;
		}

		public String getHeadimg() {
			return headimg;
		}

		public List<BonusMallBean> getBonusMall() {
			return bonusMall;
		}

		public List<ProductsBean> getProducts() {
			return products;
		}

		public static class BonusMallBean {

			private String bid;
			private String title;
			private String image;
			private String bonus;
			private String actual_bonus;

			public String getBid() {
				return bid;
			}

			public String getTitle() {
				return title;
			}

			public String getImage() {
				return image;
			}

			public String getBonus() {
				return bonus;
			}

			public String getActual_bonus() {
				return actual_bonus;
			}
		}

		public static class ProductsBean {

			private String pid;
			private String title;
			private String image;
			private String money;
			private String actual_money;

			public String getPid() {
				return pid;
			}

			public String getTitle() {
				return title;
			}

			public String getImage() {
				return image;
			}

			public String getMoney() {
				return money;
			}

			public String getActual_money() {
				return actual_money;
			}
		}
	}
}
