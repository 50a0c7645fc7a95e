/*
 * Stand-in for the simulation library that the project imports, written from its callers:
 * the base of every named view element.
 */
package org.colos.ejs.library.control;

import java.awt.Color;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A named element. A property value is literal text ("\"text\""), a constant (a number, true or
 * false), a handler of the model ("_model._method_for_X_Y()"), or the name of a public field of
 * the model, which the element shows and which a user's edit writes back.
 */
public abstract class ControlElement {
	private static final List<String> ACTIONS = Arrays.asList("action", "actionon", "actionoff",
		"onclosing", "dragaction", "pressaction", "keyaction");
	/** Colours that an int or an int[] entry selects. */
	private static final Color[] PALETTE = { Color.RED, Color.BLUE, Color.GREEN.darker(), Color.MAGENTA,
		Color.ORANGE, Color.CYAN.darker() };

	protected EjsControl control;
	protected String name;
	private final Map<String, Object> links = new LinkedHashMap<String, Object>();
	private final Map<String, Method> actions = new LinkedHashMap<String, Method>();
	private final Set<String> given = new HashSet<String>();

	void setControl(EjsControl _control, String _name) {
		control = _control;
		name = _name;
		created();
	}

	/** Called once the element has its name and its view. */
	protected void created() {}

	public String getName() { return name; }

	public ControlElement setProperty(String _property, String _value) {
		Object model = control.getModel();
		given.add(_property);
		try {
			if(_value.startsWith("_model.")) {
				Method method = model.getClass().getMethod(_value.substring(7, _value.indexOf('(')));
				if(ACTIONS.contains(_property.toLowerCase())) actions.put(_property.toLowerCase(), method);
				else {
					links.put(_property, method);
					setValue(_property, method.invoke(model));
				}
			} else if(_value.length()>=2 && _value.startsWith("\"") && _value.endsWith("\"")) {
				links.remove(_property);
				setValue(_property, _value.substring(1, _value.length()-1));
			} else if(_value.equals("true") || _value.equals("false")) {
				links.remove(_property);
				setValue(_property, Boolean.valueOf(_value));
			} else if(_value.matches("[-+]?[0-9.]+([eE][-+]?[0-9]+)?")) {
				links.remove(_property);
				setValue(_property, Double.valueOf(_value));
			} else {
				Field field = model.getClass().getField(_value);
				links.put(_property, field);
				setValue(_property, field.get(model));
			}
		} catch(ReflectiveOperationException _exc) {
			throw new IllegalArgumentException(name+"."+_property+" = "+_value, _exc);
		}
		return this;
	}

	/** Shows a value of a property. */
	protected abstract void setValue(String _property, Object _value);

	/** True when the view gave the property a value. */
	protected boolean isGiven(String _property) { return given.contains(_property); }

	/** True when the property is linked to a model field, which a user's change writes back. */
	protected boolean isField(String _property) { return links.get(_property) instanceof Field; }

	protected boolean hasAction(String _action) { return actions.containsKey(_action.toLowerCase()); }

	/** Reads every linked property again. */
	public void update() {
		Object model = control.getModel();
		for(Map.Entry<String, Object> entry : links.entrySet()) {
			Object link = entry.getValue();
			try {
				setValue(entry.getKey(), link instanceof Field ? ((Field) link).get(model) : ((Method) link).invoke(model));
			} catch(ReflectiveOperationException _exc) {
				throw new IllegalStateException(name+"."+entry.getKey(), _exc);
			}
		}
		updated();
	}

	/** Called after an update has read every linked property. */
	protected void updated() {}

	/** Writes a user's value into the field linked to the property, if any. */
	protected void writeVariable(String _property, Object _value) {
		Object link = links.get(_property);
		if(!(link instanceof Field)) return;
		Field field = (Field) link;
		try {
			if(field.getType()==int.class) field.setInt(control.getModel(), ((Number) _value).intValue());
			else if(field.getType()==double.class) field.setDouble(control.getModel(), ((Number) _value).doubleValue());
			else field.set(control.getModel(), _value);
		} catch(IllegalAccessException _exc) {
			throw new IllegalStateException(name+"."+_property, _exc);
		}
	}

	/** Runs the model's handler for the action, if the element has one. */
	protected void runAction(String _action) {
		Method method = actions.get(_action.toLowerCase());
		if(method==null) return;
		try {
			method.invoke(control.getModel());
		} catch(ReflectiveOperationException _exc) {
			throw new IllegalStateException(name+"."+_action, _exc);
		}
	}

	/** What a user's change ends with: the element's actions run, then the simulation updates. */
	protected void userChanged(String... _actions) {
		for(String action : _actions) runAction(action);
		control.getSimulation().update();
	}

	protected static double toDouble(Object _value) {
		if(_value instanceof Number) return ((Number) _value).doubleValue();
		if(_value instanceof Boolean) return ((Boolean) _value) ? 1 : 0;
		return Double.parseDouble(_value.toString().trim());
	}

	protected static boolean toBoolean(Object _value) {
		if(_value instanceof Boolean) return (Boolean) _value;
		if(_value instanceof Number) return ((Number) _value).doubleValue()!=0;
		return Boolean.parseBoolean(_value.toString().trim());
	}

	/**
	 * A colour from a Color, a palette index, an entry of an int[] of palette indexes, or text:
	 * "r,g,b", a name of a java.awt.Color constant, or "none" for no colour.
	 */
	protected static Color toColor(Object _value, int _index) {
		if(_value==null || _value instanceof Color) return (Color) _value;
		if(_value instanceof int[]) return PALETTE[((int[]) _value)[_index]%PALETTE.length];
		if(_value instanceof Number) return PALETTE[((Number) _value).intValue()%PALETTE.length];
		String text = _value.toString().trim();
		if(text.equalsIgnoreCase("none")) return null;
		if(text.contains(",")) {
			String[] parts = text.split(",");
			return new Color(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()), Integer.parseInt(parts[2].trim()));
		}
		try {
			return (Color) Color.class.getField(text.toUpperCase()).get(null);
		} catch(ReflectiveOperationException _exc) {
			throw new IllegalArgumentException("No colour "+text);
		}
	}

	/** Formats a value with a pattern such as "l1: 0.000": literal text, then a number pattern. */
	protected static String format(String _pattern, double _value) {
		int start = _pattern.length();
		while(start>0 && "0#.,".indexOf(_pattern.charAt(start-1))>=0) start--;
		if(start==_pattern.length()) return _pattern+_value;
		return _pattern.substring(0, start)+new DecimalFormat(_pattern.substring(start)).format(_value);
	}

	/** Splits "w,h" into two integers. */
	protected static int[] toSize(Object _value) {
		String[] parts = _value.toString().split(",");
		return new int[] { Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()) };
	}
}
