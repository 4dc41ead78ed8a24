// Stand-in for OpenSwing (org.openswing, a grid library served by no registry): the members the project uses.
package org.openswing.swing.message.receive.java;

import java.util.HashMap;
import java.util.Map;

/** One grid row; it holds its values by attribute name (no generated bean classes). */
public class ValueObject implements java.io.Serializable {

	private final Map<String, Object> values = new HashMap<String, Object>();

	public Object getValue(String attributeName) {
		return values.get(attributeName);
	}

	public void setValue(String attributeName, Object value) {
		values.put(attributeName, value);
	}
}
