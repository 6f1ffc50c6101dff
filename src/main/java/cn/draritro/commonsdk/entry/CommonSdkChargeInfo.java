/*
 * Carries one order from the game to a plug-in's pay. With amount 600 and rate 10, as in the
 * example game, the order is 6 yuan worth 60 units of game currency. The setters do no checks, so
 * a zero or negative amount is stored as given.
 */
package cn.draritro.commonsdk.entry;

/**
 * One order. amount is in fen (amount / 100 is yuan); rate is the game currency per yuan.
 */
public class CommonSdkChargeInfo {
	private String orderId;
	/**
	 * In fen, so an int holds at most about 21.47 million yuan.
	 */
	private int amount;
	/**
	 * Game currency bought is therefore amount * rate / 100.
	 */
	private int rate;
	private String productName;
	private String des;
	private String serverId;
	private String serverName;
	private String callBackInfo;
	private String roleName;
	private String roleLevel;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public int getRate() {
		return rate;
	}

	public void setRate(int rate) {
		this.rate = rate;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getDes() {
		return des;
	}

	public void setDes(String des) {
		this.des = des;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getCallBackInfo() {
		return callBackInfo;
	}

	public void setCallBackInfo(String callBackInfo) {
		this.callBackInfo = callBackInfo;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getRoleLevel() {
		return roleLevel;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}
}
