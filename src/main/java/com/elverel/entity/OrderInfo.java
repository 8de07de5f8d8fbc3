/*
 * Plain mutable order holder: the game-side order ID, the amount as a double and an extras string,
 * with no check or default beyond Java's null and 0.0.
 */
package com.elverel.entity;

public class OrderInfo {
	private String cpOrderID;
	private double amount;
	private String extrasParams;

	public String getCpOrderID() {
		return cpOrderID;
	}

	public void setCpOrderID(String cpOrderID) {
		this.cpOrderID = cpOrderID;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public String getExtrasParams() {
		return extrasParams;
	}

	public void setExtrasParams(String extrasParams) {
		this.extrasParams = extrasParams;
	}
}
