package org.zj2.lite;

/**
 * The resettable interface object, which can be reset.
 *
 * @see Clearable
 */
public interface Resettable {

	/**
	 * <p>Re-init the object.
	 */
	void reset();

}
