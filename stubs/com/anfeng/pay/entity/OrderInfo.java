/* Stand-in for the anfan channel SDK's order. */
package com.anfeng.pay.entity;

public class OrderInfo {
	public final String orderId;
	public final String price;
	public final String productName;
	public final String description;

	public OrderInfo(String orderId, String price, String productName, String description) {
		this.orderId = orderId;
		this.price = price;
		this.productName = productName;
		this.description = description;
	}
}
