/*
 * Adapts the inventory data grid to validation. The constructor loads the action's
 * validation-rules XML, when a file is found, and checks the rules against the inventory.
 * initComponents adds an export-status button and gives the base grid the validation row filter
 * and process. The loaded rules then decide column lookups and which cells can be edited while the
 * grid is in edit mode. Saving happens in two steps: serializeDataGridRows stores the rows in a
 * volatile field and starts the save helper, and saveDataGridRows later writes those rows and
 * refreshes the status tree.
 */
package com.pritetec.validate.gui.validationgrid;

import com.pritetec.client.common.gui.datagrid.DataGridColumn;
import com.pritetec.client.common.gui.datagrid.DataGridLookupController;
import com.pritetec.client.common.gui.datagrid.DataGridRowObjectUtils;
import com.pritetec.client.common.gui.datagrid.inventory.InventoryDataGridConstants;
import com.pritetec.client.common.gui.datagrid.inventory.InventoryDataGridController;
import com.pritetec.client.common.gui.datagrid.inventory.InventoryDataGridExportStatusButton;
import com.pritetec.client.common.util.FileUtils;
import com.pritetec.client.common.util.GUIUtils;
import com.pritetec.configurator.domain.Inventory;
import com.pritetec.configurator.inventory0006.Field;
import com.pritetec.validate.gui.DataValidationCheckTreeTableNode;
import com.teldalix.swiftvalidate.validationrules0000.LookupColumn;
import com.teldalix.swiftvalidate.validationrules0000.ReferenceColumn;
import com.teldalix.swiftvalidate.validationrules0000.RequiredDependency;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.openswing.swing.client.GenericButton;
import org.openswing.swing.client.GridControl;
import org.openswing.swing.message.receive.java.ValueObject;

public class ValidationDataGridController extends InventoryDataGridController {

	private ValidationDataAction validationDataAction;
	private ValidationRulesXMLManager validationRulesXMLManager;
	private InventoryDataGridExportStatusButton inventoryDataGridExportButton;
	/**
	 * Volatile so that rows set by serializeDataGridRows on one thread are seen by the thread that
	 * runs saveDataGridRows; it holds only the latest Save's rows.
	 */
	private volatile List<String[]> dataGridRowsToSave;
	
	public ValidationDataGridController(ValidationDataAction validationDataAction) throws Exception  {		
		super(validationDataAction,validationDataAction.getDataGridTitle(),true, true);
		this.validationDataAction=validationDataAction;
		File validationInventoryXMLFile=ValidationDataGridUtils.getValidationInventoryXMLFile(validationDataAction);
		// When no XML file is found, the manager stays null and lookups come only from parent
		// references.
		if (validationInventoryXMLFile!=null){
			validationRulesXMLManager= new ValidationRulesXMLManager(validationInventoryXMLFile);
			validationRulesXMLManager.validateRules( validationDataAction.getInventory());
		}
	}

	public void initComponents(Set<String> validNavigationMappers, String dataGridTitle, Inventory inventory, int frameWidth,int frameHeight) throws Exception {
	    List<GenericButton> additionalButtons = new ArrayList<GenericButton>();
	    inventoryDataGridExportButton = new InventoryDataGridExportStatusButton(this, GUIUtils.getImageIcon(this.getClass(),"/images/table.gif"));
	    inventoryDataGridExportButton.setToolTipText("Export Status to Excel");
	    additionalButtons.add(inventoryDataGridExportButton);
		super.initComponents(validNavigationMappers, additionalButtons, dataGridTitle, inventory,  frameWidth,  frameHeight, new ValidationDataRowsFilter(this),new ValidationDataGridProcess(this), false);
	}
	
