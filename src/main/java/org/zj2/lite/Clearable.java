package org.zj2.lite;

/**
 * An object that can be cleared.
 *
 * @see Resettable
 */
public interface Clearable {

	/**
	 * <p>Clean the object.
	 */
	void clear();

}
