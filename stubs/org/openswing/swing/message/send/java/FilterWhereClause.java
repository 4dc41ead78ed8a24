// Stand-in for OpenSwing (org.openswing, a grid library served by no registry): the members the project uses.
package org.openswing.swing.message.send.java;

/** One filter condition on a column: attribute, operator ("=", "<>" or "like", % as wildcard) and value. */
public class FilterWhereClause implements java.io.Serializable {

	private final String attributeName;
	private final String operator;
	private final Object value;

	public FilterWhereClause(String attributeName, String operator, Object value) {
		this.attributeName = attributeName;
		this.operator = operator;
		this.value = value;
	}

	public String getAttributeName() {
		return attributeName;
	}

	public String getOperator() {
		return operator;
	}

	public Object getValue() {
		return value;
	}
}
