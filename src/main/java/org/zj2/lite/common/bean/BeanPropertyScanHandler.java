package org.zj2.lite.common.bean;

/**
 * Bean property scan handler.
 *
 * @see BeanPropertyScanner
 * @see BeanPropertyContext
 * @see PropScanMode
 * @see BeanSimplePropertyScanHandler
 */
public interface BeanPropertyScanHandler {

	/**
	 * <p>Handle the bean property.
	 *
	 * @param ctx the bean property context
	 * @return scan mode for the property
	 */
	PropScanMode handle(BeanPropertyContext ctx);

}
