/*
 * Stand-in for the simulation library that the project imports, written from its callers:
 * a panel with tabs.
 */
package org.colos.ejs.library.control.swing;

import javax.swing.JTabbedPane;

/**
 * Each child is a tab; tabTitles names them in order, separated by commas. selectedTab shows
 * and sets the index of the tab chosen.
 */
public class ControlTabbedPanel extends ControlSwingElement implements ControlContainer {
	public ControlTabbedPanel() {
		super(new JTabbedPane());
		JTabbedPane tabs = (JTabbedPane) component;
		tabs.addChangeListener(e -> {
			if(showing || !isField("selectedTab")) return;
			writeVariable("selectedTab", tabs.getSelectedIndex());
			userChanged();
		});
	}

	public void add(ControlSwingElement _child) {
		JTabbedPane tabs = (JTabbedPane) component;
		tabs.addTab(_child.getName(), _child.getComponent());
	}

	@Override
	protected void setSwingValue(String _property, Object _value) {
		JTabbedPane tabs = (JTabbedPane) component;
		switch(_property) {
			case "tabTitles":
				String[] titles = _value.toString().split(",");
				for(int i = 0; i<titles.length && i<tabs.getTabCount(); i++) tabs.setTitleAt(i, titles[i]);
				break;
			case "selectedTab":
				int index = (int) toDouble(_value);
				if(index>=0 && index<tabs.getTabCount()) tabs.setSelectedIndex(index);
				break;
			default: super.setSwingValue(_property, _value);
		}
	}
}
