/*
 * Stand-in for the simulation library that the project imports, written from its callers:
 * a description page of the model in one locale.
 */
package org.colos.ejs.library.utils;

public class HtmlPageInfo {
	private final LocaleItem localeItem;
	/** Kept as given; the stand-in shows no pages. */
	private final String link, icon;

	public HtmlPageInfo(LocaleItem _localeItem, String _link, String _icon) {
		localeItem = _localeItem;
		link = _link;
		icon = _icon;
	}

	public LocaleItem getLocaleItem() { return localeItem; }
}
