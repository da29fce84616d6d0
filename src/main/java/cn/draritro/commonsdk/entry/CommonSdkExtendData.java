/*
 * Holds the player's role fields. submitExtendData in the API factory copies each one into a form
 * field, and roleLevel is sent as decimal text, so a level of 12 becomes "12".
 */
package cn.draritro.commonsdk.entry;

/**
 * The player's role, submitted to the platform server by submitExtendData.
 */
public class CommonSdkExtendData {

	private String roleId;
	private String roleName;
	/**
	 * Stays 0 until set, and 0 is then sent as "0".
	 */
	private int roleLevel;
	private String serverId;
	private String serverName;

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public int getRoleLevel() {
		return roleLevel;
	}

	public void setRoleLevel(int roleLevel) {
		this.roleLevel = roleLevel;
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
}
