/*
 * Builds a Swing panel that shows a target server's organization hierarchy as a tree next to one
 * label row per level for the entities named in the BR100 inventories, and marks each named entity
 * valid or invalid against the database. initOrganizationChart opens a wait dialog and, once it is
 * open, runs loadOrganizationChart on a new thread. That method resets the id maps and hands this
 * panel to DataValidationDatabaseUtils. It then resolves the BR100 names in the order business
 * group, ledger, COA, legal entity, operating unit, inventory org, builds the tree, and lays out
 * and fills the label rows. When the BR100 lacks a business group or an operating unit, the tree
 * gets check boxes and a mouse listener, and refreshManualSelectionOrgStructure turns the single
 * selected path into manual picks. The name and id getters prefer a manual pick over the BR100
 * name, and the refresh methods rely on a finished load because the tree panel and labels are only
 * created there.
 */
package com.pritetec.validate.gui;

import com.pritetec.client.common.gui.CheckBoxTreePanel;
import com.pritetec.client.common.gui.DefaultTextTreeNode;
import com.pritetec.client.common.gui.TextTreeNode;
import com.pritetec.client.common.gui.TextTreePanel;
import com.pritetec.client.common.gui.TextTreeUI;
import com.pritetec.client.common.util.FileUtils;
import com.pritetec.client.common.util.GUIUtils;
import com.pritetec.validate.ValidateMain;
import com.pritetec.validate.gui.validationgrid.ValidationDataGridUtils;
import com.pritetec.validate.utils.DataValidationDatabaseUtils;
import com.pritetec.validate.utils.DataValidationFileUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.tree.TreePath;

@SuppressWarnings("serial")
public class DataValidationOrgChartSelectionPanel extends JPanel
{
	/**
	 * Owning execution panel. Every lookup of the main window, the BR100 inventories map and the
	 * environment properties goes through its getSwiftGUIMain, cast to ValidateMain.
	 */
	private DataValidationExecutionPanel dataValidationExecutionPanel;
	/**
	 * True when the supported EBS database version starts with "12.". It is read again on each
	 * load, switches the ledger label between "Ledger" and "SOB", and is passed to the BR100 and
	 * database readers.
	 */
	private boolean isR12;
	private JPanel businessGroupPanel;
	private JPanel ledgerPanel;
	private JPanel operatingUnitPanel;
	private TextTreePanel textTreePanel;

	/**
	 * Id-to-name maps for each level, replaced by new empty maps on every load. Names are turned
	 * back into ids through GUIUtils.getInvertedMap.
	 */
	private Map<Integer, String> businessGroupIdToNameMap;
	private Map<Integer, String> ledgerIdToNameMap;
	private Map<Integer, String> ledgerIdToShortNameMap;
	private Map<Integer, String> legalEntityIdToNameMap;
	private Map<Integer, String> operatingUnitIdToNameMap;
	private Map<Integer, String> chartOfAccountIdToNameMap;
	private Map<Integer, String> ioIdToNameMap;
	/**
	 * Parent-id to child-id sets that form the tree's edges; a missing key means the parent has no
	 * children. The ledger-to-COA and IO-to-master sets are only ever read for their first
	 * element.
	 */
	private Map<Integer, Set<Integer>> businessGroupIdToLedgerIdMap;
	private Map<Integer, Set<Integer>> ledgerIdToLegalEntityIdMap;
	private Map<Integer, Set<Integer>> legalEntityIdToOperatingUnitIdMap;
	private Map<Integer, Set<Integer>> ledgerIdToChartOfAccountIdMap;
	private Map<Integer, Set<Integer>> operatingUnitIdToIOIdMap;
	private Map<Integer, Set<Integer>> ioIdToMSTIdMap;

	/**
	 * Business group name resolved from the BR100 by setupBusinessGroup; null when no source
	 * yields one. isNewBusinessGroup says the BR100 creates it, and isExistBusinessGroupInDB says
	 * the name is a key of the inverted database map.
	 */
	private String businessGroupNameBR100;
	/**
	 * Set from the single selected tree path. When non-null it overrides the BR100 name in
	 * getBusinessGroupName, getBusinessGroupId and the label row, and it is cleared on every
	 * selection refresh.
	 */
	private String businessGroupNameManualSelection;
	private boolean isNewBusinessGroup;
	private boolean isExistBusinessGroupInDB;

	/**
	 * Each level has four labels: a header, the BR100 name, the manual pick in blue, and a
	 * validation message. They are created in createBR100Panel, so any refresh before a load would
	 * find them null.
	 */
	private JLabel businessGroupHeaderJLabel;
	private JLabel businessGroupBR100ContentJLabel;
	private JLabel businessGroupManualSelectionContentJLabel;
	private JLabel businessGroupMessageJLabel;

	/**
	 * Same pattern as the business group, plus the ledger short name. setupLegalEntity and the
	 * existing-ledger fallback use the short name to resolve names.
	 */
	private String ledgerNameBR100;
	private String ledgerShortNameBR100;
	private String ledgerNameManualSelection;
	private boolean isNewLedger;
	private boolean isExistLedgerInDB;

	private JLabel ledgerHeaderJLabel;
	private JLabel ledgerBR100ContentJLabel;
	private JLabel ledgerManualSelectionContentJLabel;
	private JLabel ledgerMessageJLabel;

	/**
	 * The COA is not read from a COA column for existing ledgers. It is derived from the ledger's
	 * first COA id, in setupCOA and again for a manually picked ledger.
	 */
	private String coaNameBR100;
	private String coaNameManualSelection;
	private boolean isNewCOA;
	private boolean isExistCOAInDB;

	private JLabel coaHeaderJLabel;
	private JLabel coaBR100ContentJLabel;
	private JLabel coaManualSelectionContentJLabel;
	private JLabel coaMessageJLabel;

	private String legalEntityNameBR100;
	private String legalEntityNameManualSelection;
	private boolean isNewLegalEntity;
	private boolean isExistLegalEntityInDB;

	private JLabel legalEntityHeaderJLabel;
	private JLabel legalEntityBR100ContentJLabel;
	private JLabel legalEntityManualSelectionContentJLabel;
	private JLabel legalEntityMessageJLabel;

	private String operatingUnitNameBR100;
	private String operatingUnitNameManualSelection;
	private boolean isNewOperatingUnit;
	private boolean isExistOperatingUnitInDB;

	private JLabel operatingUnitHeaderJLabel;
	private JLabel operatingUnitBR100ContentJLabel;
	private JLabel operatingUnitManualSelectionContentJLabel;
	private JLabel operatingUnitMessageJLabel;

	/**
	 * Set only when the BR100 names a new inventory org. The child name is cleared when the org is
	 * its own master, leaving only the master row filled.
	 */
	private String inventoryOrgNameBR100;
	private String masterInventoryOrgNameBR100;

	/**
	 * Manual picks at tree depths 5 and 6, the IO master and the IO child under a selected
	 * operating unit.
	 */
	private String inventoryOrgNameManualSelection;
	private String masterInventoryOrgNameManualSelection;

	/**
	 * isMasterOrg is the case-insensitive match of master and org name. isExistInventoryOrgInDB
	 * checks the inventory org's own name, and the master row's message reuses it.
	 */
	private boolean isMasterOrg;
	private boolean isExistInventoryOrgInDB;

	private JLabel masterInventoryOrgHeaderJLabel;
	private JLabel masterInventoryOrgBR100ContentJLabel;
	private JLabel masterInventoryOrgManualSelectionContentJLabel;
	private JLabel masterInventoryOrgMessageJLabel;

	private JLabel inventoryOrgHeaderJLabel;
	private JLabel inventoryOrgBR100ContentJLabel;
	private JLabel inventoryOrgManualSelectionContentJLabel;
	private JLabel inventoryOrgMessageJLabel;

	/**
	 * Per business group IO counters. createOrgChartTree resets them for each group and
	 * addingIOChildNodes adds to them, so they must be fields rather than locals of the tree
	 * builder.
	 */
	private int ioChildForBG;
	private int ioMasterForBG;

	public DataValidationOrgChartSelectionPanel(
				DataValidationExecutionPanel dataValidationExecutionPanel)
	{
		this.dataValidationExecutionPanel = dataValidationExecutionPanel;
		// Stacks the tree section and the BR100 section vertically once a load adds them.
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		setBorder(BorderFactory.createEmptyBorder(10, 5, 5, 5));
		// Default until loadOrganizationChart reads the real version string.
		isR12 = true;
	}

