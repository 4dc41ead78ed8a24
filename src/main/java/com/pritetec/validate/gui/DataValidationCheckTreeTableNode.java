/*
 * Provides the node type for the data validation status tree table. Each node holds a task id,
 * name and status, and a node with an Inventory stands for one table and can open a validation
 * data grid. The tree is reshaped in place: backupChildren records each node's children so that
 * keepErrorNodes can detach error-free subtrees and restoreChildren can re-attach them.
 * sortChildrenNodes orders children by a numeric name prefix, and sortNodesPerParentChild turns
 * inventory nesting, such as that built by resequenceNodesPerParentChild, into indentation counts.
 * Grouping nodes derive their status text and tooltip from counts over their descendants.
 */
package com.pritetec.validate.gui;

import com.pritetec.client.common.Job;
import com.pritetec.client.common.gui.CheckTreeUtils;
import com.pritetec.client.common.gui.ExecutionStatusTreeTableNode;
import com.pritetec.client.common.util.FileUtils;
import com.pritetec.configurator.domain.Inventory;
import com.pritetec.validate.ValidateMain;
import com.pritetec.validate.gui.validationgrid.ValidationDataAction;
import com.pritetec.validate.gui.validationgrid.ValidationDataGridUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import org.apache.commons.lang.math.NumberUtils;
import org.jdesktop.swingx.treetable.DefaultTreeTableModel;
import org.jdesktop.swingx.treetable.MutableTreeTableNode;

/**
 * Every child is cast to this class in the recursive walks, so a tree must be built only from
 * these nodes or a ClassCastException follows.
 */
public class DataValidationCheckTreeTableNode extends ExecutionStatusTreeTableNode
{
	
	protected boolean isNodeToRemove;
	
	/**
	 * A non-null value marks a node that represents one table; a null value marks a grouping node
	 * whose counts and status come from its descendants.
	 */
	protected Inventory inventory;
	/**
	 * Set by flatten to the depth below the flattened inventory node: 1 for its direct children, 2
	 * for grandchildren; the top node keeps its previous value.
	 */
	private int indentationCount;
	private ValidationDataAction validationDataAction;
	/**
	 * Derived from the parent's name by setNavigationNames and handed to the ValidationDataAction
	 * when that action is created.
	 */
	private String navigationName;
	/**
	 * Children recorded by backupChildren; null until it runs, so backupChildren must have run on
	 * this node before restoreChildren is called.
	 */
	private List<ExecutionStatusTreeTableNode> originalChildren; 
	/**
	 * Built on first request and then cached; later changes to the inventory or children do not
	 * rebuild it.
	 */
	private String toolTipText;
	private ValidateMain validateMain;
	/**
	 * Depth assigned by the last getAllCurrentChildrenList walk, counted from the indentation the
	 * caller passed in.
	 */
	private int tempIndentationCount;
	
	public DataValidationCheckTreeTableNode(ValidateMain validateMain, String name, int taskId, String nodePath)
	{
		// Every node starts with the UNPROCESSED status.
		super(name,taskId,nodePath,"UNPROCESSED");
		this.validateMain=validateMain;
	}

	public int getColumnCount()
	{
		// getValueAt fills only columns 0 to 3 and returns null for any column from 4 on.
		return 5;
	}
	
	/**
	 * Needs to be called before removing error nodes.
	 */
	public void backupChildren()
	{
		// This node's children are recorded before the recursion, so every node in the subtree
		// gets its own record.
		originalChildren=getChildren();
		List<ExecutionStatusTreeTableNode> children = getChildren();
		for (ExecutionStatusTreeTableNode child:children)
		{
			((DataValidationCheckTreeTableNode)child).backupChildren();
		} 
	}
	
	/**
	 *  Needs to be called after removing error nodes.
	 */
	public void restoreChildren()
	{
		// Current children are detached first so that nodes which survived the filtering are not
		// attached twice.
		removeChildren();
		for (ExecutionStatusTreeTableNode child:originalChildren)
		{
			add(child);
		} 
		// A second pass rebuilds each child's own subtree once all of this node's children are
		// attached.
		for (ExecutionStatusTreeTableNode child:originalChildren)
		{
			((DataValidationCheckTreeTableNode)child).restoreChildren();
		} 
	}
	
