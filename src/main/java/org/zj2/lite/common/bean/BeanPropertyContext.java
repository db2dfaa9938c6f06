package org.zj2.lite.common.bean;

import java.lang.reflect.Field;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Bean property context, which a scan handler gets for each scanned property.
 *
 * @see BeanPropertyScanner
 * @see BeanPropertyScanHandler
 * @see BeanSimplePropertyScanHandler
 */
@Getter
@AllArgsConstructor(access = AccessLevel.PACKAGE)
public class BeanPropertyContext {

	/**
	 * The bean that holds the property.
	 */
	private final Object bean;

	/**
	 * The property field, readable and writable on the bean.
	 */
	private final Field field;

	/**
	 * The property value.
	 */
	private final Object value;

	/**
	 * The flag set on the scanner.
	 */
	private final Object flag;

}