	public void initOrganizationChart()
	{
		// Handed to the database load along with the dialog it sits in, so the wait dialog's text
		// is reachable during loading.
		final JLabel contentLabel = new JLabel(
					"Please wait... initializing the Organization Chart...");

		final JDialog dialog = ValidationDataGridUtils.getDialogWindow(
					((ValidateMain) dataValidationExecutionPanel.getSwiftGUIMain()).getRootFrame(),
					contentLabel);
		// Any exception from the load is printed and shown in a popup instead of escaping the
		// thread. The dialog is still disposed by the load's finally block.
		Runnable r = new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					loadOrganizationChart(dialog, contentLabel);
				} catch (Exception ex)
				{
					FileUtils.printStackTrace(ex);
					GUIUtils.popupErrorMessage(ex.getMessage());
				}
			}
		};
		// The load runs off the calling thread while the dialog is shown. This assumes the dialog
		// is modal, so setVisible blocks until loadOrganizationChart disposes it in its finally
		// block. The load starts once the dialog is open, so its dispose never comes first.
		dialog.addWindowListener(new WindowAdapter()
		{
			@Override
			public void windowOpened(WindowEvent e)
			{
				new Thread(r).start();
			}
		});
		dialog.setVisible(true);
	}

	private void loadOrganizationChart(JDialog dialog, JLabel contentLabel) throws Exception
	{
		try
		{
			// The version check runs first because every BR100 reader and the tree's
			// "Ledger"/"SOB" labels below take isR12 as input.
			isR12 = ((ValidateMain) dataValidationExecutionPanel.getSwiftGUIMain())
						.getDataValidationEBSPropertiesValidationPanel()
						.getSupportedEBSDBVersion().startsWith("12.");
			// Clears components from any earlier load so a reload does not stack a second tree and
			// label list under the first.
			removeAll();
			// New empty maps before the database load, so entries from a previous environment
			// cannot leak into this tree or into the name-to-id lookups.
			businessGroupIdToNameMap = new HashMap<Integer, String>();
			ledgerIdToNameMap = new HashMap<Integer, String>();
			ledgerIdToShortNameMap = new HashMap<Integer, String>();
			legalEntityIdToNameMap = new HashMap<Integer, String>();
			operatingUnitIdToNameMap = new HashMap<Integer, String>();
			chartOfAccountIdToNameMap = new HashMap<Integer, String>();
			ioIdToNameMap = new HashMap<Integer, String>();
			businessGroupIdToLedgerIdMap = new HashMap<Integer, Set<Integer>>();
			ledgerIdToLegalEntityIdMap = new HashMap<Integer, Set<Integer>>();
			legalEntityIdToOperatingUnitIdMap = new HashMap<Integer, Set<Integer>>();
			ledgerIdToChartOfAccountIdMap = new HashMap<Integer, Set<Integer>>();
			operatingUnitIdToIOIdMap = new HashMap<Integer, Set<Integer>>();
			ioIdToMSTIdMap = new HashMap<Integer, Set<Integer>>();
			// Receives this panel, the environment properties and the wait label. The setup steps
			// and createOrgChartTree that follow read the maps above, so they must come after this
			// call.
			DataValidationDatabaseUtils.initializeOrganizationStructure(this,
						((ValidateMain) dataValidationExecutionPanel.getSwiftGUIMain())
									.getDataValidationEBSPropertiesValidationPanel()
									.getEnvironmentValidationPanel().getEnvironmentPropertiesMap(),
						contentLabel, isR12);

			// Order matters: setupCOA reads isNewLedger, ledgerNameBR100 and isExistLedgerInDB
			// from setupLedger, and setupLegalEntity passes the ledger name and short name on to
			// the BR100 readers.
			setupBusinessGroup();
			setupLedger();
			setupCOA();
			setupLegalEntity();
			setupOperatingUnit();
			setupInventoryOrg();

			// Built before any widget so the tree model, with its per-group counts already in the
			// titles, is ready to hand to reloadTree.
			DataValidationOrgChartNode rootNode = createOrgChartTree();

			Box mainPanel = Box.createVerticalBox();
			mainPanel.setBorder(BorderFactory.createEmptyBorder(10, 5, 5, 5));
			add(mainPanel);

			JLabel tsLabel = new JLabel(
						"Targer Server Organization structure (" + ((ValidateMain) dataValidationExecutionPanel
									.getSwiftGUIMain())
									.getDataValidationEBSPropertiesValidationPanel()
									.getSupportedEBSDBVersion() + ") :");
			tsLabel.setFont(GUIUtils.BOLD_SYSTEM_FONT);
			tsLabel.setAlignmentX(JLabel.LEFT_ALIGNMENT);

			JLabel br100Label = new JLabel("Source Organization structure (BR100):");
			br100Label.setFont(GUIUtils.BOLD_SYSTEM_FONT);
			br100Label.setAlignmentX(JLabel.LEFT_ALIGNMENT);

			// Depends on the setup steps having set businessGroupNameBR100 and
			// operatingUnitNameBR100. Selection is only offered when at least one of them is
			// missing.
			boolean isManualSelectionAllowed = isManualSelectionAllowed();
			if (isManualSelectionAllowed)
			{
				// The check-box tree is given this panel through its renderer so the renderer can
				// read the panel's state.
				textTreePanel = new CheckBoxTreePanel(
							new DataValidationOrgChartRadioButtonTreeCellRenderer(this));
			} else
			{
				textTreePanel = new TextTreePanel();
			}
			textTreePanel.setAlignmentX(JPanel.LEFT_ALIGNMENT);

			mainPanel.add(tsLabel);
			mainPanel.add(textTreePanel);
			mainPanel.add(Box.createVerticalStrut(10));
			mainPanel.add(br100Label);

			// Creates the label rows, which must exist before the refresh calls below write their
			// text.
			createBR100Panel(mainPanel);
			refreshBusinessGroupLabels();
			refreshLedgerLabels();
			refreshCOALabels();
			refreshLegalEntityLabels();
			refreshOperatingUnitLabels();
			refreshMasterInventoryOrgLabels();
			refreshInventoryOrgLabels();

			// The last argument is passed as true to the tree panel's reload. The plain tree's
			// renderer and the check-box tree's mouse listener are attached only after this
			// reload.
			textTreePanel.reloadTree(
						dataValidationExecutionPanel.getSwiftGUIMain().getRootFrame(), rootNode,
						true);

			if (textTreePanel instanceof CheckBoxTreePanel)
			{
				// The listener receives this panel, giving it a path back to
				// refreshManualSelectionOrgStructure when the user clicks the tree.
				textTreePanel.getTree().addMouseListener(new DataValidationOrgChartTreeMouseListener(
							textTreePanel.getTree(), this));
			} else
			{
				textTreePanel.getTree()
							.setCellRenderer(new DataValidationOrgChartTreeCellRenderer());
			}

			// Fixes the tree finder's auto-suggest field at 130 by 18 pixels.
			GUIUtils.setComponentDimension(textTreePanel.getTextTreeNodeFinder().getAutoSuggestField(), 130, 18);
		} finally
		{
			// Disposing in finally releases the modal setVisible in initOrganizationChart even
			// when a setup step throws.
			dialog.dispose();
		}
	}

	private void createBR100Panel(Box mainPanel)
	{
		// All seven label rows go into one vertically stacked panel inside a scroll pane, so a
		// long BR100 list scrolls instead of pushing the tree off screen.
		JPanel tempPanel = new JPanel();
		tempPanel.setLayout(new BoxLayout(tempPanel, BoxLayout.Y_AXIS));

		JScrollPane filterScrollPane = new JScrollPane(tempPanel);
		filterScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		filterScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		mainPanel.add(filterScrollPane);

		// Headers use the default font while content, manual pick and message labels are bold.
		// Text stays empty until the refresh methods run.
		businessGroupHeaderJLabel = getLabel("", false);
		businessGroupBR100ContentJLabel = getLabel("", true);
		businessGroupManualSelectionContentJLabel = getLabel("", true);
		businessGroupManualSelectionContentJLabel.setForeground(Color.BLUE);
		businessGroupMessageJLabel = getLabel("", true);
		tempPanel.add(
					getLabelsContainer(businessGroupHeaderJLabel, businessGroupBR100ContentJLabel,
								businessGroupManualSelectionContentJLabel,
								businessGroupMessageJLabel));

		ledgerHeaderJLabel = getLabel("", false);
		ledgerBR100ContentJLabel = getLabel("", true);
		ledgerManualSelectionContentJLabel = getLabel("", true);
		ledgerManualSelectionContentJLabel.setForeground(Color.BLUE);
		ledgerMessageJLabel = getLabel("", true);
		tempPanel.add(
					getLabelsContainer(ledgerHeaderJLabel, ledgerBR100ContentJLabel,
								ledgerManualSelectionContentJLabel, ledgerMessageJLabel));

		coaHeaderJLabel = getLabel("", false);
		coaBR100ContentJLabel = getLabel("", true);
		coaManualSelectionContentJLabel = getLabel("", true);
		coaManualSelectionContentJLabel.setForeground(Color.BLUE);
		coaMessageJLabel = getLabel("", true);
		tempPanel.add(getLabelsContainer(coaHeaderJLabel, coaBR100ContentJLabel,
					coaManualSelectionContentJLabel, coaMessageJLabel));

		legalEntityHeaderJLabel = getLabel("", false);
		legalEntityBR100ContentJLabel = getLabel("", true);
		legalEntityManualSelectionContentJLabel = getLabel("", true);
		legalEntityManualSelectionContentJLabel.setForeground(Color.BLUE);
		legalEntityMessageJLabel = getLabel("", true);
		tempPanel.add(getLabelsContainer(legalEntityHeaderJLabel, legalEntityBR100ContentJLabel,
					legalEntityManualSelectionContentJLabel, legalEntityMessageJLabel));

		operatingUnitHeaderJLabel = getLabel("", false);
		operatingUnitBR100ContentJLabel = getLabel("", true);
		operatingUnitManualSelectionContentJLabel = getLabel("", true);
		operatingUnitManualSelectionContentJLabel.setForeground(Color.BLUE);
		operatingUnitMessageJLabel = getLabel("", true);
		tempPanel.add(getLabelsContainer(operatingUnitHeaderJLabel,
					operatingUnitBR100ContentJLabel, operatingUnitManualSelectionContentJLabel,
					operatingUnitMessageJLabel));

		masterInventoryOrgHeaderJLabel = getLabel("", false);
		masterInventoryOrgBR100ContentJLabel = getLabel("", true);
		masterInventoryOrgManualSelectionContentJLabel = getLabel("", true);
		masterInventoryOrgManualSelectionContentJLabel.setForeground(Color.BLUE);
		masterInventoryOrgMessageJLabel = getLabel("", true);
		tempPanel.add(getLabelsContainer(masterInventoryOrgHeaderJLabel,
					masterInventoryOrgBR100ContentJLabel,
					masterInventoryOrgManualSelectionContentJLabel, masterInventoryOrgMessageJLabel));

		inventoryOrgHeaderJLabel = getLabel("", false);
		inventoryOrgBR100ContentJLabel = getLabel("", true);
		inventoryOrgManualSelectionContentJLabel = getLabel("", true);
		inventoryOrgManualSelectionContentJLabel.setForeground(Color.BLUE);
		inventoryOrgMessageJLabel = getLabel("", true);
		tempPanel.add(getLabelsContainer(inventoryOrgHeaderJLabel, inventoryOrgBR100ContentJLabel,
					inventoryOrgManualSelectionContentJLabel, inventoryOrgMessageJLabel));

	}

	/**
	 * Root, then business groups, ledgers, legal entities, operating units, and IO masters with
	 * their children, following the parent-to-child id sets. Each node keeps the bare entity name
	 * as its internal text, while the visible label may add counts or a COA name; manual selection
	 * reads the internal text.
	 */
	private DataValidationOrgChartNode createOrgChartTree()
	{
		DataValidationOrgChartNode rootNode = new DataValidationOrgChartNode(
					"Organization structure", true);
		rootNode.setInternalTextNode("Organization structure");
		Iterator<Integer> iterator = businessGroupIdToNameMap.keySet().iterator();
		while (iterator.hasNext())
		{
			Integer bgId = iterator.next();
			String bgName = businessGroupIdToNameMap.get(bgId);
			// Per group counters; the ledger, legal entity and operating unit counts are locals,
			// while the two IO counts are fields so addingIOChildNodes can add to them.
			int ledgerCountForBG = 0;
			int legalEntityCountForBG = 0;
			int operatingUnitCountForBG = 0;
			// IO counters are fields, incremented by addingIOChildNodes
			ioMasterForBG = 0;
			ioChildForBG = 0;
			String ledgerLabel = "Ledger";
			if (!isR12)
			{
				ledgerLabel = "SOB";
			}
			// Placeholder title with zero counts. A group with no ledger entry leaves the loop
			// below at the continue and keeps this title, for example "Vision ( Ledger: 0 , LE: 0
			// , OU: 0 , IO MST: 0 , IO: 0 )".
			String title = bgName + " ( " + ledgerLabel + ": " + ledgerCountForBG + " , LE: "
						+ legalEntityCountForBG + " , OU: " + operatingUnitCountForBG
						+ " , IO MST: " + ioMasterForBG + " , IO: " + ioChildForBG + " )";
			DataValidationOrgChartNode businessGroupNode = new DataValidationOrgChartNode(title,
						true);
			businessGroupNode.setInternalTextNode(bgName);
			rootNode.add(businessGroupNode);
			// connecting to ledgers
			Set<Integer> businessGroupIdToLedgerIdSet = businessGroupIdToLedgerIdMap.get(bgId);
			if (businessGroupIdToLedgerIdSet == null)
			{
				continue;
			}
			Iterator<Integer> ledgerIdSet = businessGroupIdToLedgerIdSet.iterator();
			// Counts every ledger id in the set, including ids with no name that the loop then
			// skips without making a node.
			ledgerCountForBG = businessGroupIdToLedgerIdSet.size();

			while (ledgerIdSet.hasNext())
			{
				Integer ledId = ledgerIdSet.next();
				String ledName = ledgerIdToNameMap.get(ledId);
				if (ledName == null)
				{
					continue;
				}
				Set<Integer> coaIdSet = ledgerIdToChartOfAccountIdMap.get(ledId);
				String nodeLabel = ledName;
				if (coaIdSet != null)
				{
					// Only the first COA id in the set is shown. A ledger named "US Primary" with
					// COA "Ops" gets the label "US Primary ( coa: 'Ops' )", while its internal
					// text stays "US Primary" so name lookups still match.
					Integer coaIdInteger = coaIdSet.iterator().next();
					nodeLabel += " ( coa: '" + chartOfAccountIdToNameMap.get(coaIdInteger) + "' )";
				}
				DataValidationOrgChartNode ledgerNode = new DataValidationOrgChartNode(nodeLabel,
							true);
				businessGroupNode.add(ledgerNode);
				ledgerNode.setInternalTextNode(ledName);

				// connecting to legalEntity
				Set<Integer> ledgerIdToLegalEntityIdSet = ledgerIdToLegalEntityIdMap.get(ledId);
				if (ledgerIdToLegalEntityIdSet == null)
				{
					continue;
				}
				// Legal entities are summed over all ledgers of the group, so one entity reached
				// from two ledgers counts twice.
				legalEntityCountForBG += ledgerIdToLegalEntityIdSet.size();
				Iterator<Integer> legalEntityIdSet = ledgerIdToLegalEntityIdSet.iterator();
				while (legalEntityIdSet.hasNext())
				{
					Integer leId = legalEntityIdSet.next();
					String leName = legalEntityIdToNameMap.get(leId);
					DataValidationOrgChartNode legalEntityNode = new DataValidationOrgChartNode(
								leName, true);
					legalEntityNode.setInternalTextNode(leName);
					ledgerNode.add(legalEntityNode);
					// connecting to operatingUnit
					Set<Integer> legalEntityIdToOperatingUnitIdSet = legalEntityIdToOperatingUnitIdMap
								.get(leId);
					if (legalEntityIdToOperatingUnitIdSet == null)
					{
						continue;
					}
					operatingUnitCountForBG += legalEntityIdToOperatingUnitIdSet.size();
					Iterator<Integer> operatingUnitIdSet = legalEntityIdToOperatingUnitIdSet
								.iterator();
					while (operatingUnitIdSet.hasNext())
					{
						Integer ouId = operatingUnitIdSet.next();
						String ouName = operatingUnitIdToNameMap.get(ouId);
						DataValidationOrgChartNode operatingUnitNode = new DataValidationOrgChartNode(
									ouName, true);
						operatingUnitNode.setInternalTextNode(ouName);
						legalEntityNode.add(operatingUnitNode);
						// connecting to IO master then to IO child
						addingIOChildNodes(operatingUnitNode, ouId);
					}
				}
			}

			// Rebuilt with the final counts. With 2 ledgers, 3 legal entities, 4 operating units,
			// 1 new master and 5 IOs, the title reads "Vision ( Ledger: 2 , LE: 3 , OU: 4 , IO
			// MST: 1 , IO: 5 )".
			title = bgName + " ( " + ledgerLabel + ": " + ledgerCountForBG + " , LE: "
						+ legalEntityCountForBG + " , OU: " + operatingUnitCountForBG
						+ " , IO MST: " + ioMasterForBG + " , IO: " + ioChildForBG + " )";
			businessGroupNode.setUserObject(title);
			businessGroupNode.setInternalTextNode(bgName);
		}
		// With no business groups at all the root gets a single "Blank instance." leaf, so the
		// tree never shows an empty root.
		if (rootNode.getChildCount() == 0)
		{
			DataValidationOrgChartNode node = new DataValidationOrgChartNode("Blank instance.",
						true);
			rootNode.add(node);
		}

		return rootNode;
	}

	/**
	 * Adds one operating unit's inventory orgs beneath it. Each org with a master entry is grouped
	 * under a master node found by name among the unit's children or created once, and each org
	 * without a master entry becomes its own node at the master level.
	 */
	private void addingIOChildNodes(DataValidationOrgChartNode parentNode, int ouId)
	{
		Set<Integer> operatingUnitIdToIOIdSet = operatingUnitIdToIOIdMap.get(ouId);
		if (operatingUnitIdToIOIdSet == null)
		{
			return;
		}
		// Counts every org under the unit, whether it ends up as a child or as a master-level
		// node, so three orgs add 3 to the IO count.
		ioChildForBG += operatingUnitIdToIOIdSet.size();
		Iterator<Integer> ioIdSet = operatingUnitIdToIOIdSet.iterator();
		while (ioIdSet.hasNext())
		{
			Integer ioId = ioIdSet.next();
			String ioName = ioIdToNameMap.get(ioId);
			Set<Integer> mstIdSet = ioIdToMSTIdMap.get(ioId);
			if (mstIdSet != null)
			{
				Integer mstId = mstIdSet.iterator().next();
				String mstName = ioIdToNameMap.get(mstId);
				// The search only looks among this operating unit's children. A master shared by
				// two units gets a node, and an IO MST count, under each unit.
				DefaultTextTreeNode ioMasterNode = getChild(parentNode, mstName);
				if (ioMasterNode == null)
				{
					// new ioMaster
					ioMasterForBG++;
					ioMasterNode = new DataValidationOrgChartNode(mstName, false);
					ioMasterNode.setInternalTextNode(mstName);
					parentNode.add(ioMasterNode);
				}
				DataValidationOrgChartNode ioChildNode = new DataValidationOrgChartNode(ioName,
							false);
				ioMasterNode.add(ioChildNode);
				ioChildNode.setInternalTextNode(ioName);
			} else
			{
				// IO is a master organization itself
				DataValidationOrgChartNode ioMasterNode = new DataValidationOrgChartNode(ioName,
							false);
				ioMasterNode.setInternalTextNode(ioName);
				parentNode.add(ioMasterNode);
			}
		}
	}

	/**
	 * For example, BR100 names a business group but no operating unit: this returns true and the
	 * tree gets check boxes so the user can pick one.
	 */
	private boolean isManualSelectionAllowed()
	{
		// the manual selection is allowed unless both the business group
		// and the operating unit are known
		if (businessGroupNameBR100 != null && operatingUnitNameBR100 != null)
		{
			return false;
		}
		return true;
	}

	/**
	 * Rebuilds the manual selection from the single selected tree path. Path depth gives the
	 * level: 1 business group, 2 ledger, 3 legal entity, 4 operating unit, 5 IO master, 6 IO
	 * child. All picks are cleared first, so selecting a shallower node drops the deeper levels.
	 * The flags of the BR100 entities are left as they are; the id getters look a pick up first.
	 */
	public void refreshManualSelectionOrgStructure()
	{
		businessGroupNameManualSelection = null;
		ledgerNameManualSelection = null;
		coaNameManualSelection = null;
		legalEntityNameManualSelection = null;
		operatingUnitNameManualSelection = null;
		masterInventoryOrgNameManualSelection = null;
		inventoryOrgNameManualSelection = null;

		// Reads the live selection from the tree created in loadOrganizationChart, so this must
		// not run before a load.
		TreePath[] selectedPaths = textTreePanel.getTree().getSelectionPaths();
		// Zero or several selected paths count as no manual selection, and every label shows the
		// BR100 entities again.
		if (selectedPaths != null && selectedPaths.length == 1)
		{
			TreePath selectedPath = selectedPaths[0];
			// Index 0 of the path is the root, which is why the levels start at index 1.
			Object[] paths = selectedPath.getPath();
			for (int i = 0; i < paths.length; i++)
			{
				Object path = paths[i];
				DefaultTextTreeNode treeNode = (DefaultTextTreeNode) path;
				if (i == 1)
				{
					// Internal text, not the visible title, so the counts in a business group's
					// label do not end up in the picked name.
					businessGroupNameManualSelection = treeNode.getInternalTextNode();
				} else if (i == 2)
				{
					ledgerNameManualSelection = treeNode.getInternalTextNode();

					// The COA is taken from the selected ledger, not from the tree. The first COA
					// id in the ledger's set is used; a ledger without a COA entry picks no COA.
					Map<String, Integer> invertedMap = GUIUtils
								.getInvertedMap(ledgerIdToNameMap);
					Integer ledgerId = invertedMap.get(ledgerNameManualSelection);
					Set<Integer> coaIdSet = ledgerIdToChartOfAccountIdMap.get(ledgerId);
					if (coaIdSet != null)
					{
						int coaId = coaIdSet.iterator().next();
						coaNameManualSelection = chartOfAccountIdToNameMap.get(coaId);
					}
				} else if (i == 3)
				{
					legalEntityNameManualSelection = treeNode.getInternalTextNode();
				} else if (i == 4)
				{
					operatingUnitNameManualSelection = treeNode.getInternalTextNode();
				} else if (i == 5)
				{
					masterInventoryOrgNameManualSelection = treeNode.getInternalTextNode();
				} else if (i == 6)
				{
					inventoryOrgNameManualSelection = treeNode.getInternalTextNode();
				}
			}
		}
		// All rows are refreshed, not only the changed ones, because clearing the picks above can
		// affect any level.
		refreshBusinessGroupLabels();
		refreshLedgerLabels();
		refreshCOALabels();
		refreshLegalEntityLabels();
		refreshOperatingUnitLabels();
		refreshMasterInventoryOrgLabels();
		refreshInventoryOrgLabels();
	}

	/**
	 * Sources are tried in order: a new group from organization classification, then an existing
	 * group from organization classification, then an existing group from "Find Organization".
	 * That last one is kept only if a responsibility-based group name also resolves, and if it is
	 * absent the responsibility-based group name itself is used. isNewBusinessGroup is assigned
	 * only on branches that find a name.
	 */
	private void setupBusinessGroup() throws Exception
	{
		Map<String, Integer> invertedMap = GUIUtils.getInvertedMap(businessGroupIdToNameMap);
		// if 'New' in 'Organization classification' tab/file,
		// find and set new business group
		businessGroupNameBR100 = null;

		String newBusinessGroupNameFromOrganizationClassification = DataValidationFileUtils.getNewBusinessGroupFromOrganizationClassification(
					((ValidateMain) dataValidationExecutionPanel.getSwiftGUIMain())
								.getDataValidationPackagesSelectionPanel().getInventoriesMap());
		if (newBusinessGroupNameFromOrganizationClassification != null)
		{
			isNewBusinessGroup = true;
			businessGroupNameBR100 = newBusinessGroupNameFromOrganizationClassification;
		} else
		{
			String existingBusinessGroupFromOrganizationClassification = DataValidationFileUtils.getExistingBusinessGroupFromOrganizationClassification(
						((ValidateMain) dataValidationExecutionPanel.getSwiftGUIMain())
									.getDataValidationPackagesSelectionPanel()
									.getInventoriesMap());
			if (existingBusinessGroupFromOrganizationClassification != null)
			{
				isNewBusinessGroup = false;
				businessGroupNameBR100 = existingBusinessGroupFromOrganizationClassification;
			} else
			{
				// find existing business group from 'Find
				// Organization'
				String existingBusinessGroupNameFromFindOrganization = DataValidationFileUtils.getExistingBusinessGroupNameFromFindOrganization(
							((ValidateMain) dataValidationExecutionPanel.getSwiftGUIMain())
										.getDataValidationPackagesSelectionPanel()
										.getInventoriesMap());
				if (existingBusinessGroupNameFromFindOrganization != null)
				{
					String businessGroupNameResponsibilityBR100 = getExistingResponsibilityBusinessGroupNameFromBR100();
					if (businessGroupNameResponsibilityBR100 != null)
					{
						isNewBusinessGroup = false;
						businessGroupNameBR100 = existingBusinessGroupNameFromFindOrganization;
					}
				} else
				{
					String businessGroupNameResponsibilityBR100 = getExistingResponsibilityBusinessGroupNameFromBR100();
					if (businessGroupNameResponsibilityBR100 != null)
					{
						isNewBusinessGroup = false;
						businessGroupNameBR100 = businessGroupNameResponsibilityBR100;
					}
				}
			}
		}
		// Checks whether the resolved name is a key of the name-to-id map of the loaded business
		// groups.
		isExistBusinessGroupInDB = (invertedMap.get(businessGroupNameBR100) != null);
	}

	/**
	 * Fills ledgerNameBR100, ledgerShortNameBR100, isNewLedger and isExistLedgerInDB, which
	 * setupCOA and setupLegalEntity then read.
	 */
	private void setupLedger() throws Exception
	{
		String newLedgerNameBR100 = DataValidationFileUtils.getNewLedgerNameFromBR100(
					((ValidateMain) dataValidationExecutionPanel.getSwiftGUIMain())
								.getDataValidationPackagesSelectionPanel().getInventoriesMap(),
					isR12);
		Map<String, Integer> invertedMap = GUIUtils.getInvertedMap(ledgerIdToNameMap);
		// 1) if 'New Ledger' or 'New SOB':
		if (newLedgerNameBR100 != null)
		{
			isNewLedger = true;
			ledgerNameBR100 = newLedgerNameBR100;
			ledgerShortNameBR100 = DataValidationFileUtils.getNewLedgerShortNameFromBR100(
						((ValidateMain) dataValidationExecutionPanel.getSwiftGUIMain())
									.getDataValidationPackagesSelectionPanel()
									.getInventoriesMap(),
						isR12);
		}
		// 2) if 'Existing Ledger' or 'Existing SOB':
		else
		{
			isNewLedger = false;
			// resolve ledger first
			ledgerNameBR100 = getExistingLedgerFromBR100();
			ledgerShortNameBR100 = DataValidationFileUtils.getExistingLedgerShortNameFromBR100(
						((ValidateMain) dataValidationExecutionPanel.getSwiftGUIMain())
									.getDataValidationPackagesSelectionPanel()
									.getInventoriesMap(),
						isR12);
		}
		isExistLedgerInDB = (invertedMap.get(ledgerNameBR100) != null);
	}

	/**
	 * For a new ledger, the COA counts as new only if its name is not in the database. For an
	 * existing ledger, it is taken from that ledger's first COA. If the ledger is unknown, no COA
	 * is named.
	 */
	private void setupCOA() throws Exception
	{
		// 1) if 'New Ledger' or 'New SOB':
		if (isNewLedger)
		{
			// find the new coa
			coaNameBR100 = DataValidationFileUtils.getNewChartOfAccountNameFromBR100(
						((ValidateMain) dataValidationExecutionPanel.getSwiftGUIMain())
									.getDataValidationPackagesSelectionPanel().getInventoriesMap(),
						isR12, ledgerNameBR100);
			// A new COA name found among the loaded COAs makes isNewCOA false and isExistCOAInDB
			// true, so either way the message row resets. The COA row never shows an error on the
			// new-ledger path.
			Map<String, Integer> chartOfAccountNameToIdMap = GUIUtils
						.getInvertedMap(chartOfAccountIdToNameMap);

			Integer coaIdInteger = chartOfAccountNameToIdMap.get(coaNameBR100);
			isNewCOA = (coaIdInteger == null);
			isExistCOAInDB = (coaIdInteger != null);
		}
		// 2) if 'Existing Ledger' or 'Existing SOB': find
		// coa based on ledger
		else
		{
			coaNameBR100 = null;
			// Both COA flags are assigned only when the ledger is named and found in the database;
			// a missing ledger leaves coaNameBR100 null, so the COA row shows 'N/A'.
			if (ledgerNameBR100 != null && isExistLedgerInDB)
			{

				isNewCOA = false;
				isExistCOAInDB = true;
				Map<String, Integer> invertedMap = GUIUtils.getInvertedMap(ledgerIdToNameMap);
				Set<Integer> coaIdSet = ledgerIdToChartOfAccountIdMap.get(invertedMap
							.get(ledgerNameBR100));
				if (coaIdSet != null)
				{
					int coaId = coaIdSet.iterator().next();
					coaNameBR100 = chartOfAccountIdToNameMap.get(coaId);
				}
			}
		}
	}

	/**
	 * The ledger name and short name from setupLedger go into the new legal entity lookup, and the
	 * short name alone into the existing one.
	 */
	private void setupLegalEntity() throws Exception
	{
		String newLegalEntityNameBR100 = DataValidationFileUtils.getNewLegalEntityNameFromBR100(
					((ValidateMain) dataValidationExecutionPanel.getSwiftGUIMain())
								.getDataValidationPackagesSelectionPanel().getInventoriesMap(),
					isR12, ledgerNameBR100, ledgerShortNameBR100);
		Map<String, Integer> invertedMap = GUIUtils.getInvertedMap(legalEntityIdToNameMap);
		// 1) if 'New Legal Entity':
		if (newLegalEntityNameBR100 != null)
		{
			isNewLegalEntity = true;
			legalEntityNameBR100 = newLegalEntityNameBR100;
		}
		// 2) if 'Existing Legal Entity':
		else
		{
			isNewLegalEntity = false;
			legalEntityNameBR100 = DataValidationFileUtils.getExistingLegalEntityFromBR100(
						((ValidateMain) dataValidationExecutionPanel.getSwiftGUIMain())
									.getDataValidationPackagesSelectionPanel().getInventoriesMap(),
						isR12, ledgerShortNameBR100);
		}
		Integer id = invertedMap.get(legalEntityNameBR100);
		isExistLegalEntityInDB = (id != null);
	}

	private void setupOperatingUnit() throws Exception
	{
		String newOperatingUnitNameBR100 = DataValidationFileUtils.getNewOperatingUnitNameFromBR100(
					((ValidateMain) dataValidationExecutionPanel.getSwiftGUIMain())
								.getDataValidationPackagesSelectionPanel().getInventoriesMap(),
					isR12);
		Map<String, Integer> invertedMap = GUIUtils.getInvertedMap(operatingUnitIdToNameMap);
		// 1) if 'New Operating Unit':
		if (newOperatingUnitNameBR100 != null && !newOperatingUnitNameBR100.isEmpty())
		{
			isNewOperatingUnit = true;
			operatingUnitNameBR100 = newOperatingUnitNameBR100;
		}
		// 2) if 'Existing Operating Unit':
		else
		{
			isNewOperatingUnit = false;
			operatingUnitNameBR100 = DataValidationFileUtils.getExistingOperatingUnitNameFromBR100(
						((ValidateMain) dataValidationExecutionPanel.getSwiftGUIMain())
									.getDataValidationPackagesSelectionPanel().getInventoriesMap());
		}
		// Existence is the name's presence in the loaded operating units, checked whether the unit
		// is new or existing.
		Integer id = invertedMap.get(operatingUnitNameBR100);
		isExistOperatingUnitInDB = (id != null);
	}

	/**
	 * Only a new inventory org is handled; otherwise no org and no master are named. When the
	 * master has the same name as the org (ignoring case), the org itself is the master, so the
	 * child name is cleared. A null master name would fail in equalsIgnoreCase.
	 */
	private void setupInventoryOrg() throws Exception
	{
		inventoryOrgNameBR100 = null;
		masterInventoryOrgNameBR100 = null;
		String newInventoryOrgName = DataValidationFileUtils.getNewInventoryOrgNameFromBR100(
					((ValidateMain) dataValidationExecutionPanel.getSwiftGUIMain())
								.getDataValidationPackagesSelectionPanel().getInventoriesMap());
		// 1) if 'New Inventory Org':
		if (newInventoryOrgName != null)
		{
			Map<String, Integer> invertedMap = GUIUtils.getInvertedMap(ioIdToNameMap);
			inventoryOrgNameBR100 = newInventoryOrgName;
			Integer id = invertedMap.get(inventoryOrgNameBR100);
			// Computed only on the new inventory org path; both inventory label rows judge their
			// message by it.
			isExistInventoryOrgInDB = (id != null);
			masterInventoryOrgNameBR100 = DataValidationFileUtils.getMasterInventoryOrgFromBR100(
						((ValidateMain) dataValidationExecutionPanel.getSwiftGUIMain())
									.getDataValidationPackagesSelectionPanel().getInventoriesMap(),
						inventoryOrgNameBR100);
			isMasterOrg = masterInventoryOrgNameBR100.equalsIgnoreCase(inventoryOrgNameBR100);
			if (isMasterOrg)
			{
				inventoryOrgNameBR100 = null;
			}
		}
	}

	/**
	 * Linear scan of the node's direct children comparing getName with the given name exactly;
	 * returns the first match, or null when none matches.
	 */
	public DefaultTextTreeNode getChild(DefaultTextTreeNode node, String name)
	{
		List<TextTreeNode> children = node.getChildren();
		for (TextTreeNode child : children)
		{
			if (child.getName().equals(name))
			{
				return (DefaultTextTreeNode) child;
			}
		}
		return null;
	}

	/**
	 * Lays out one row left to right: header, BR100 name, 5 pixel gap, manual pick, 10 pixel gap,
	 * message. The trailing glue keeps the row packed to the left.
	 */
	private Container getLabelsContainer(JLabel headerLabel, JLabel contentLabel,
				JLabel manualSelectionContentLabel, JLabel messageLabel)
	{
		Box box = Box.createHorizontalBox();
		box.setAlignmentX(Component.LEFT_ALIGNMENT);
		box.setBorder(BorderFactory.createEmptyBorder(2, 10, 0, 5));
		box.add(headerLabel);
		box.add(contentLabel);
		box.add(Box.createHorizontalStrut(5));
		box.add(manualSelectionContentLabel);
		box.add(Box.createHorizontalStrut(10));
		box.add(messageLabel);
		box.add(Box.createHorizontalGlue());
		return box;
	}

	private JLabel getLabel(String message, boolean isBold)
	{
		JLabel label = new JLabel(message);
		if (isBold)
		{
			label.setFont(GUIUtils.BOLD_SYSTEM_FONT);
		}
		return label;
	}

	/**
	 * With a name the header shows "New Ledger: " or "Shared Ledger: " depending on isNew. Without
	 * one it shows just "Ledger: ", because new or shared means nothing for a missing entity.
	 */
	private void setHeaderLabel(JLabel headerLabel, String entity, boolean isNew, String type)
	{
		if (entity != null)
		{
			if (isNew)
			{
				headerLabel.setText("New " + type + ": ");
			} else
			{
				headerLabel.setText("Shared " + type + ": ");
			}
		} else
		{
			headerLabel.setText(type + ": ");
		}
	}

	private void setContentLabel(JLabel contentLabel, String entity)
	{
		if (entity != null)
		{
			// Quotes the name so an empty or space-padded name is still visible; a missing one
			// shows 'N/A'.
			contentLabel.setText("'" + entity + "'");
		} else
		{
			contentLabel.setText("'N/A'");
		}
	}

	/**
	 * Only a contradiction is flagged. A new entity already in the database shows "already
	 * exists", and an existing entity not found shows "does not exist"; every other case,
	 * including a null name, clears the message.
	 */
	private void setMessageLabel(JLabel messageLabel, String entity, boolean isNew,
				boolean isExistEntityInDB)
	{
		if (entity != null)
		{
			if (isNew)
			{
				if (isExistEntityInDB)
				{
					GUIUtils.showErrorMessage(messageLabel, "Invalid: it already exists!");
				} else
				{
					GUIUtils.resetLabel(messageLabel);
				}
			} else
			{
				if (isExistEntityInDB)
				{
					GUIUtils.resetLabel(messageLabel);
				} else
				{
					GUIUtils.showErrorMessage(messageLabel, "Invalid: it does not exist!");
				}
			}
		} else
		{
			GUIUtils.resetLabel(messageLabel);
		}
	}

	/**
	 * A manual pick is shown in blue and clears the message, since the picked node comes from the
	 * database tree. Without a pick, a missing BR100 group asks the user to select one, and
	 * otherwise the usual new-versus-existing check applies.
	 */
	private void refreshBusinessGroupLabels()
	{
		setHeaderLabel(businessGroupHeaderJLabel, businessGroupNameBR100, isNewBusinessGroup,
					"Business Group");
		setContentLabel(businessGroupBR100ContentJLabel, businessGroupNameBR100);
		// Cleared before the pick is tested, so a pick removed by a later selection disappears
		// from the row.
		businessGroupManualSelectionContentJLabel.setText("");
		if (businessGroupNameManualSelection != null)
		{
			setContentLabel(businessGroupManualSelectionContentJLabel,
						businessGroupNameManualSelection);
			GUIUtils.resetLabel(businessGroupMessageJLabel);
		} else
		{
			if (businessGroupNameBR100 == null && businessGroupNameManualSelection == null)
			{
				GUIUtils.showErrorMessage(businessGroupMessageJLabel, "Select a Business group");
			} else
			{
				setMessageLabel(businessGroupMessageJLabel, businessGroupNameBR100,
							isNewBusinessGroup, isExistBusinessGroupInDB);
			}
		}
	}

	/**
	 * Same flow as the business group row, but a missing ledger gets no prompt; setMessageLabel
	 * just clears the message.
	 */
	private void refreshLedgerLabels()
	{
		String ledgerLabel = "Ledger";
		if (!isR12)
		{
			ledgerLabel = "SOB";
		}
		setHeaderLabel(ledgerHeaderJLabel, ledgerNameBR100, isNewLedger, ledgerLabel);
		setContentLabel(ledgerBR100ContentJLabel, ledgerNameBR100);
		ledgerManualSelectionContentJLabel.setText("");
		if (ledgerNameManualSelection != null)
		{
			setContentLabel(ledgerManualSelectionContentJLabel, ledgerNameManualSelection);
			GUIUtils.resetLabel(ledgerMessageJLabel);
		} else
		{
			setMessageLabel(ledgerMessageJLabel, ledgerNameBR100, isNewLedger, isExistLedgerInDB);
		}

	}

	private void refreshLegalEntityLabels()
	{
		setHeaderLabel(legalEntityHeaderJLabel, legalEntityNameBR100, isNewLegalEntity,
					"Legal Entity");
		setContentLabel(legalEntityBR100ContentJLabel, legalEntityNameBR100);
		legalEntityManualSelectionContentJLabel.setText("");
		if (legalEntityNameManualSelection != null)
		{
			setContentLabel(legalEntityManualSelectionContentJLabel, legalEntityNameManualSelection);
			GUIUtils.resetLabel(legalEntityMessageJLabel);
		} else
		{
			setMessageLabel(legalEntityMessageJLabel, legalEntityNameBR100, isNewLegalEntity,
						isExistLegalEntityInDB);
		}
	}

	private void refreshOperatingUnitLabels()
	{
		setHeaderLabel(operatingUnitHeaderJLabel, operatingUnitNameBR100, isNewOperatingUnit,
					"Operating Unit");
		setContentLabel(operatingUnitBR100ContentJLabel, operatingUnitNameBR100);
		operatingUnitManualSelectionContentJLabel.setText("");
		if (operatingUnitNameManualSelection != null)
		{

			setContentLabel(operatingUnitManualSelectionContentJLabel,
						operatingUnitNameManualSelection);
			GUIUtils.resetLabel(operatingUnitMessageJLabel);
		} else
		{
			// A missing operating unit gets a warning, not an error, unlike the business group's
			// "Select a Business group".
			if (operatingUnitNameBR100 == null)
			{
				GUIUtils.showWarningMessage(operatingUnitMessageJLabel, "No operating unit!");
			} else
			{
				setMessageLabel(operatingUnitMessageJLabel, operatingUnitNameBR100,
							isNewOperatingUnit, isExistOperatingUnitInDB);
			}
		}
	}

	/**
	 * The manual COA comes from the picked ledger in refreshManualSelectionOrgStructure, not from
	 * a tree node of its own.
	 */
	private void refreshCOALabels()
	{
		setHeaderLabel(coaHeaderJLabel, coaNameBR100, isNewCOA, "COA");
		setContentLabel(coaBR100ContentJLabel, coaNameBR100);
		coaManualSelectionContentJLabel.setText("");
		if (coaNameManualSelection != null)
		{
			setContentLabel(coaManualSelectionContentJLabel, coaNameManualSelection);
			GUIUtils.resetLabel(coaMessageJLabel);
		} else
		{
			setMessageLabel(coaMessageJLabel, coaNameBR100, isNewCOA, isExistCOAInDB);
		}

	}

	private void refreshMasterInventoryOrgLabels()
	{
		// Always passes isNew as true, so a named master shows "New IO MST: " and its message
		// reports "already exists" when isExistInventoryOrgInDB is true.
		setHeaderLabel(masterInventoryOrgHeaderJLabel, masterInventoryOrgNameBR100, true, "IO MST");
		setContentLabel(masterInventoryOrgBR100ContentJLabel, masterInventoryOrgNameBR100);
		masterInventoryOrgManualSelectionContentJLabel.setText("");
		if (masterInventoryOrgNameManualSelection != null)
		{
			setContentLabel(masterInventoryOrgManualSelectionContentJLabel,
						masterInventoryOrgNameManualSelection);
			GUIUtils.resetLabel(masterInventoryOrgMessageJLabel);
		} else
		{
			setMessageLabel(masterInventoryOrgMessageJLabel, masterInventoryOrgNameBR100, true,
						isExistInventoryOrgInDB);
		}
	}

	private void refreshInventoryOrgLabels()
	{
		// Empty, showing 'N/A', when the BR100 org is its own master, because setupInventoryOrg
		// cleared its name.
		setHeaderLabel(inventoryOrgHeaderJLabel, inventoryOrgNameBR100, true, "IO Org");
		setContentLabel(inventoryOrgBR100ContentJLabel, inventoryOrgNameBR100);
		inventoryOrgManualSelectionContentJLabel.setText("");
		if (inventoryOrgNameManualSelection != null)
		{
			setContentLabel(inventoryOrgManualSelectionContentJLabel, inventoryOrgNameManualSelection);
			GUIUtils.resetLabel(inventoryOrgMessageJLabel);
		} else
		{
			setMessageLabel(inventoryOrgMessageJLabel, inventoryOrgNameBR100, true,
						isExistInventoryOrgInDB);
		}

	}

	public DataValidationExecutionPanel getDataValidationExecutionPanel()
	{
		return dataValidationExecutionPanel;
	}

	public void setDataValidationExecutionPanel(DataValidationExecutionPanel dataValidationExecutionPanel)
	{
		this.dataValidationExecutionPanel = dataValidationExecutionPanel;
	}

	public boolean isR12()
	{
		return isR12;
	}

	public void setR12(boolean isR12)
	{
		this.isR12 = isR12;
	}

	public JPanel getBusinessGroupPanel()
	{
		return businessGroupPanel;
	}

	public void setBusinessGroupPanel(JPanel businessGroupPanel)
	{
		this.businessGroupPanel = businessGroupPanel;
	}

	public JPanel getLedgerPanel()
	{
		return ledgerPanel;
	}

	public void setLedgerPanel(JPanel ledgerPanel)
	{
		this.ledgerPanel = ledgerPanel;
	}

	public JPanel getOperatingUnitPanel()
	{
		return operatingUnitPanel;
	}

	public void setOperatingUnitPanel(JPanel operatingUnitPanel)
	{
		this.operatingUnitPanel = operatingUnitPanel;
	}

	public Map<Integer, String> getBusinessGroupIdToNameMap()
	{
		return businessGroupIdToNameMap;
	}

	public void setBusinessGroupIdToNameMap(Map<Integer, String> businessGroupIdToNameMap)
	{
		this.businessGroupIdToNameMap = businessGroupIdToNameMap;
	}

	public Map<Integer, String> getLedgerIdToNameMap()
	{
		return ledgerIdToNameMap;
	}

	public void setLedgerIdToNameMap(Map<Integer, String> ledgerIdToNameMap)
	{
		this.ledgerIdToNameMap = ledgerIdToNameMap;
	}

	public Map<Integer, String> getLegalEntityIdToNameMap()
	{
		return legalEntityIdToNameMap;
	}

	public void setLegalEntityIdToNameMap(Map<Integer, String> legalEntityIdToNameMap)
	{
		this.legalEntityIdToNameMap = legalEntityIdToNameMap;
	}

	public Map<Integer, String> getOperatingUnitIdToNameMap()
	{
		return operatingUnitIdToNameMap;
	}

	public void setOperatingUnitIdToNameMap(Map<Integer, String> operatingUnitIdToNameMap)
	{
		this.operatingUnitIdToNameMap = operatingUnitIdToNameMap;
	}

	public Map<Integer, String> getChartOfAccountIdToNameMap()
	{
		return chartOfAccountIdToNameMap;
	}

	public void setChartOfAccountIdToNameMap(Map<Integer, String> chartOfAccountIdToNameMap)
	{
		this.chartOfAccountIdToNameMap = chartOfAccountIdToNameMap;
	}

	public Map<Integer, Set<Integer>> getBusinessGroupIdToLedgerIdMap()
	{
		return businessGroupIdToLedgerIdMap;
	}

	public void setBusinessGroupIdToLedgerIdMap(Map<Integer, Set<Integer>> businessGroupIdToLedgerIdMap)
	{
		this.businessGroupIdToLedgerIdMap = businessGroupIdToLedgerIdMap;
	}

	public Map<Integer, Set<Integer>> getLedgerIdToLegalEntityIdMap()
	{
		return ledgerIdToLegalEntityIdMap;
	}

	public void setLedgerIdToLegalEntityIdMap(Map<Integer, Set<Integer>> ledgerIdToLegalEntityIdMap)
	{
		this.ledgerIdToLegalEntityIdMap = ledgerIdToLegalEntityIdMap;
	}

	public Map<Integer, Set<Integer>> getLegalEntityIdToOperatingUnitIdMap()
	{
		return legalEntityIdToOperatingUnitIdMap;
	}

	public void setLegalEntityIdToOperatingUnitIdMap(
				Map<Integer, Set<Integer>> legalEntityIdToOperatingUnitIdMap)
	{
		this.legalEntityIdToOperatingUnitIdMap = legalEntityIdToOperatingUnitIdMap;
	}

	public Map<Integer, Set<Integer>> getLedgerIdToChartOfAccountIdMap()
	{
		return ledgerIdToChartOfAccountIdMap;
	}

	public void setLedgerIdToChartOfAccountIdMap(
				Map<Integer, Set<Integer>> ledgerIdToChartOfAccountIdMap)
	{
		this.ledgerIdToChartOfAccountIdMap = ledgerIdToChartOfAccountIdMap;
	}

	public Map<Integer, String> getLedgerIdToShortNameMap()
	{
		return ledgerIdToShortNameMap;
	}

	public void setLedgerIdToShortNameMap(Map<Integer, String> ledgerIdToShortNameMap)
	{
		this.ledgerIdToShortNameMap = ledgerIdToShortNameMap;
	}

	public Map<Integer, String> getIoIdToNameMap()
	{
		return ioIdToNameMap;
	}

	public void setIoIdToNameMap(Map<Integer, String> ioIdToNameMap)
	{
		this.ioIdToNameMap = ioIdToNameMap;
	}

	public Map<Integer, Set<Integer>> getOperatingUnitIdToIOIdMap()
	{
		return operatingUnitIdToIOIdMap;
	}

	public void setOperatingUnitIdToIOIdMap(Map<Integer, Set<Integer>> operatingUnitIdToIOIdMap)
	{
		this.operatingUnitIdToIOIdMap = operatingUnitIdToIOIdMap;
	}

	public Map<Integer, Set<Integer>> getIoIdToMSTIdMap()
	{
		return ioIdToMSTIdMap;
	}

	public void setIoIdToMSTIdMap(Map<Integer, Set<Integer>> ioIdToMSTIdMap)
	{
		this.ioIdToMSTIdMap = ioIdToMSTIdMap;
	}

	/**
	 * First asks the BR100 inventories for a business group tied to a responsibility. If none
	 * comes back, it takes the GL responsibility name from the table-to-columns map and asks the
	 * database for that responsibility's business group, passing null as the second argument; null
	 * when both fail.
	 */
	private String getExistingResponsibilityBusinessGroupNameFromBR100() throws Exception
	{
		String businessGroupName = DataValidationFileUtils
					.getBusinessGroupNameFromResponsibilityNameFromBR100(
								((ValidateMain) dataValidationExecutionPanel.getSwiftGUIMain())
											.getDataValidationPackagesSelectionPanel()
											.getInventoriesMap(),
								isR12);
		if (businessGroupName == null)
		{
			String responsibilityName = DataValidationFileUtils
						.getGLResponsibilityNameFromBR100(((ValidateMain) dataValidationExecutionPanel
									.getSwiftGUIMain()).getDataValidationPackagesSelectionPanel()
									.getTableNameToColumnNamesMap());
			if (responsibilityName != null)
			{
				businessGroupName = DataValidationDatabaseUtils
							.getBusinessGroupName(
										((ValidateMain) dataValidationExecutionPanel
													.getSwiftGUIMain())
																.getDataValidationEBSPropertiesValidationPanel()
																.getEnvironmentValidationPanel()
																.getEnvironmentPropertiesMap(),
										null, responsibilityName);
			}
		}
		return businessGroupName;

	}

	/**
	 * Tries the full ledger name first. Otherwise it maps the short name to an id through the
	 * inverted short-name map and the id to a full name. For example, short name "USP" with id 7
	 * and ledger 7 named "US Primary" yields "US Primary"; an unknown short name yields null.
	 */
	private String getExistingLedgerFromBR100() throws Exception
	{
		String ledgerName = DataValidationFileUtils.getExistingLedgerNameFromBR100(
					((ValidateMain) dataValidationExecutionPanel.getSwiftGUIMain())
								.getDataValidationPackagesSelectionPanel().getInventoriesMap(),
					isR12);
		if (ledgerName == null)
		{
			String ledgerShortName = DataValidationFileUtils
						.getExistingLedgerShortNameFromBR100(
									((ValidateMain) dataValidationExecutionPanel
												.getSwiftGUIMain())
															.getDataValidationPackagesSelectionPanel()
															.getInventoriesMap(),
									isR12);

			Map<String, Integer> ledgerShortNameToIdMap = GUIUtils
						.getInvertedMap(ledgerIdToShortNameMap);
			Integer ledgerId = ledgerShortNameToIdMap.get(ledgerShortName);
			if (ledgerId != null)
			{
				ledgerName = ledgerIdToNameMap.get(ledgerId);
			}
		}
		return ledgerName;
	}

	/**
	 * Manual pick wins over the BR100 name; null when neither exists.
	 */
	public String getBusinessGroupName()
	{
		if (businessGroupNameManualSelection != null)
		{
			return businessGroupNameManualSelection;
		} else
		{
			return businessGroupNameBR100;
		}
	}

	public String getLedgerName()
	{
		if (ledgerNameManualSelection != null)
		{
			return ledgerNameManualSelection;
		} else
		{
			return ledgerNameBR100;
		}
	}

	public String getCoaName()
	{
		if (coaNameManualSelection != null)
		{
			return coaNameManualSelection;
		} else
		{
			return coaNameBR100;
		}
	}

	public String getLegalEntityName()
	{
		if (legalEntityNameManualSelection != null)
		{
			return legalEntityNameManualSelection;
		} else
		{
			return legalEntityNameBR100;
		}
	}

	/**
	 * Unlike the other name getters, this returns an empty string instead of null when no
	 * operating unit is known.
	 */
	public String getOperatingUnitName()
	{
		if (operatingUnitNameManualSelection != null)
		{
			return operatingUnitNameManualSelection;
		} else
		{
			if (operatingUnitNameBR100 == null)
			{
				return "";
			} else
			{
				return operatingUnitNameBR100;
			}
		}
	}

	/**
	 * A manual pick is always looked up. Without one, the BR100 group is looked up only if it is
	 * not new and was found in the database; otherwise the result is -1.
	 */
	public int getBusinessGroupId()
	{
		if (businessGroupNameManualSelection != null || !isNewBusinessGroup && isExistBusinessGroupInDB)
		{
			Map<String, Integer> invertedMap = GUIUtils.getInvertedMap(businessGroupIdToNameMap);
			if (businessGroupNameManualSelection != null)
			{
				return invertedMap.get(businessGroupNameManualSelection);
			} else
			{
				return invertedMap.get(businessGroupNameBR100);
			}
		}
		return -1;
	}

	/**
	 * Same rule as getBusinessGroupId: the manual ledger first, then an existing BR100 ledger
	 * found in the database, else -1.
	 */
	public int getLedgerId()
	{
		if (ledgerNameManualSelection != null || !isNewLedger && isExistLedgerInDB)
		{
			Map<String, Integer> invertedMap = GUIUtils.getInvertedMap(ledgerIdToNameMap);
			if (ledgerNameManualSelection != null)
			{
				return invertedMap.get(ledgerNameManualSelection);
			} else
			{
				return invertedMap.get(ledgerNameBR100);
			}
		}
		return -1;
	}

	/**
	 * Same rule, but a BR100 COA name that is missing from the map also returns -1, which covers
	 * the existing-ledger path where the ledger has no COA entry.
	 */
	public int getCoaId()
	{
		if (coaNameManualSelection != null || !isNewCOA && isExistCOAInDB)
		{
			Map<String, Integer> invertedMap = GUIUtils.getInvertedMap(chartOfAccountIdToNameMap);
			if (coaNameManualSelection != null)
			{
				return invertedMap.get(coaNameManualSelection);
			} else
			{
				Integer val = invertedMap.get(coaNameBR100);
				if (val == null)
				{
					return -1;
				}
				return val;
			}
		}
		return -1;
	}

	/**
	 * Same rule as getBusinessGroupId applied to legal entities.
	 */
	public int getLegalEntityId()
	{
		if (legalEntityNameManualSelection != null || !isNewLegalEntity && isExistLegalEntityInDB)
		{
			Map<String, Integer> invertedMap = GUIUtils.getInvertedMap(legalEntityIdToNameMap);
			if (legalEntityNameManualSelection != null)
			{
				return invertedMap.get(legalEntityNameManualSelection);
			} else
			{
				return invertedMap.get(legalEntityNameBR100);
			}
		}
		return -1;
	}

	/**
	 * Same rule applied to operating units; note that getOperatingUnitName returns "" for none,
	 * while this returns -1.
	 */
	public int getOperatingUnitId()
	{
		if (operatingUnitNameManualSelection != null || !isNewOperatingUnit && isExistOperatingUnitInDB)
		{
			Map<String, Integer> invertedMap = GUIUtils.getInvertedMap(operatingUnitIdToNameMap);
			if (operatingUnitNameManualSelection != null)
			{
				return invertedMap.get(operatingUnitNameManualSelection);
			} else
			{
				return invertedMap.get(operatingUnitNameBR100);
			}
		}
		return -1;
	}

	public boolean isNewBusinessGroup()
	{
		return isNewBusinessGroup;
	}

	public boolean isNewLedger()
	{
		return isNewLedger;
	}

	public boolean isNewLegalEntity()
	{
		return isNewLegalEntity;
	}

	public boolean isNewOperatingUnit()
	{
		return isNewOperatingUnit;
	}

	/**
	 * Only the check-box tree is disabled. A plain tree shown when selection is not allowed is
	 * left as is.
	 */
	public void lockAll()
	{
		setComponentStatus(false);
	}

	public void unlockAll()
	{
		setComponentStatus(true);
	}

	/**
	 * Enabling goes through the tree's UI delegate, cast to TextTreeUI, rather than through the
	 * tree component itself.
	 */
	public void setComponentStatus(boolean isEnabled)
	{
		if (textTreePanel instanceof CheckBoxTreePanel)
		{
			CheckBoxTreePanel checkBoxTreePanel = (CheckBoxTreePanel) textTreePanel;
			TextTreeUI textTreeUI = (TextTreeUI) checkBoxTreePanel.getTree().getUI();
			textTreeUI.setEnabled(isEnabled);
		}
	}

	/**
	 * Null until the first load has run.
	 */
	public TextTreePanel getTextTreePanel()
	{
		return textTreePanel;
	}
}
