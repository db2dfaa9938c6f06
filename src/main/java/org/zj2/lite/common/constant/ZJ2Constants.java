package org.zj2.lite.common.constant;

/**
 * The constants for the lite.
 */
public class ZJ2Constants {

	/**
	 * ZJ2 package prefix.
	 */
	public static final String ZJ2_PACKAGE_PREFIX = "org.zj2";

}