	/**
	 * Removals go through the tree model, so the table is notified of each one. Example: root > A
	 * (error) > A1 (no error), A2 (error) leaves root > A > A2.
	 */
	public void keepErrorNodes(DefaultTreeTableModel treeModel)
	{
		List<ExecutionStatusTreeTableNode> children = getChildren();
		// A node without errors is detached with its whole subtree. The root cannot be detached,
		// so the filter goes into each of its children.
		if (!hasError())
		{
			if (getParent()==null)
			{
				for (ExecutionStatusTreeTableNode child:children)
				{
					((DataValidationCheckTreeTableNode)child).keepErrorNodes(treeModel);
				}
			} else
			{
				treeModel.removeNodeFromParent(this);
			}
			return;
		}
		
		 
		for (ExecutionStatusTreeTableNode child:children)
		{
			((DataValidationCheckTreeTableNode)child).keepErrorNodes(treeModel);
		} 
	}
	
	/**
	 * Accepts edits for columns 0 to 2 only; node values and other columns are ignored, and a
	 * value of the wrong type in columns 0 to 2 throws ClassCastException.
	 */
	public void setValueAt(Object value, int column)
	{

		if (value instanceof ExecutionStatusTreeTableNode)
		{
			return;
		}
		switch (column)
		{
			case 0 : taskId = (Integer) value; break;
			case 1 : name = (String) value; break;
			case 2 : status = (String) value; break;
		}
	}

	public Object getValueAt(int column)
	{
		switch (column)
		{
			// A task id of -1 marks a node with no task of its own and is shown as blank.
			case 0 : return taskId == -1 ? "" : String.valueOf(taskId);
			case 1 : return name;
			// Goes through getStatus, so a grouping node recomputes its summary on every read of
			// this column.
			case 2 : return getStatus();
			case 3 : return getExecutionTimeMessage();
		}
		return null;
	}
	
	/**
	 * Each child's subtree is sorted first, then this node's children are detached and re-added in
	 * the new order. Example: children "10-B", "2-A", "X", "C-1" end as "2-A", "10-B", "C-1", "X".
	 */
	public void sortChildrenNodes()
	{
		if (children == null) 
		{
			return;
		}
		Iterator<MutableTreeTableNode> iterator=children.iterator();
		while (iterator.hasNext())
		{
			DataValidationCheckTreeTableNode node =(DataValidationCheckTreeTableNode) iterator.next();
			node.sortChildrenNodes();
		}
		iterator=children.iterator();
		Map<String,List<DataValidationCheckTreeTableNode>>notSortableList= new HashMap<String,List<DataValidationCheckTreeTableNode>>();
		Map<Integer,List<DataValidationCheckTreeTableNode>>temp= new HashMap<Integer,List<DataValidationCheckTreeTableNode>>();
	 	
		while (iterator.hasNext())
		{
			DataValidationCheckTreeTableNode node =(DataValidationCheckTreeTableNode) iterator.next();
			String name=node.getName();
			// Names like "12-Name" are ordered by the number before the first dash. Names without
			// a dash, with a non-numeric prefix, or with a prefix too large for an Integer go
			// after them in alphabetical order. Nodes with the same number or the same name keep
			// their order.
			int indexOf = name.indexOf("-");
			if (indexOf==-1){
				notSortableList.computeIfAbsent(name, k -> new ArrayList<DataValidationCheckTreeTableNode>()).add(node);
				continue;
			}
			String position=name.substring(0, indexOf);
			// isNumber also accepts forms such as "1.5" that Integer.valueOf rejects; those fall
			// into the catch below.
			if (!NumberUtils.isNumber(position))
			{
				notSortableList.computeIfAbsent(name, k -> new ArrayList<DataValidationCheckTreeTableNode>()).add(node);
				continue;
			}
			try 
			{
				Integer pos=Integer.valueOf(position);
				temp.computeIfAbsent(pos, k -> new ArrayList<DataValidationCheckTreeTableNode>()).add(node);
			} catch (Exception ex)
			{
				notSortableList.computeIfAbsent(name, k -> new ArrayList<DataValidationCheckTreeTableNode>()).add(node);
			}
		}
		List<DataValidationCheckTreeTableNode>res= new ArrayList<DataValidationCheckTreeTableNode>();
		// The TreeMap copy gives ascending numeric keys; the node lists are still read from temp.
		TreeMap<Integer,List<DataValidationCheckTreeTableNode>> treeMap = new TreeMap<Integer,List<DataValidationCheckTreeTableNode>>(temp);

		Iterator<Integer> iteratorMap=treeMap.keySet().iterator();
		while (iteratorMap.hasNext())
		{
			Integer pos=iteratorMap.next();
			res.addAll(temp.get(pos));
		}
		// Natural String order is case-sensitive, so a name starting with "Z" sorts before one
		// starting with "a".
		TreeMap<String, List<DataValidationCheckTreeTableNode>> treeMapTemp= new TreeMap<String, List<DataValidationCheckTreeTableNode>>(notSortableList);
 		Iterator<String> iteratorTemp=treeMapTemp.keySet().iterator();
 		while (iteratorTemp.hasNext())
		{
 			String name=iteratorTemp.next();
			res.addAll(notSortableList.get(name));
		}
		
 		removeChildren();
 		for ( DataValidationCheckTreeTableNode node:res)
 		{
 			add(node);
 		}
		 
	}
	
