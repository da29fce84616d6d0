package cn.draritro.commonsdk.entry;

/**
 * One purchase: the game sets product, amount, rate and name; createOrder sets the uid and the
 * game sets the order id it returned before pay.
 */
public class CommonSdkChargeInfo {

	private String uid;
	private String productId;
	private String orderId;
	private int amount;
	private int rate;
	private String productName;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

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

	/** Game currency given for one unit of the amount. */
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
}
