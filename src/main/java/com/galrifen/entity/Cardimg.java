/*
 * Nests the reply in two lists: banner image paths, and coupons that each carry an id, a title, a
 * thumbnail and two point amounts. Every value is a string, so amounts must be parsed before any
 * arithmetic.
 */
package com.galrifen.entity;

import java.util.List;

/**
 * Reply of mall_bonus: banner images and a page of coupons to buy with points.
 */
public class Cardimg {

	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public static class DataBean {

		/**
		 * Both lists stay null unless the parsed reply supplies them, so check them before
		 * iterating.
		 */
		private List<HeadImgBean> headImg;
		private List<DataListBean> dataList;

		public List<HeadImgBean> getHeadImg() {
			return headImg;
		}

		public List<DataListBean> getDataList() {
			return dataList;
		}

		public static class HeadImgBean {

			private String path;

			public String getPath() {
				return path;
			}
		}

		public static class DataListBean {

			private String coupon_id;
			private String title;
			private String bonus;
			private String actual_bonus;
			private String thumb;

			public String getCoupon_id() {
				return coupon_id;
			}

			public String getTitle() {
				return title;
			}

			public String getBonus() {
				return bonus;
			}

			public String getActual_bonus() {
				return actual_bonus;
			}

			public String getThumb() {
				return thumb;
			}
		}
	}
}
