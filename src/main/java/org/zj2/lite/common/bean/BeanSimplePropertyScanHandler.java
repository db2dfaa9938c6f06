package org.zj2.lite.common.bean;

/**
 * A simple bean property scan handler.
 *
 * @see BeanPropertyScanner
 * @see BeanPropertyContext
 * @see BeanPropertyScanHandler
 */
public interface BeanSimplePropertyScanHandler {

	/**
	 * <p>Handle the property.
	 *
	 * @param beanPropertyContext the bean property context.
	 */
	void handle(BeanPropertyContext beanPropertyContext);

}
