package com.pritetec.client.common.gui;

import com.pritetec.client.common.Job;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jdesktop.swingx.treetable.AbstractMutableTreeTableNode;
import org.jdesktop.swingx.treetable.MutableTreeTableNode;

/**
 * Tree-table row of an execution: a node with a task of its own (task id other than -1) or a group of such nodes.
 * The task counters cover the node itself and its whole subtree. A task counts by its status text (case ignored):
 * one that mentions SUCCESS, or starts with DONE and does not mention ERROR, succeeded; otherwise one that mentions
 * ERROR failed; otherwise one that starts with WARNING ended with a warning. All three are completed; any other
 * status (UNPROCESSED, PROCESSING...) is not.
 */
public abstract class ExecutionStatusTreeTableNode extends AbstractMutableTreeTableNode {

	/**
	 * ERROR, WARNING, SUCCESS and OPEN are also the values getState returns, so a count kind can
	 * be compared directly with a state.
	 */
	private static final int ALL = 0, COMPLETED = 1, ERROR = 2, WARNING = 3, SUCCESS = 4, OPEN = 5;

	protected String name;
	protected int taskId;
	protected String status;
	protected Job executionJob;
	private String nodePath;

	public ExecutionStatusTreeTableNode(String name, int taskId, String nodePath, String status) {
		super(name);
		this.name = name;
		this.taskId = taskId;
		this.nodePath = nodePath;
		this.status = status;
	}

	public String getName() {
		return name;
	}

	public int getTaskId() {
		return taskId;
	}

	public void setTaskId(int taskId) {
		this.taskId = taskId;
	}

	public String getNodePath() {
		return nodePath;
	}

	/**
	 * Sets the job of this node's task from a task id to job map; a map without this task id clears the job.
	 */
	public void setExecutionJob(Map<Integer, Job> taskIdToExecutionJobMap) {
		// The int task id is boxed for the lookup; a missing id leaves the job null.
		executionJob = taskIdToExecutionJobMap.get(taskId);
	}

	/**
	 * A copy of the current child list.
	 */
	public List<ExecutionStatusTreeTableNode> getChildren() {
		List<ExecutionStatusTreeTableNode> toReturn = new ArrayList<ExecutionStatusTreeTableNode>();
		for (MutableTreeTableNode child : children) {
			toReturn.add((ExecutionStatusTreeTableNode) child);
		}
		return toReturn;
	}

	public int getAllTaskCount() {
		return getTaskCount(ALL);
	}

	public int getCompletedTaskCount() {
		return getTaskCount(COMPLETED);
	}

	public int getErrorTaskCount() {
		return getTaskCount(ERROR);
	}

	public int getWarningTaskCount() {
		return getTaskCount(WARNING);
	}

	/**
	 * True when this node's task or a task of its subtree failed.
	 */
	public boolean hasError() {
		return getErrorTaskCount() > 0;
	}

	private int getTaskCount(int kind) {
		int count = 0;
		int state = getState(status);
		// A node with task id -1 only sums its children. COMPLETED counts every state except OPEN:
		// tasks with the statuses "SUCCESS", "Done with errors" and "UNPROCESSED" count 3 for all,
		// 2 completed and 1 error.
		if (taskId != -1 && (kind == ALL || kind == state || (kind == COMPLETED && state != OPEN))) {
			count++;
		}
		for (MutableTreeTableNode child : children) {
			// Every call walks the whole subtree, so its cost grows with the size of the subtree.
			count += ((ExecutionStatusTreeTableNode) child).getTaskCount(kind);
		}
		return count;
	}

	private static int getState(String status) {
		// A null status is treated as empty, which gives OPEN.
		String s = status == null ? "" : status.toLowerCase();
		// The order of the tests matters: "Success with errors" counts as SUCCESS, while "Done
		// with errors" falls through to ERROR.
		if (s.contains("success") || (s.startsWith("done") && !s.contains("error"))) {
			return SUCCESS;
		}
		if (s.contains("error")) {
			return ERROR;
		}
		return s.startsWith("warning") ? WARNING : OPEN;
	}
}
