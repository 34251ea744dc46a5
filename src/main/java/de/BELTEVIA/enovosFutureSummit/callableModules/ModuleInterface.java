/*
 * Contract for modules picked by a URL key and started with string arguments.
 */
package de.BELTEVIA.enovosFutureSummit.callableModules;

public interface ModuleInterface {
	public String getURLKey();
	public boolean interceptUrlLoading();
	public void start(String[] args);
}
