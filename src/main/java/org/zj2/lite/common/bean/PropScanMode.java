package org.zj2.lite.common.bean;

/**
 * Scanning modes for bean properties.
 *
 * @see BeanPropertyScanner
 * @see BeanPropertyScanHandler
 */
public enum PropScanMode {

	/**
	 * Deep scan bean property context.
	 */
	DEEP,

	/**
	 * Not deep scan bean property context.
	 */
	NOT_DEEP
}
