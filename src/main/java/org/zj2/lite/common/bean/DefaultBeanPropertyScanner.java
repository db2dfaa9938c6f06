package org.zj2.lite.common.bean;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;

import lombok.SneakyThrows;

/**
 * Default bean property scanner, which walks the fields of beans, and of the beans in iterables,
 * map values and arrays.
 *
 * @see BeanPropertyScanner
 * @see BeanPropertyContext
 */
public class DefaultBeanPropertyScanner implements BeanPropertyScanner {

	private Object flag;

	@Override
	public BeanPropertyScanner flag(Object flag) {
		this.flag = flag;
		return this;
	}

	@Override
	public void scan(Object properties, BeanPropertyScanHandler handler) {
		// Null and enum values give no handler call. Enums are skipped because a user enum's name
		// does not start with "java.".
		if (properties == null || properties instanceof Enum) {
			return;
		}

		// Collections are checked before the JDK-type test, so java.util lists, maps and arrays
		// are still entered.
		if (properties instanceof Iterable) {
			for (Object element : (Iterable<?>) properties) {
				scan(element, handler);
			}
		} else if (properties instanceof Map) {
			// Only map values are scanned, never keys.
			scan(((Map<?, ?>) properties).values(), handler);
		} else if (properties.getClass().isArray()) {
			for (int i = 0, len = Array.getLength(properties); i < len; i++) {
				scan(Array.get(properties, i), handler);
			}
		} else if (!isJdkType(properties.getClass())) {
			scanBean(properties, handler);
		}
	}

	@Override
	public void scan(Object properties, BeanSimplePropertyScanHandler handler) {
		// The simple handler always answers DEEP, so every field value is scanned in turn.
		scan(properties, ctx -> {
			handler.handle(ctx);
			return PropScanMode.DEEP;
		});
	}

	/**
	 * Hands each non-static, non-synthetic field of the bean and its superclasses (up to the JDK's
	 * own) to the handler.
	 */
	@SneakyThrows
	private void scanBean(Object bean, BeanPropertyScanHandler handler) {
		// The walk starts with the bean's own class and moves up to superclasses. It stops at the
		// first "java." class, so Object's fields are never visited.
		for (Class<?> type = bean.getClass(); !isJdkType(type); type = type.getSuperclass()) {
			for (Field field : type.getDeclaredFields()) {
				if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
					continue;
				}

				field.setAccessible(true);
				Object value = field.get(bean);
				// DEEP scans the value that was read before the handler ran, so a replacement set
				// by the handler is not scanned.
				if (handler.handle(new BeanPropertyContext(bean, field, value, flag)) == PropScanMode.DEEP) {
					scan(value, handler);
				}
			}
		}
	}

	private static boolean isJdkType(Class<?> type) {
		return type.getName().startsWith("java.");
	}

}