	@Override
	public DataGridLookupController getDataGridLookupController(String attributeName, Field field) throws Exception{
		// For a child table (parent name set and not the text "null"), a field that names a parent
		// column gets an internal lookup into the parent table that shows that column. This takes
		// precedence over any XML rule for the field.
		if (validationDataAction.getInventory().getParentName()!=null && !validationDataAction.getInventory().getParentName().equalsIgnoreCase("null")){
			String parentName = field.getParentName();
			if (parentName!=null && !parentName.isEmpty()){
				ReferenceColumn referenceColumn=ReferenceColumn.Factory.newInstance();
				referenceColumn.setName(parentName);
				referenceColumn.setIsVisible(true);
				referenceColumn.setIsDisplayedValue(true);
				ReferenceColumn[] referenceColumnArray = new ReferenceColumn[] { referenceColumn};
				LookupColumn lookupColumn = ValidationRulesXMLManager.createInternalLookupColumn(field.getName(),validationDataAction.getInventory().getParentName(),referenceColumnArray);
				return new ValidationDataGridLookupController(this,attributeName,lookupColumn,true);
			}
		}
		// Otherwise the XML rules, keyed by field name, supply the lookup; a null result means the
		// column has no lookup.
		LookupColumn lookupColumn = validationRulesXMLManager==null ? null: validationRulesXMLManager.getValidationLookupColumn(
				field.getName());
		if (lookupColumn!=null){
			return new ValidationDataGridLookupController(this,attributeName,lookupColumn,false);
		}
		return null;
	}

	@Override
	public boolean isCellEditable(GridControl grid, int row,String attributeName) {
	  // Outside EDIT mode the grid's own setting decides; required-dependency rules apply only
	  // while editing.
	  if (grid.getMode() != GridControl.EDIT){
		  return grid.isFieldEditable(row ,attributeName );
	  }		 
	  
	  if (attributeName == null) return false;
	  
	  try{
		  
		  DataGridColumn gridColumn = getDataGridColumnAttributeNameToDataGridColumnMap().get(attributeName);
		  // Dependencies are keyed by the column's attribute description, not by its attribute
		  // name.
		  RequiredDependency requiredDependency = validationRulesXMLManager.getRequiredDependencies().get(gridColumn.getAttributeDescription());
		  if (requiredDependency!=null){
			  // The UI row index is mapped to its data row and converted to strings for the
			  // dependency check; the cell is editable only when the check returns
			  // CELL_EDITABLE_KEYWORD.
			  String[] selectedDataGridRow = convertDataGridRowObjectToDataGridRowInStringFormat(getDataGriRowForUIRowIndex(row));
			  String value = (String) getDataGridValue(attributeName, selectedDataGridRow);
			  return ValidationDataGridUtils.ensureRequiredDependency(requiredDependency,this,selectedDataGridRow,value,true).equals(InventoryDataGridConstants.CELL_EDITABLE_KEYWORD);
		  }
	  }catch(Exception e){
		  FileUtils.printStackTrace(e);
	  }
	  
	  return grid.isFieldEditable(row ,attributeName );
	}
	
	public ValidationDataAction getValidationDataAction() {
		return validationDataAction;
	}
	
	public ValidationRulesXMLManager getValidationRulesXMLManager() {
		return validationRulesXMLManager;
	}
	
	public void refreshJobStatusOnTree(String statusMessage){
		getValidationDataAction().getValidateMain().getDataValidationExecutionPanel().getDataValidationInvStatusPanel().updateExecutionStatus(getValidationDataAction().getDataValidationCheckTreeTableNode(),statusMessage);
	}
	
	@Override
	public void close(){
		// Closing only hides the frame and does not call the base close.
		super.getInventoryDataGridFrame().setVisible(false);
	}
	
	public boolean validateCell(int rowNumber, String attributeName, Object oldValue, Object newValue) {
		// Every cell edit is accepted.
		return true;
	}

	public void createValueObject(ValueObject valueObject) throws Exception{
		// A new row gets "true" in the column mapped to "77776" and the current overrides label in
		// "77780", with a null label stored as an empty string.
		DataGridRowObjectUtils.invokeDataGridSetter(getGeneratedClass(),valueObject, getDataGridColumnAttributeNameToDataGridColumnMap().get("77776").getAttributeClass(), String.valueOf(new Boolean(true)), getDataGridColumnAttributeNameToDataGridColumnMap().get("77776").getAttributeName());
		String overridesLabel = validationDataAction.getValidateMain().getDataValidationExecutionPanel().getOptionsPanel().getOverridesLabel();
		if (overridesLabel==null){
			overridesLabel="";
		}
		DataGridRowObjectUtils.invokeDataGridSetter(getGeneratedClass(),valueObject, String.class, overridesLabel, "77780");
	}
	
	
	/** The grid's Save: the rows are stored by the save thread, behind the wait dialog. */
	@Override
	public void serializeDataGridRows(List<String[]> dataGridRowsForThatTableAndNavigation)	throws Exception {
		// The field is set before the helper starts, so the save thread reads this call's rows.
		dataGridRowsToSave = dataGridRowsForThatTableAndNavigation;
		ValidationDataGridUtils.saveDataRowsToTempDataFile(this);
	}

