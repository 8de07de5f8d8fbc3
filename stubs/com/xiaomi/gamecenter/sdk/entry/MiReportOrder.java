// Stand-in for the Xiaomi game-center SDK, which no registry serves: only what the adapters call.
package com.xiaomi.gamecenter.sdk.entry;

public class MiReportOrder {
	private String cpOrderId;
	private boolean delivery;

	public String getCpOrderId() {
		return cpOrderId;
	}

	public void setCpOrderId(String cpOrderId) {
		this.cpOrderId = cpOrderId;
	}

	public boolean isDelivery() {
		return delivery;
	}

	public void setDelivery(boolean delivery) {
		this.delivery = delivery;
	}
}
