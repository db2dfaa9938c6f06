/*
 * Tests DefaultBeanPropertyScanner. The simple handler masks annotated fields of beans held in a
 * list and sees the scanner's flag. The mode a full handler returns decides whether a field's
 * value is entered. Map values and array elements are walked, and null, String and enum-constant
 * inputs give no handler call.
 */
package org.zj2.lite.common.bean;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.zj2.lite.common.annotation.SensitiveProperty;

class DefaultBeanPropertyScannerTest {

	static class Account {
		@SensitiveProperty
		String password;

		Account(String password) {
			this.password = password;
		}
	}

	static class Owner {
		List<Account> accounts = new ArrayList<>();
	}

	static class Admin extends Owner {
		Account main = new Account("root");
	}

	/**
	 * Records field names in visiting order and answers the same mode for every field, so one
	 * helper covers both the DEEP and the NOT_DEEP runs.
	 */
	private static List<String> names(Object properties, PropScanMode mode) {
		List<String> names = new ArrayList<>();
		// This cast selects the full-handler overload, where the returned mode decides whether
		// scanBean recurses into the field's value.
		new DefaultBeanPropertyScanner().scan(properties, (BeanPropertyScanHandler) ctx -> {
			names.add(ctx.getField().getName());
			return mode;
		});
		return names;
	}

	@Test
	void simpleHandlerMasksSensitivePropertiesOfNestedBeans() {
		Owner owner = new Owner();
		owner.accounts.add(new Account("a1"));
		owner.accounts.add(new Account("a2"));
		List<Object> flags = new ArrayList<>();

		new DefaultBeanPropertyScanner().flag("mask").scan(owner, (BeanSimplePropertyScanHandler) ctx -> {
			flags.add(ctx.getFlag());
			try {
				if (ctx.getField().isAnnotationPresent(SensitiveProperty.class)) {
					ctx.getField().set(ctx.getBean(), "***");
				}
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		});

		assertEquals("***", owner.accounts.get(0).password);
		assertEquals("***", owner.accounts.get(1).password);
		// There are three calls: the owner's accounts field, then password on each of the two
		// accounts reached through the list. Each context carries the "mask" set by flag().
		assertEquals(List.of("mask", "mask", "mask"), flags);
	}

	@Test
	void deepEntersNestedBeansAndInheritedFieldsWhileNotDeepStops() {
		// Fields come from Admin first and then from its superclass: main, then under DEEP its
		// Account's password, then Owner's accounts, whose empty list adds nothing.
		assertEquals(List.of("main", "password", "accounts"), names(new Admin(), PropScanMode.DEEP));
		// With NOT_DEEP the main Account is never entered, so password is missing.
		assertEquals(List.of("main", "accounts"), names(new Admin(), PropScanMode.NOT_DEEP));
	}

	@Test
	void mapValuesAndArrayElementsAreScanned() {
		// Only the map's values are scanned, so the key "k" yields nothing.
		assertEquals(List.of("password"), names(Collections.singletonMap("k", new Account("p")), PropScanMode.DEEP));
		assertEquals(List.of("password", "password"), names(new Account[] {new Account("p"), new Account("q")}, PropScanMode.DEEP));
	}

	@Test
	void nullAndJdkValuesGiveNoCall() {
		assertTrue(names(null, PropScanMode.DEEP).isEmpty());
		// A String is skipped by the "java." prefix check, and a PropScanMode constant must give
		// no call either.
		assertTrue(names("text", PropScanMode.DEEP).isEmpty());
		assertTrue(names(PropScanMode.DEEP, PropScanMode.DEEP).isEmpty());
	}
}
