/*
 * Stand-in for the simulation library that the project imports, written from its callers:
 * a locale that the view's strings can be translated to.
 */
package org.colos.ejs.library.utils;

import java.util.Arrays;
import java.util.Locale;

public class LocaleItem {
	private static final LocaleItem DEFAULT = new LocaleItem("_default_", Locale.ROOT);
	private final String name;
	private final Locale locale;

	private LocaleItem(String _name, Locale _locale) {
		name = _name;
		locale = _locale;
	}

	/**
	 * "_default_" gives the default item; an ISO 639 language code, with an optional "_COUNTRY",
	 * gives that locale; any other name gives null.
	 */
	public static LocaleItem getLocaleItem(String _name) {
		if(_name==null) return null;
		if(_name.equals(DEFAULT.name)) return DEFAULT;
		String[] parts = _name.split("_");
		if(parts.length>2 || !Arrays.asList(Locale.getISOLanguages()).contains(parts[0])) return null;
		return new LocaleItem(_name, parts.length==1 ? new Locale(parts[0]) : new Locale(parts[0], parts[1]));
	}

	public boolean isDefaultItem() { return this==DEFAULT; }

	public Locale getLocale() { return locale; }

	@Override
	public boolean equals(Object _other) {
		return _other instanceof LocaleItem && ((LocaleItem) _other).name.equals(name);
	}

	@Override
	public int hashCode() { return name.hashCode(); }

	@Override
	public String toString() { return name; }
}
