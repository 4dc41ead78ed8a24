/*
 * Builds a status tree of grouping nodes (task id -1, no status) and task leaves. It checks the
 * counts and error flags that ExecutionStatusTreeTableNode computes over a subtree from each
 * leaf's status text.
 */
package com.pritetec.client.common.gui;

import static org.junit.Assert.*;

import org.junit.Test;

/** Task counts and errors of a small status tree. */
public class ExecutionStatusTreeTableNodeTest {

	/**
	 * A concrete node with a single column that shows the status; it adds itself to its parent
	 * when built.
	 */
	static class Node extends ExecutionStatusTreeTableNode {
		Node(ExecutionStatusTreeTableNode parent, int taskId, String status) {
			super("n", taskId, null, status);
			if (parent != null) {
				parent.add(this);
			}
		}
		public int getColumnCount() {
			return 1;
		}
		public Object getValueAt(int column) {
			return status;
		}
	}

	@Test
	public void countsTasksOfTheSubtreeByStatus() {
		Node root = new Node(null, -1, null);
		Node group = new Node(root, -1, null);
		Node ok = new Node(group, 1, "SUCCESS: 3 rows validated.");
		new Node(group, 2, "ERROR: 1 invalid row(s) out of 3.");
		new Node(group, 3, "PROCESSING...");
		Node other = new Node(root, -1, null);
		new Node(other, 4, "WARNING: no validation rules defined.");
		new Node(other, 5, "DONE");
		// Five leaves carry task ids. Four count as completed, so only PROCESSING... is left out.
		// Within group, the SUCCESS and ERROR leaves make 2.
		assertEquals(5, root.getAllTaskCount());
		assertEquals(4, root.getCompletedTaskCount());
		assertEquals(1, root.getErrorTaskCount());
		assertEquals(1, root.getWarningTaskCount());
		assertEquals(2, group.getCompletedTaskCount());
		// hasError holds for the ancestors of the ERROR leaf (root, group). It does not hold for
		// the SUCCESS leaf or for the subtree with WARNING and DONE.
		assertTrue(root.hasError());
		assertTrue(group.hasError());
		assertFalse(ok.hasError());
		assertFalse(other.hasError());
	}
}
