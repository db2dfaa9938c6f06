package org.zj2.lite;

/**
 * The object that can be destroyed.
 */
public interface Destroyable {

	/**
	 * <p>Destroy the object.
	 */
	default void destroy() {

	}

}
