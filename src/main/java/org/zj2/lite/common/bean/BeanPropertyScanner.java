package org.zj2.lite.common.bean;

/**
 * Bean property scanner, which passes bean properties to a scan handler.
 *
 * @see BeanPropertyContext
 * @see PropScanMode
 * @see BeanPropertyScanHandler
 * @see BeanSimplePropertyScanHandler
 */
public interface BeanPropertyScanner {

	/**
	 * <p>Set a scan flag object.
	 *
	 * @param flag the flag object
	 * @return bean property scanner chain
	 */
	BeanPropertyScanner flag(Object flag);

	/**
	 * <p>Scan with a bean property scan handler.
	 *
	 * @param properties scan properties to be processed
	 * @param handler    bean property scan handler
	 * @see BeanPropertyScanHandler
	 */
	void scan(Object properties, BeanPropertyScanHandler handler);

	/**
	 * <p>Scan properties with simple bean property scan handler.
	 *
	 * @param properties scan properties to be processed
	 * @param handler    a simple bean property scan handler
	 * @see BeanSimplePropertyScanHandler
	 */
	void scan(Object properties, BeanSimplePropertyScanHandler handler);

}