	private void removeChildren()
	{
		// iterate backwards so removals don't shift the remaining indexes
		for (int i = getChildCount() - 1; i >= 0; i--)
		{
			remove(i);
		} 
	}
	
	/**
	 * Attaches each inventory child to the sibling whose inventory name matches its parent name,
	 * ignoring case and surrounding spaces. Grouping children are handled recursively instead, and
	 * a child whose parent name is empty or matches no sibling stays where it is.
	 */
	public void resequenceNodesPerParentChild()
	{
		if (children == null) 
		{
			return;
		}
 		// getChildrenList returns a fresh list, so re-parenting children below does not disturb
 		// this loop.
 		List<DataValidationCheckTreeTableNode> children = getChildrenList();
 		for ( DataValidationCheckTreeTableNode childNode:children)
 		{
 			if (childNode.getInventory()==null)
 			{
 				childNode.resequenceNodesPerParentChild();
 				continue;
 			}
 			String parentName=childNode.getInventory().getParentName();
 			if ((parentName!=null)&&(!parentName.isEmpty())){
 				DataValidationCheckTreeTableNode siblingTreeNode = getSibling(children,parentName);
 				if (siblingTreeNode!=null)
 				{
 					siblingTreeNode.add(childNode);
 				}
 			}
  		}
		  
	}

	/**
	 * Each inventory child is detached with its whole subtree and re-added as a flat run of direct
	 * children. Grouping children stay in place and are handled recursively, so the flattened
	 * nodes end up after them. Example: P (child Q, which has child R) and S become P, Q (indent
	 * 1), R (indent 2), S.
	 */
	public void sortNodesPerParentChild()
	{
		if (children == null) 
		{
			return;
		}
		List<DataValidationCheckTreeTableNode> children = getChildrenList();
		List<DataValidationCheckTreeTableNode>list= new ArrayList<DataValidationCheckTreeTableNode>();
 		for ( DataValidationCheckTreeTableNode childNode:children)
 		{
  			if (childNode.getInventory()==null)
 			{
 				childNode.sortNodesPerParentChild();
 				continue;
 			}
  			List<DataValidationCheckTreeTableNode> flatList = flatten(childNode);
  			list.addAll(flatList);
  		}
 		for (DataValidationCheckTreeTableNode node:list)
 		{
 			add(node);
 		}
  		
	}

	/**
	 * Returns node followed by its descendants in depth-first pre-order. The node must have a
	 * parent, because the first step removes it from that parent.
	 */
	public static List<DataValidationCheckTreeTableNode> flatten(DataValidationCheckTreeTableNode node)
	{
		List<DataValidationCheckTreeTableNode>retVal=new ArrayList<DataValidationCheckTreeTableNode>();
 		((MutableTreeTableNode)node.getParent()).remove(node);
 		retVal.add(node);
 		List<DataValidationCheckTreeTableNode>list=new ArrayList<DataValidationCheckTreeTableNode>();
 		// The children are copied because the recursive call detaches them from node while it
 		// walks them.
 		list.addAll(node.getChildrenList());
 	 	flatten(list, retVal,1);
 	 	return retVal;
	}

