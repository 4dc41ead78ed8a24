/*
 * Shows validation status for the selected inventories as a check-box tree table, with a header
 * panel, a card area and a label for the selected row. showStatusPanel builds everything: the tree
 * from the selected inventories and item paths, an optional "n/a" branch, the table manager, the
 * layout and a repaint thread, so most other methods need it to have run first. Clicking the
 * Action column opens a node's data grid and records it under its inventory name, so that
 * reloadDataGrids and closeDataGrids can reach it later. The other methods read or reset check
 * states, filter and restore nodes, and export status data.
 */
package com.pritetec.validate.gui;

import com.pritetec.client.common.Job;
import com.pritetec.client.common.gui.CheckTreeUtils;
import com.pritetec.client.common.gui.ExecutionStatusTreeTable;
import com.pritetec.client.common.gui.datagrid.DataGridConstants;
import com.pritetec.client.common.gui.datagrid.inventory.InventoryDataGridUtils;
import com.pritetec.client.common.util.FileUtils;
import com.pritetec.client.common.util.GUIUtils;
import com.pritetec.configurator.domain.Inventory;
import com.pritetec.validate.ValidateMain;
import com.pritetec.validate.gui.validationgrid.ValidationDataGridUtils;
import com.pritetec.validate.utils.DataValidationFileUtils;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Desktop;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.table.TableColumn;
import javax.swing.tree.TreePath;

import org.jdesktop.swingx.treetable.DefaultTreeTableModel;

@SuppressWarnings("serial")
public class DataValidationInvStatusPanel extends JPanel
{
	
	private DataValidationExecutionPanel dataValidationExecutionPanel;
	private DataValidationExecutionHeaderPanel dataValidationExecutionHeaderPanel;
	private DataValidationCheckTreeTableManager allStatusDataValidationCheckTreeTableManager;
	private DataValidationCheckTreeTableNode allStatusRootNode;
	private DataValidationStatusTreeTable allStatusTreeTable;
	/**
	 * The Action column is the fifth of the five column names built in
	 * getDataValidationCheckTreeTableManager. It is the only editable column, and only clicks in
	 * it open a grid.
	 */
	public static final int ACTION_COLUMN_INDEX = 4;
	
	/**
	 * Job Id and Time are also given a minimum and maximum of one pixel in setColumnWidths, so
	 * they stay collapsed; the other widths are only preferred sizes.
	 */
	private static final int JOB_ID_COLUMN_WIDTH = 1;
	private static final int PATH_COLUMN_WIDTH = 260;
	private static final int STATUS_COLUMN_WIDTH = 80;
	private static final int EXECUTION_TIME_COLUMN_WIDTH = 1;
	private static final int ACTION_COLUMN_WIDTH = 30;

	private JPanel mainPanel;
	private JPanel centerAllStatusPanel;
	private JPanel centerErrorStatusPanel;
	private JPanel southPanel;
	protected JLabel selectedRowLabel;
	/**
	 * Set by lockAll and unlockAll through setComponentsEnabled; isEnabled() returns this flag
	 * instead of the Swing enabled state.
	 */
	private boolean isEnabled;
	/**
	 * Built lazily by sequenceNavigations; it stays cached until that method runs again.
	 */
	private Map<String,Integer> navigationsSequenceMap;
	
	/**
	 * Grids opened from this panel, keyed by inventory name and then by navigation name;
	 * closeDataGrids and reloadDataGrids walk these entries.
	 */
	private Map<String,Map<String,DataValidationCheckTreeTableNode>> listOfCreatedDataGridNodesMap;
	/**
	 * The synthetic "n/a" branch is kept so that a later
	 * addNANodesDataValidationCheckTreeTableRootNode call can remove it from the model before
	 * adding a new one.
	 */
	private DataValidationCheckTreeTableNode naNode;
	private Thread refreshTableThread;
	
