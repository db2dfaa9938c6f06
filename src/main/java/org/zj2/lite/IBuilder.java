package org.zj2.lite;

/**
 * The builder contract with a built object.
 *
 * @param <T> the type of object to build
 */
public interface IBuilder<T> {

	/**
	 * <p>Build the type of object.
	 *
	 * @return the type of object built
	 */
	T build();

}