	/**
	 * Each item is detached, appended and given the current depth before its own children are
	 * handled, so the list stays in pre-order.
	 */
	public static void flatten(List<DataValidationCheckTreeTableNode>fromTreeList,List<DataValidationCheckTreeTableNode>toFlatList,int depth)
	{
		for (DataValidationCheckTreeTableNode item:fromTreeList)
		{
			((MutableTreeTableNode)item.getParent()).remove(item);
			toFlatList.add(item);
			item.setIndentationCount(depth);
			if ( (item.getChildrenList().isEmpty()) ) 
			{
				continue;
			}
			List<DataValidationCheckTreeTableNode> tempList= new ArrayList<DataValidationCheckTreeTableNode>();
			tempList.addAll(item.getChildrenList());
			int newDepth=depth+1;
	 		flatten(tempList,toFlatList,newDepth);
		}
	}
	
 	/**
 	 * Builds a new list on each call, so callers may change the tree while iterating over it; the
 	 * list is empty when no children list was ever created.
 	 */
 	public List<DataValidationCheckTreeTableNode> getChildrenList()
	{
		List<DataValidationCheckTreeTableNode> toReturn=new  ArrayList<DataValidationCheckTreeTableNode>(); 
		if (children == null) 
		{
			return toReturn;
		}
		DataValidationCheckTreeTableNode treeNode;
		Enumeration<?> e= children();
		while (e.hasMoreElements()) 
		{
			treeNode =(DataValidationCheckTreeTableNode)e.nextElement();
			toReturn.add(treeNode);
		}
		return toReturn;
	}	
	/**
	 * Only nodes with an inventory are considered, and the first case-insensitive match on trimmed
	 * names wins.
	 */
	private DataValidationCheckTreeTableNode getSibling(List<DataValidationCheckTreeTableNode> children,String name)
	{
		for (DataValidationCheckTreeTableNode childNode:children)
		{
			if ((childNode.getInventory()!=null)&&(childNode.getInventory().getName().trim().equalsIgnoreCase(name.trim())))
			{
				return childNode;
			}
 		}
		return null;
	}
	public void setInventory(Inventory inventory)
	{
		this.inventory = inventory;
	}

	public Inventory getInventory()
	{
		return inventory;
	}

	public ExecutionStatusTreeTableNode createInstance(String nodeName, int taskId, String nodePath)
	{
		return null;
	}
	
	public int getIndentationCount() 
	{
		return indentationCount;
	}
 
	public void setIndentationCount(int indentationCount) 
	{
		this.indentationCount = indentationCount;
	}
	
	/**
	 * The case-insensitive TreeSet keeps only one of several names that differ only in case. A
	 * node whose children list was never created contributes nothing, not even its own name.
	 */
	public Set<String> getAllNavigationNameSet()
	{
		TreeSet<String> toReturn= new TreeSet<String>(String.CASE_INSENSITIVE_ORDER);
		if (children == null) 
		{
			return toReturn;
		}
		String navName=CheckTreeUtils.getNavigationName(getName(),(children!=null));
		if (navName!=null)
		{
			toReturn.add(navName);
		}
		DataValidationCheckTreeTableNode treeNode;
		Enumeration<?> e= children();
		while (e.hasMoreElements()) {
			treeNode =(DataValidationCheckTreeTableNode)e.nextElement();
			toReturn.addAll(treeNode.getAllNavigationNameSet());
		}
		return toReturn;
	}
	
	/**
	 * The grid title joins the parent's name and the inventory name: parent "Script A" with
	 * inventory "ITEMS" gives "Script A / ITEMS". A parent and an inventory are required. Settings
	 * are read from the panels only when the action is created, so later panel changes do not
	 * reach an existing action.
	 */
	public void createValidationDataAction(ValidateMain validateMain)throws Exception{
		DataValidationCheckTreeTableNode parentNode=(DataValidationCheckTreeTableNode)getParent();
		String  scriptName=parentNode.getName();
		String dataGridTitle=scriptName+" / "+inventory.getName();
		if (validationDataAction==null){
			validationDataAction = new ValidationDataAction(validateMain,this, inventory,dataGridTitle,
					navigationName,
					validateMain.getDataValidationPackagesSelectionPanel().getBR100PackageFile(),
					validateMain.getDataValidationExecutionPanel().getOptionsPanel().isCacheExternalLookups(),
					validateMain.getDataValidationEBSPropertiesValidationPanel().getEnvironmentValidationPanel().getEnvironmentPropertiesMap(),
					validateMain.getDataValidationExecutionPanel().getDataValidationInvStatusPanel().getAllNavigationNamesUsedInScenarioSet());
			validationDataAction.initComponents();	
		}
	}
	
