/*
 * Declares the home data's row types as nested static classes and nothing else. Neither MainObj
 * nor DataBean has a field, so each row type stands alone as an adapter item. Every value, prices
 * and points included, is a String, so a reader converts it before any sum or comparison.
 */
package com.galrifen.entity;

/**
 * Carousel pages, oil prices, adverts and points coupons; no screen parses it, adapters read its
 * rows.
 */
public class MainObj {

	public static class DataBean {

		public static class CarouselsBean {

			/**
			 * One carousel page; each getter returns null when its field was never filled, and
			 * seconds stays text rather than a number.
			 */
			public static class ImageListBean {

				private String title;
				private String url;
				private String image;
				private String intro;
				private String go_type;
				private String type_id;
				private String seconds;

				public String getTitle() {
					return title;
				}

				public String getUrl() {
					return url;
				}

				public String getImage() {
					return image;
				}

				public String getIntro() {
					return intro;
				}

				public String getGo_type() {
					return go_type;
				}

				public String getType_id() {
					return type_id;
				}

				public String getSeconds() {
					return seconds;
				}
			}

			/**
			 * A fuel grade with two prices kept as text; nothing here relates oil_price to
			 * office_price.
			 */
			public static class OilPricesBean {

				private String oil_no;
				private String oil_price;
				private String office_price;

				public String getOil_no() {
					return oil_no;
				}

				public String getOil_price() {
					return oil_price;
				}

				public String getOffice_price() {
					return office_price;
				}
			}
		}

		public static class AdvertsBean {

			private String image;

			public String getImage() {
				return image;
			}
		}

		public static class BonusMallBean {

			private String title;
			private String image;
			private String bonus;
			private String actual_bonus;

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
	}
}
