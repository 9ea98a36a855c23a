package unnamed;

/**
 * Computed by ForceInstallManager.getState from the config, the install status and the cached APK.
 */
public enum ForceInstallState {

	NORMAL, // 正常状态
	INSTALL, // 已缓存安装包
	LAUNCH // 已安装
}