	/**
	 * Synchronized on the node, so concurrent opens through this method create at most one action.
	 */
	public synchronized void openDataGrid(ValidateMain validateMain) throws Exception
	{

		if (validationDataAction==null)
		{
			createValidationDataAction(validateMain);
		}
		validationDataAction.openDataGrid();	
	}

	public ValidationDataAction getValidationDataAction() {
		return validationDataAction;
	}

	public boolean isNodeToRemove()
	{
		return isNodeToRemove;
	}

	public void setNodeToRemove(boolean isNodeToRemove)
	{
		this.isNodeToRemove = isNodeToRemove;
	}

	public void setValidationDataAction(ValidationDataAction validationDataAction)
	{
		this.validationDataAction = validationDataAction;
	}
	
	/**
	 * Walks in pre-order, this node first, over the children recorded by backupChildren rather
	 * than the current ones; with no record it returns only this node.
	 */
	public List<DataValidationCheckTreeTableNode> getAllChildrenFlatList()
	{
		List<DataValidationCheckTreeTableNode> toReturn=new  ArrayList<DataValidationCheckTreeTableNode>(); 
		toReturn.add(this);
		if (originalChildren == null) 
		{
			return toReturn;
		}
		for (ExecutionStatusTreeTableNode node:originalChildren)
		{
			DataValidationCheckTreeTableNode treeNode =  (DataValidationCheckTreeTableNode)node;
			List<DataValidationCheckTreeTableNode> list = treeNode.getAllChildrenFlatList();
			toReturn.addAll(list);
		}
		return toReturn;
	}	

	/**
	 * Walks the current children in pre-order and records each node's depth. Example: called on
	 * the root with 0, the root gets 0, its children 1 and its grandchildren 2.
	 */
	public List<DataValidationCheckTreeTableNode> getAllCurrentChildrenList(int indentation)
	{
		tempIndentationCount=indentation;
		List<DataValidationCheckTreeTableNode> toReturn=new  ArrayList<DataValidationCheckTreeTableNode>(); 
		toReturn.add(this);
		if (children == null) 
		{
			return toReturn;
		}
		DataValidationCheckTreeTableNode treeNode;
		Enumeration<?> e= children();
		while (e.hasMoreElements()) 
		{
			treeNode =(DataValidationCheckTreeTableNode)e.nextElement();
			int newIndentation=indentation+1;
			List<DataValidationCheckTreeTableNode> list = treeNode.getAllCurrentChildrenList(newIndentation);
			toReturn.addAll(list);
		}
		return toReturn;
	}	

	/**
	 * Recurses through the recorded children, so backupChildren must run first for descendants to
	 * be reached. The name only reaches a grid action that is created after this call.
	 */
	public void setNavigationNames()
	{
		if (inventory!=null)
		{
			
			DataValidationCheckTreeTableNode parentNode = (DataValidationCheckTreeTableNode)getParent();
			if (parentNode!=null)
			{
				navigationName = CheckTreeUtils.getNavigationNameForNavNode(parentNode.getName());
			}
		}
		if (originalChildren!=null)
		{
			for (ExecutionStatusTreeTableNode node:originalChildren)
			{
				DataValidationCheckTreeTableNode treeNode =  (DataValidationCheckTreeTableNode)node;
				treeNode.setNavigationNames();
			}
		}
	}

	public void setNavigationName(String navigationName) {
		this.navigationName = navigationName;
	}

	public String getNavigationName() {
		return navigationName;
	}
	
	public String getToolTipText()
	{
		if (toolTipText==null)
		{
			initToolTipText();	
		}
		return toolTipText;
	}

