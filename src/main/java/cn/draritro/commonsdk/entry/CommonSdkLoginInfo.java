package cn.draritro.commonsdk.entry;

/**
 * Passed to login and switchAccount. The channels read nothing from it.
 */
public class CommonSdkLoginInfo {
}