	/** Stores the rows handed to the last Save (run by ValidationSaveDataGridThread). */
	public void saveDataGridRows() throws Exception {
		// The volatile field is read once into a local, so the whole save uses one list even if
		// another Save replaces the field meanwhile.
		List<String[]> dataGridRowsForThatTableAndNavigation = dataGridRowsToSave;
		String overridesLabel = validationDataAction.getValidateMain().getDataValidationExecutionPanel().getOptionsPanel().getOverridesLabel();
		if (overridesLabel==null){
			overridesLabel="";
		}
		super.serializeDataGridRows(dataGridRowsForThatTableAndNavigation, overridesLabel,false,true);	
		// For an "n/a" navigation node, the N/A nodes are added under the status tree root before
		// the grids are reloaded.
		if (validationDataAction.getDataValidationCheckTreeTableNode().getNavigationName().equalsIgnoreCase("n/a")){
			validationDataAction.getValidateMain().getDataValidationExecutionPanel().getDataValidationInvStatusPanel().addNANodesDataValidationCheckTreeTableRootNode();					
		}
		validationDataAction.getValidateMain().getDataValidationExecutionPanel().getDataValidationInvStatusPanel().reloadDataGrids(validationDataAction.getDataValidationCheckTreeTableNode(), validationDataAction.getInventory().getName());
	}
	
	public void saveErrorGridStatusToExcelFile() throws Exception{
		// The file name comes from the parent tree node: parent "n/a" and table "ITEMS" give "na #
		// ITEMS.xlsx". The cast requires that parent to be a DataValidationCheckTreeTableNode.
		String navInScenario=((DataValidationCheckTreeTableNode)validationDataAction.getDataValidationCheckTreeTableNode().getParent()).getName();
		String fileName=null;
		if (navInScenario.equalsIgnoreCase("n/a")){
			navInScenario="na";
		}
		fileName=navInScenario+" # "+validationDataAction.getInventory().getName()+".xlsx";
		// A null column list means the grid was never loaded, so nothing is written.
		if (dataGridAllVisibleColumns==null){
			FileUtils.println("Grid not loaded, so skipping: '"+fileName+"'");
			return;
		}
		File excelFile=new File(ValidationDataGridConstants.EXPORT_GRIDS_STATUS_BR100_TEMP_FOLDER,fileName);
		List<String[]> dataGridRowsInStringFormat= getDataGridRows();
		// The loop runs backwards so that removing index i does not shift rows not yet visited;
		// only rows whose third column equals "Invalid", in any case, remain. With five rows, two
		// of them invalid, three rows are written, header included, and the logged count also
		// includes the header.
		for (int i = dataGridRowsInStringFormat.size()-1; i >=0; i--) {
			String[] dataGridRowInStringFormat = dataGridRowsInStringFormat.get(i);
			if (!dataGridRowInStringFormat[2].equalsIgnoreCase("Invalid") ){
				dataGridRowsInStringFormat.remove(i);
			}
		}
		String[] headerRow = getHeaderDataGrid();
		dataGridRowsInStringFormat.add(0,headerRow);
		FileUtils.println("Saving the Grid Records (errors only) to the file: '"+fileName+"' rows:"+dataGridRowsInStringFormat.size());
		FileUtils.createAndSaveRowsToXLSXFile("Execution Status grid", excelFile, dataGridRowsInStringFormat);				
	}
	
	public void exportGridStatusToExcel() throws Exception{
		// Unlike the error export, "n/a" is not rewritten here, so the base export receives "n/a #
		// ITEMS.xlsx".
		String navInScenario=((DataValidationCheckTreeTableNode)validationDataAction.getDataValidationCheckTreeTableNode().getParent()).getName();
		String fullName=navInScenario+" # "+validationDataAction.getInventory().getName();
		super.exportGridStatusToExcel(fullName+".xlsx",true);
	}
	
}
