// Stand-in for OpenSwing (org.openswing, a grid library served by no registry): the members the project uses.
package org.openswing.swing.message.receive.java;

import java.util.ArrayList;
import java.util.List;

/** A list of value objects, whether more rows exist and the full result length. */
public class VOListResponse extends Response {

	private final List<?> rows;
	private final boolean moreRows;
	private final int resultSetLength;

	public VOListResponse(List<?> rows, boolean moreRows, int resultSetLength) {
		this.rows = rows == null ? new ArrayList<Object>() : rows;
		this.moreRows = moreRows;
		this.resultSetLength = resultSetLength;
	}

	public List<?> getRows() {
		return rows;
	}

	public boolean isMoreRows() {
		return moreRows;
	}

	public int getResultSetLength() {
		return resultSetLength;
	}
}
