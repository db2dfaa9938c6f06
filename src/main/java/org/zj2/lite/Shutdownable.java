package org.zj2.lite;

/**
 * The shutdownable object, which can be shutdown.
 */
public interface Shutdownable {

	/**
	 * <p>Shutdown the object.
	 */
	void shutdown();

}