	/**
	 * For an inventory node, looks up the validation XML file by node name in the rules folder and
	 * shows its path and revision. If the lookup throws, the tooltip is left as an empty html
	 * wrapper. A grouping node shows how many tables its recorded subtree holds.
	 */
	private void initToolTipText()
	{
		StringBuffer buffer = new StringBuffer("");
		buffer.append("<html>");
		if (inventory!=null)
		{
			try 
			{
				File validationInventoryXMLFile = ValidationDataGridUtils.getValidationInventoryXMLFile(validateMain.getValidationRulesFolder(), getName());
				if (validationInventoryXMLFile==null)
				{
					buffer.append("No Validation file defined.");	
				} else
				{
					String fileName=validationInventoryXMLFile.getAbsolutePath();
					String revisionNumber = FileUtils.getSubversionRevisionNumberFromXMLFile(validationInventoryXMLFile);
					buffer.append("Validation file: ").append(fileName).append("<br>");	
					buffer.append("Validation file revision number: ").append(revisionNumber).append("<br>");
				}
			} catch (Exception e)
			{
				FileUtils.printStackTrace(e);
			}
		} else
		{
			buffer.append("This node contains "+ getInventoriesCount() +" tables.").append("<br>");	
			buffer.append("</html>");
			toolTipText=buffer.toString();	
			return;
		}
 	 
		buffer.append("</html>");
		toolTipText=buffer.toString();
	}

	/**
	 * Counts descendants that have an inventory, not this node itself, over the recorded children.
	 * Example: A > B (inventory), C (inventory) > D (inventory) gives 3 for A.
	 */
	public int getInventoriesCount() 
	{
		if (originalChildren==null)
		{
			return 0;
		}
		int totalCount=0;
		for (ExecutionStatusTreeTableNode node:originalChildren)
		{
			DataValidationCheckTreeTableNode dataValidationCheckTreeTableNode =  (DataValidationCheckTreeTableNode)node;
			if (dataValidationCheckTreeTableNode.getInventory()!=null)
			{
				totalCount++;
			} 
			totalCount=totalCount+dataValidationCheckTreeTableNode.getInventoriesCount();
		}
		return totalCount;
	}
	
	
	/**
	 * An inventory node counts 1 while its status starts with PROCESSING; a grouping node sums its
	 * current children.
	 */
	public int getProcessingTaskCount() 
	{
		if (inventory!=null){
			if (status.startsWith("PROCESSING"))
			{
				return 1;
			}
			else
			{
				return 0;
			}
		}
		Enumeration<?> children = children();
		int total=0;
		DataValidationCheckTreeTableNode child;
		while (children.hasMoreElements())
		{
			child=(DataValidationCheckTreeTableNode)children.nextElement();
			total=total+child.getProcessingTaskCount();
		} 
		return total;
	}
	
	/*
	 * Returns the status of this node's executed table if there is one
	 * otherwise it returns a count of this node's tasks
	 */
	public String getStatus()
	{
		if (taskId!=-1)
		{
			return status;
		}
		// Example: 3 of 5 tasks completed with 1 error and 1 processing gives "3 / 5 Tasks.
		// Processing. 1 error(s).". With no tasks at all the result is "0 / 0 Tasks. Success.".
		String message = "";
		int allTaskCount=getAllTaskCount();
 		int completedTaskCount=getCompletedTaskCount();
		int errorCount=getErrorTaskCount();
		int warningCount=getWarningTaskCount();
		int processingCount = getProcessingTaskCount();
		message=completedTaskCount+" / "+allTaskCount+" Tasks.";
		if ((errorCount==0)&&(allTaskCount==completedTaskCount))
		{
			message+=" Success.";
		}else if (processingCount>0)
		{
			message+=" Processing."; 
		}
		if (errorCount>0)
		{
			message+=" "+errorCount+" error(s).";
		}
		if (warningCount>0)
		{
			message+=" "+warningCount+" warning(s).";
		}
		// The summary is stored so the status field holds the text computed last.
		status=message;
		return message;
	}

	public String getExecutionTimeMessage()
	{
		return "";
	}
	
	public void setExecutionJob(Job job)
	{
		this.executionJob = job;	
	}

	public void setStatus(String status)
	{
		this.status = status;
	}
 
	public int getTempIndentationCount()
	{
		return tempIndentationCount;
	}
	 
}
