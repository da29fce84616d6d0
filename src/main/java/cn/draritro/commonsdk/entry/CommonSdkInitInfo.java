package cn.draritro.commonsdk.entry;

/**
 * Passed to init. The channels read their settings from the game's manifest meta-data instead.
 */
public class CommonSdkInitInfo {
}
