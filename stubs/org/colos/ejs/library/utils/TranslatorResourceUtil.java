/*
 * Stand-in for the simulation library that the project imports, written from its callers:
 * the translations of the view's strings.
 */
package org.colos.ejs.library.utils;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Reads the translations from the properties bundle of the given name (for example
 * CalviRio/PaRoLa_2RPR_PR_es.properties). A value there is a property value as the view's
 * defaults are, e.g. View.boton.text="Borrar trazas".
 */
public class TranslatorResourceUtil {
	private final String bundleName;

	public TranslatorResourceUtil(String _bundleName) { bundleName = _bundleName; }

	/** The key's value in the bundle of the locale (no fall-back to another locale), or null. */
	public String getString(LocaleItem _locale, String _key) {
		try {
			ResourceBundle bundle = ResourceBundle.getBundle(bundleName, _locale.getLocale(),
				ResourceBundle.Control.getNoFallbackControl(ResourceBundle.Control.FORMAT_PROPERTIES));
			return bundle.containsKey(_key) ? bundle.getString(_key) : null;
		} catch(MissingResourceException _exc) {
			return null;
		}
	}
}
