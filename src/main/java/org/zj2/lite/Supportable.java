package org.zj2.lite;

/**
 * The supporting interface to check if supported an argument.
 *
 * @param <T> the type of argument supported
 */
public interface Supportable<T> {

	/**
	 * <p>Return if supports the supportObj.
	 *
	 * @param supportObj the supported object
	 * @return if supports the object
	 */
	boolean supports(T supportObj);

}
