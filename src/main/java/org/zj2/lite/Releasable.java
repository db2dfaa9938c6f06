package org.zj2.lite;

/**
 * The releasable object.
 */
public interface Releasable {

	/**
	 * <p>Release the object.
	 */
	default void release() {

	}

}