	/**
	 * Only the grid map is created here; the tree, table and layout are built by showStatusPanel.
	 */
	public DataValidationInvStatusPanel(DataValidationExecutionPanel dataValidationExecutionPanel)
	{
		this.dataValidationExecutionPanel = dataValidationExecutionPanel;
		setLayout(new BorderLayout());
		isEnabled = true; 
		listOfCreatedDataGridNodesMap = new HashMap<String,Map<String,DataValidationCheckTreeTableNode>>();
	}
	
	public void showStatusPanel()
			throws
				Exception
	{	
		// The old n/a node belongs to the previous tree, so it is cleared to stop it being removed
		// from the new model.
		naNode = null;
		// Open grids point at nodes of the tree about to be replaced, so they are closed and
		// forgotten first.
		closeDataGrids();
		// Removing the old main panel keeps repeated calls from stacking panels in this
		// BorderLayout.
		if ( mainPanel != null )
		{
			remove(mainPanel);
		}
		mainPanel = new JPanel();
		add(mainPanel);
		mainPanel.setLayout(new BoxLayout(mainPanel,BoxLayout.Y_AXIS));
		mainPanel.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
		
		CardLayout cardLayout = new CardLayout();
		JPanel cardComponentPanel = new JPanel(cardLayout);
		
		Map<String,Inventory> inventoriesMap = ((ValidateMain)dataValidationExecutionPanel.getSwiftGUIMain()).getDataValidationPackagesSelectionPanel().getInventoriesMap();
		allStatusRootNode = DataValidationFileUtils.getDataValidationCheckTreeTableNode(
				(ValidateMain)dataValidationExecutionPanel.getSwiftGUIMain(),
				inventoriesMap,
				((ValidateMain)dataValidationExecutionPanel.getSwiftGUIMain()).getDataValidationPackagesSelectionPanel().getItemPaths());
        allStatusDataValidationCheckTreeTableManager = getDataValidationCheckTreeTableManager(allStatusRootNode);
        allStatusTreeTable = allStatusDataValidationCheckTreeTableManager.getTreeTable();
        
        // The n/a branch is added before backupChildren, so restoreAllNodes brings it back after
        // filtering.
        addNANodesDataValidationCheckTreeTableRootNode();
        // This snapshot is what restoreAllNodes restores after removeSuccessNodes has pruned the
        // tree.
        allStatusRootNode.backupChildren();
        allStatusRootNode.setNavigationNames();
        
		// The header receives the card layout and its panel so it can switch between the
		// "allStatus" and "errorStatus" cards registered below.
		dataValidationExecutionHeaderPanel = new DataValidationExecutionHeaderPanel(this,cardLayout,cardComponentPanel,allStatusTreeTable,allStatusRootNode);
		
		centerAllStatusPanel = new JPanel();
		centerAllStatusPanel.setLayout(new BorderLayout());
		
		centerAllStatusPanel.add(new JScrollPane(allStatusTreeTable));
		
		centerErrorStatusPanel = new JPanel();
		centerErrorStatusPanel.setLayout(new BorderLayout());
		
		cardComponentPanel.add(centerAllStatusPanel,"allStatus");
		cardComponentPanel.add(centerErrorStatusPanel,"errorStatus");
		
		selectedRowLabel = new JLabel("Select a row to display its status.");
		southPanel = new JPanel();
		southPanel.add(selectedRowLabel);
		mainPanel.add(dataValidationExecutionHeaderPanel);
		mainPanel.add(cardComponentPanel);
		mainPanel.add(southPanel);

		cardLayout.show(cardComponentPanel,"allStatus");
		// Starts the periodic repaint; any thread left from an earlier call is interrupted first.
		refreshTableThread();
	}
	
	/**
	 * On a click outside the Action column, or on a node whose task id is -1, the status text from
	 * column 2 is shown in the bottom label; otherwise the node's grid is opened and recorded.
	 */
	private void attachActionListener(final ExecutionStatusTreeTable treeTable)
	{
		treeTable.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent me) {
				int row = treeTable.rowAtPoint(me.getPoint());
				int column = treeTable.columnAtPoint(me.getPoint());
				DataValidationCheckTreeTableNode node = (DataValidationCheckTreeTableNode)CheckTreeUtils.getExecutionStatusTreeTableNode(treeTable, row);
				if ( (node == null) ||  (node.getTaskId() == -1) || (column != ACTION_COLUMN_INDEX) ){
					// A click on empty space gives a null node, so the label then shows an empty
					// message.
					String msg = node == null ? "" : (String)allStatusTreeTable.getTreeTableModel().getValueAt(node,2);
					selectedRowLabel.setText("<html>Selected row message: "+msg+"");
					return;
				}
				try {
					// The grid is opened first, so it is recorded only if opening did not throw; a
					// later grid with the same inventory and navigation name replaces the earlier
					// entry.
					node.openDataGrid((ValidateMain)dataValidationExecutionPanel.getSwiftGUIMain());
					Map<String,DataValidationCheckTreeTableNode> nodesMap = listOfCreatedDataGridNodesMap.get(node.getInventory().getName());
					if ( nodesMap == null ) {
						nodesMap = new HashMap<String,DataValidationCheckTreeTableNode>();
						listOfCreatedDataGridNodesMap.put(node.getInventory().getName(),nodesMap);
					}
					nodesMap.put(node.getNavigationName(),node);
				} catch (Exception e1)
				{
                	FileUtils.printStackTrace(e1);
					GUIUtils.popupErrorMessage(e1.getMessage());
				}
			}
		});			
	}
	
	/**
	 * Static so that refreshColumnsWidth can apply it again after the model changes; it assumes
	 * the table has at least five columns.
	 */
	private static void setColumnWidths(ExecutionStatusTreeTable executionStatusTreeTable)
		throws
			Exception
	{
		//These sizes should fit into your main table area with scroll panes
		int defaultColumnWidth=1;
		TableColumn column = executionStatusTreeTable.getTableHeader().getColumnModel().getColumn(1);
		column.setPreferredWidth(PATH_COLUMN_WIDTH);

		column = executionStatusTreeTable.getTableHeader().getColumnModel().getColumn(0);
		column.setPreferredWidth(JOB_ID_COLUMN_WIDTH);
		column.setMinWidth(defaultColumnWidth);
		column.setMaxWidth(defaultColumnWidth);
		
		column = executionStatusTreeTable.getTableHeader().getColumnModel().getColumn(2);
		column.setPreferredWidth(STATUS_COLUMN_WIDTH);
		
		column = executionStatusTreeTable.getTableHeader().getColumnModel().getColumn(3);
		column.setPreferredWidth(EXECUTION_TIME_COLUMN_WIDTH);
		column.setMinWidth(defaultColumnWidth);
		column.setMaxWidth(defaultColumnWidth);

		column = executionStatusTreeTable.getTableHeader().getColumnModel().getColumn(ACTION_COLUMN_INDEX);
		column.setPreferredWidth(ACTION_COLUMN_WIDTH);
	}
    /**
     * Builds the five-column model over the root node with only the Action column editable, then
     * sets up the hierarchical tree renderer, the Open button editor, the widths and the click
     * listener.
     */
    private DataValidationCheckTreeTableManager getDataValidationCheckTreeTableManager(DataValidationCheckTreeTableNode rootNode)
			throws
				Exception
    {
        List<String> columnNames = new ArrayList<String>();
        columnNames.add("Job Id");
        columnNames.add("Path");
        columnNames.add("Status");
        columnNames.add("Time");
        columnNames.add("Action");

        boolean[] editableColumnIndexes = new boolean[columnNames.size()];
        editableColumnIndexes[ACTION_COLUMN_INDEX] = true;
        
        DataValidationCheckTreeTableModel dataValidationCheckTreeTableModel = new DataValidationCheckTreeTableModel(
        		rootNode,
        		columnNames,
        		1,
        		editableColumnIndexes);
        DataValidationStatusTreeTable treeTable = new DataValidationStatusTreeTable(dataValidationCheckTreeTableModel);
        treeTable.getTableHeader().setReorderingAllowed(false);
        
        // The renderer of the tree column is a JTree, so it is cast to style the hierarchy:
        // tooltips are enabled, the root is hidden and the first row is expanded.
        JTree tree = (JTree) treeTable.getCellRenderer(0, 1);
        ToolTipManager.sharedInstance().registerComponent(tree);
        tree.setRowHeight(20);
        tree.setRootVisible(false);
        tree.expandRow(0);
        
        // The custom tree UI gets this panel, and its indent is set only after it is installed on
        // the tree.
        DataValidationWindowsTreeUI ui = new DataValidationWindowsTreeUI(this);
        tree.setUI(ui);
        ui.setLeftChildIndent(15);
        
        DataValidationCheckTreeTableManager dataValidationCheckTreeTableManager = 
        		new DataValidationCheckTreeTableManager(this,treeTable, tree);
        treeTable.getTableHeader().getColumnModel().getColumn(ACTION_COLUMN_INDEX).setCellEditor(
        		new DataValidationCheckTreeTableActionButtonEditor(treeTable,new JCheckBox(),"Open"
        				,ACTION_COLUMN_INDEX));
        
        setColumnWidths(treeTable);
        attachActionListener(treeTable);
        return dataValidationCheckTreeTableManager;
    }
    
    public List<TreePath> getAllCheckedPaths()
    {
    	return CheckTreeUtils.getAllCheckedPaths(allStatusDataValidationCheckTreeTableManager.getCheckTreeSelectionModel()
    			,allStatusDataValidationCheckTreeTableManager.getTree());
    }
    
    /**
     * Collects checked nodes that have an inventory, skipping grouping nodes and any repeated node
     * path. Each kept node is inserted at the front, so the order is reversed; for example,
     * checked paths A, B, A give [B, A].
     */
    public List<DataValidationCheckTreeTableNode> getCheckedNodes()
    {
    	List<TreePath> checkedPaths = getAllCheckedPaths();
    	Set<String> nodesPath = new HashSet<String>();
    	List<DataValidationCheckTreeTableNode> toReturn = new ArrayList<DataValidationCheckTreeTableNode>();
    	for (TreePath checkedPath : checkedPaths)
    	{
    		DataValidationCheckTreeTableNode node = (DataValidationCheckTreeTableNode)checkedPath.getLastPathComponent();
    		if ( ( node.getInventory() != null ) && ( ! nodesPath.contains(node.getNodePath()) ) )
    		{
    			nodesPath.add(node.getNodePath());
    			toReturn.add(0,node);
    		}
    	}
    	return toReturn;
    }
    
	/**
	 * All check boxes are cleared first, so only the given paths end up checked.
	 */
	public void restoreSelectedPaths(Map<String,String> selectedPaths)
	{
		CheckTreeUtils.setAllPathsSelection(allStatusDataValidationCheckTreeTableManager.getTree(),allStatusDataValidationCheckTreeTableManager.getCheckTreeSelectionModel(),false);
		CheckTreeUtils.restoreSelectedPaths(allStatusDataValidationCheckTreeTableManager.getTree(),allStatusDataValidationCheckTreeTableManager.getCheckTreeSelectionModel(),selectedPaths);
		allStatusDataValidationCheckTreeTableManager.getTreeTable().repaint();
	}
	
   	public void selectAllPaths()
	{
    	CheckTreeUtils.setAllPathsSelection(allStatusDataValidationCheckTreeTableManager.getTree(),allStatusDataValidationCheckTreeTableManager.getCheckTreeSelectionModel(),true);
	}
	
	/**
	 * Synchronized on the panel, so status writes into column 2 from several threads happen one at
	 * a time.
	 */
	public synchronized void updateExecutionStatus(DataValidationCheckTreeTableNode dataValidationCheckTreeTableNode,String status)
	{
		dataValidationCheckTreeTableNode.setValueAt(status, 2);
	}
	
	public Set<String> getAllNavigationNamesUsedInScenarioSet()
	{
		return allStatusRootNode.getAllNavigationNameSet();
	}
	
	public Map<String, Integer> getNavigationsSequenceMap()
			throws Exception
	{
		if (navigationsSequenceMap == null)
		{
			sequenceNavigations();
		}
		return navigationsSequenceMap;
	}
	
	/**
	 * Gives each distinct navigation name the index of its first appearance in the flat child
	 * list, ignoring case and skipping null names. For example, "Orders", null, "orders", "Items"
	 * map to Orders=0 and Items=1.
	 */
	public void sequenceNavigations()
			throws Exception
	{
		List<DataValidationCheckTreeTableNode> list = allStatusRootNode.getAllChildrenFlatList();
		int counter = 0;
		navigationsSequenceMap = new TreeMap<String, Integer>(String.CASE_INSENSITIVE_ORDER);
		for (DataValidationCheckTreeTableNode node : list)
		{
			if (node.getNavigationName() == null)
			{
				continue;
			}

			// Because the map ignores case, a name that differs only in case counts as already
			// sequenced.
			Integer sequence = navigationsSequenceMap.get(node.getNavigationName());
			if (sequence != null)
			{
				continue;
			}
			navigationsSequenceMap.put(node.getNavigationName(), counter++);
		}
	}
	
	/**
	 * Prunes the displayed tree through the model so that only error nodes remain; the full tree
	 * is still available from the backup made in showStatusPanel.
	 */
	public void removeSuccessNodes()
	{
		try
		{
			DefaultTreeTableModel defaultTreeTableModel = (DefaultTreeTableModel)allStatusTreeTable.getTreeTableModel();
			allStatusRootNode.keepErrorNodes(defaultTreeTableModel);
		} catch (Exception e)
		{
			FileUtils.printStackTrace(e);
			GUIUtils.popupErrorMessage(e.getMessage());
		}		
	}
	
	/**
	 * Restores the backed-up children, then resets the root so the model redraws the whole tree;
	 * the column widths are applied again afterwards.
	 */
	public void restoreAllNodes()
	{
		try
		{
			allStatusRootNode.restoreChildren();
			DefaultTreeTableModel defaultTreeTableModel = (DefaultTreeTableModel)allStatusTreeTable.getTreeTableModel();
			defaultTreeTableModel.setRoot(allStatusRootNode);
			refreshColumnsWidth();
		} catch (Exception e)
		{
			FileUtils.printStackTrace(e);
			GUIUtils.popupErrorMessage(e.getMessage());
		}		
	}
	
	/**
	 * Each call starts a new short-lived thread; any failure is only printed.
	 */
	public void refreshColumnsWidth()
	{
		Runnable r = new Runnable()
		{
			public void run()
			{
				try
				{
					// This runs on a separate thread, so the wait lets the table finish relaying
					// out before the widths are applied on the event thread.
					Thread.sleep(200); //Need to let the screen update first.
					SwingUtilities.invokeAndWait(() -> {
						try
						{
							setColumnWidths(allStatusTreeTable);
						} catch (Exception e)
						{
							e.printStackTrace();
						}
					});
				} catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		};
		Thread t = new Thread(r);
		t.start();
	}
	
	/**
	 * Locks the header controls and clears the enabled flag; unlockAll reverses both.
	 */
	public void lockAll()
	{
		dataValidationExecutionHeaderPanel.lockAll();
		setComponentsEnabled(false);
		
	}
	
	public void unlockAll()
	{
		dataValidationExecutionHeaderPanel.unlockAll();
		setComponentsEnabled(true);
	}
	
	public void setComponentsEnabled(boolean isEnabled)
	{
		this.isEnabled = isEnabled;
	}
	
	public boolean isEnabled()
	{
		return isEnabled;
	}
	
	public DataValidationExecutionPanel getDataValidationExecutionPanel()
	{
		return dataValidationExecutionPanel;
	}

	/**
	 * An enabled Start button is used as the sign that validation has finished; while it is
	 * disabled, the export is refused with a message.
	 */
	public void exportErrorGridStatuses()
			throws
				Exception
	{
		if ( ! getDataValidationExecutionPanel().isStartButtonEnabled() )
		{
			GUIUtils.popupInformationMessage("Please wait for the validation to complete.");
			return;
		}
		ValidationDataGridUtils.exportErrorsGrids((ValidateMain)dataValidationExecutionPanel.getSwiftGUIMain(),allStatusRootNode);
	}
	
	/**
	 * Every node with an inventory goes back to "UNPROCESSED" and receives the same new, empty
	 * task-id-to-job map created for this pass.
	 */
	public void resetStatusAllNodes()
	{
		List<DataValidationCheckTreeTableNode> nodes = allStatusRootNode.getAllChildrenFlatList();
		Map<Integer,Job> taskIdToExecutionWorkerMap = new HashMap<Integer,Job>();
		
		for ( DataValidationCheckTreeTableNode node : nodes )
		{
			if ( node.getInventory() != null )
			{
				dataValidationExecutionPanel.getDataValidationInvStatusPanel().updateExecutionStatus(node, "UNPROCESSED");
				node.setExecutionJob(taskIdToExecutionWorkerMap);
			}
		}
	}
	
	public void refreshTableThread()
	{
		// This repaints every 500 ms until the thread is interrupted, so status changes made off
		// the table show up without explicit repaint calls. Each call stops the thread of the
		// previous call and starts a new one.
		if (refreshTableThread != null)
		{
			refreshTableThread.interrupt();
		}
		// The loop ends only when sleep is interrupted. The manager field is read on every pass,
		// so after a rebuild it repaints the current table.
		Thread t = new Thread(){
			public void run(){
		        try
				{
					while (true)
					{
						allStatusDataValidationCheckTreeTableManager.getTreeTable().repaint();
			            Thread.sleep(500);
					}
				} catch (InterruptedException e)
				{					
					FileUtils.printStackTrace(e);
				}
			}
		};
        t.start();
        refreshTableThread = t;
	}

	/**
	 * Closes the grid controller of every recorded node, across all inventories.
	 */
	public void closeDataGrids()
	{
		Iterator<String> iteratorInv = listOfCreatedDataGridNodesMap.keySet().iterator();
		while ( iteratorInv.hasNext() )
		{
			String key = iteratorInv.next();
			Map<String,DataValidationCheckTreeTableNode> nodesMap = listOfCreatedDataGridNodesMap.get(key);
			if ( nodesMap != null )
			{
				Iterator<String> iterator = nodesMap.keySet().iterator();
				while ( iterator.hasNext() )
				{
					key = iterator.next();
					DataValidationCheckTreeTableNode node = nodesMap.get(key);
					node.getValidationDataAction().getValidationDataGridController().close();
				}
			}
		}
		// Closed grids are forgotten, so a later reload does not refresh them.
		listOfCreatedDataGridNodesMap.clear();
	}
		
	/**
	 * Refreshes every grid recorded for the inventory and resets its status label, except the grid
	 * whose node path matches the given node, ignoring case. A null node means all of them are
	 * refreshed, and an inventory with no recorded grid does nothing.
	 */
	public void reloadDataGrids(DataValidationCheckTreeTableNode dataValidationCheckTreeTableNodeToIgnore,String inventoryName)
			throws Exception
	{
		Map<String,DataValidationCheckTreeTableNode> nodesMap = listOfCreatedDataGridNodesMap.get(inventoryName);
		if ( nodesMap != null )
		{
			Iterator<String> iterator = nodesMap.keySet().iterator();
			while ( iterator.hasNext() )
			{
				String key = iterator.next();
				DataValidationCheckTreeTableNode node = nodesMap.get(key);
				if ( ( dataValidationCheckTreeTableNodeToIgnore != null ) && ( node.getNodePath().equalsIgnoreCase(dataValidationCheckTreeTableNodeToIgnore.getNodePath()) ) )
				{
					continue;
				}
				node.getValidationDataAction().getValidationDataGridController().refreshGrid(true);
				GUIUtils.resetLabel(node.getValidationDataAction().getValidationDataGridController().getInventoryDataGridFrame().getStatusLabel());
			}
		}
	}
	
	/**
	 * Writes the displayed nodes as Path and Status rows to a timestamped XLSX file in the export
	 * folder, then opens it with the desktop's default application.
	 */
	public void exportTree()
			throws Exception
	{
		List<DataValidationCheckTreeTableNode> allNodes = allStatusRootNode.getAllCurrentChildrenList(0);
		List<String[]> rows = new ArrayList<String[]>();
		for ( DataValidationCheckTreeTableNode node : allNodes )
		{
			// Nodes without a node path are left out of the export.
			if ( node.getNodePath() == null )
			{
				continue;
			}
			String[] row = new String[2];
			int indentation = node.getTempIndentationCount();
			// Indentation is "-" followed by three spaces per level; for example, a count of 2
			// gives "-" plus six spaces before the name.
			String ind = "-";
			for (int i=0;i<indentation;i++){
				ind += "   ";
			}
			String path = ind+node.getName();
			row[0] = path;
			row[1] = node.getStatus();
			rows.add(row);
		}
		String[] headerRow = new String[2];
		headerRow[0] = "Path";
		headerRow[1] = "Status";
		// The header row is added after the loop, at index 0, so it comes before every data row.
		rows.add(0, headerRow);
		DataGridConstants.EXPORT_GRID_STATUS_TEMP_FOLDER.mkdirs();
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy_HHmmss");
		String dateStr = sdf.format(cal.getTime());
		File tempFile = new File(DataGridConstants.EXPORT_GRID_STATUS_TEMP_FOLDER,"Validation_tree_export-"+dateStr+".xlsx");
		FileUtils.createAndSaveRowsToXLSXFile("Tree Status grid", tempFile, rows);
		Desktop.getDesktop().open(tempFile);
		
	}

	/**
	 * Rebuilds the "n/a" branch from the table names returned by InventoryDataGridUtils, with one
	 * child per name. The previous branch is always removed first; when the set is empty, no new
	 * branch is added.
	 */
	public void addNANodesDataValidationCheckTreeTableRootNode()
			throws
				Exception
	{
		Set<String> tableForNANavigationSet = InventoryDataGridUtils.getTableForNANavigationSet();
		DefaultTreeTableModel defaultTreeTableModel = (DefaultTreeTableModel)allStatusTreeTable.getTreeTableModel();
		if ( naNode != null )
		{
			defaultTreeTableModel.removeNodeFromParent(naNode);
		}
		
		if ( tableForNANavigationSet.isEmpty() )
		{
			return;
		}
		Iterator<String> iterator = tableForNANavigationSet.iterator();
		String nodePath = "n/a";
		// The parent node is built with -1 and each child with 0, so clicking the parent only
		// shows its message.
		naNode = new DataValidationCheckTreeTableNode(
        		(ValidateMain)dataValidationExecutionPanel.getSwiftGUIMain(),
        		"n/a",
        		-1,
        		nodePath);
		Map<String,Inventory> inventoriesMap = ((ValidateMain)dataValidationExecutionPanel.getSwiftGUIMain()).getDataValidationPackagesSelectionPanel().getInventoriesMap();

		while ( iterator.hasNext() )
		{
            String key = iterator.next();
            nodePath = "n/a"+"/"+key;
            DataValidationCheckTreeTableNode node = new DataValidationCheckTreeTableNode(
            		(ValidateMain)dataValidationExecutionPanel.getSwiftGUIMain(),
            		key,
            		0,
            		nodePath);
            naNode.add(node);
            // The inventory is looked up by the table name; a name missing from the map leaves the
            // child with a null inventory.
            node.setInventory(inventoriesMap.get(key));
            node.setNavigationName("n/a");
		}
    	// The branch is inserted at index 1, making it the root's second child.
    	defaultTreeTableModel.insertNodeInto(naNode, allStatusRootNode, 1);
	}
}
