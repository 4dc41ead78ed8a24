/*
 * Holds the settings for validating one inventory table under one navigation and connects them to
 * a ValidationDataGridController, which the constructor creates. The constructor stores its inputs
 * and rejects a null navigation name. For a navigation whose name contains "define", it also
 * records the matching "update" navigation when the scenario set uses it. initComponents builds
 * the set of navigation mappers for the grid and passes it to the controller. validateData starts
 * validation on a new thread, and isProcessCompletedWithErrors reads that thread's result, so
 * validateData must have run first.
 */
package com.pritetec.validate.gui.validationgrid;

import com.pritetec.client.common.gui.datagrid.inventory.InventoryDataGridAction;
import com.pritetec.configurator.domain.Inventory;
import com.pritetec.validate.ValidateMain;
import com.pritetec.validate.gui.DataValidationCheckTreeTableNode;

import java.io.File;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ValidationDataAction extends InventoryDataGridAction {

	private ValidateMain validateMain;
	private DataValidationCheckTreeTableNode dataValidationCheckTreeTableNode; 
	private ValidationDataGridController validationDataGridController;
	
	private String pairedNavigationName;
	private File dataArchiveFile;
	private boolean isCacheExternalLookups;
	private Map<String,String> environmentProperties;
	private Set<String> allNavigationNamesUsedInScenarioSet;
	private ValidationDataGridThread validationDataGridThread;
	
	public ValidationDataAction(ValidateMain validateMain,DataValidationCheckTreeTableNode dataValidationCheckTreeTableNode, Inventory inventory, String translationName, String navigationName, File dataArchiveFile, boolean isCacheExternalLookups,Map<String,String> environmentProperties, Set<String> allNavigationNamesUsedInScenarioSet) throws Exception  {
		super(inventory, translationName, navigationName);
		this.dataArchiveFile=dataArchiveFile;
		this.dataValidationCheckTreeTableNode=dataValidationCheckTreeTableNode;
		this.validateMain=validateMain;
		this.isCacheExternalLookups=isCacheExternalLookups;
		this.environmentProperties=environmentProperties;
		this.allNavigationNamesUsedInScenarioSet=allNavigationNamesUsedInScenarioSet;
		if (navigationName==null){
			throw new Exception("Error: navigation name not set for the table: '"+inventory.getName()+"'");
		}
		// The name is lowercased first, so the match ignores case. "Define Items" becomes "update
		// items", which is kept only if the set holds that exact lowercase string; otherwise
		// pairedNavigationName stays null.
		boolean isDefineNavigation=(navigationName.toLowerCase().indexOf("define")!=-1);
		if (isDefineNavigation){
			String updateNavigationName=navigationName.toLowerCase().replace("define","update");
			pairedNavigationName = allNavigationNamesUsedInScenarioSet.contains(updateNavigationName)  ? updateNavigationName: null;
		}
		// The controller is built last because its constructor reads the title, the inventory and
		// other values back through this action, so every field must already be set.
		this.validationDataGridController = new ValidationDataGridController(this);
	}
	
	public void initComponents() throws Exception {
		// The set comes from a map shared through the selection panel and keyed by table name, and
		// it is edited in place, so the removals below also change the map's entry. A table with
		// no entry gets a new set that holds only this navigation name, and that set is stored in
		// the map.
		Set<String> validNavigationMappers=validateMain.getDataValidationPackagesSelectionPanel().getTableNameToNavigationMapperNameMap().get( super.getInventory().getName());
		if (validNavigationMappers==null){
			validNavigationMappers=new HashSet<String>();
			validNavigationMappers.add( super.getNavigationName() );
			validateMain.getDataValidationPackagesSelectionPanel().getTableNameToNavigationMapperNameMap().put( super.getInventory().getName(),validNavigationMappers);			
		}
		// "All" is always dropped; "n/a" is kept only when this action's own navigation is "n/a",
		// in any case.
		validNavigationMappers.remove("All");
		if (!getNavigationName().equalsIgnoreCase("n/a")) { 
			validNavigationMappers.remove("n/a");
		}
		validationDataGridController.initComponents(validNavigationMappers, super.getDataGridTitle(), getInventory(), ValidationDataGridConstants.FRAME_WIDTH, ValidationDataGridConstants.FRAME_HEIGHT);
	}
	
	public ValidationDataGridController getValidationDataGridController() {
		return validationDataGridController;
	}
	
	public File getDataArchiveFile() {
		return dataArchiveFile;
	}

	public boolean isCacheExternalLookups() {
		return isCacheExternalLookups;
	}

	public Map<String, String> getEnvironmentProperties() {
		return environmentProperties;
	}
	
	/**
	 * Each call replaces the stored runnable and starts it on a new thread, and the two methods
	 * below report only on the latest run. isProcessCompletedWithErrors requires at least one call
	 * here, because before that the field is null.
	 */
	public void validateData(){
		validationDataGridThread = new ValidationDataGridThread(validationDataGridController);
		new Thread(validationDataGridThread).start();
	}
	
	public boolean isProcessCompletedWithErrors(){
		return validationDataGridThread.isProcessCompletedWithErrors();
	}

	public Set<String> getAllNavigationNamesUsedInScenarioSet() {
		return allNavigationNamesUsedInScenarioSet;
	}
	
	public void openDataGrid() throws Exception{
		validationDataGridController.openDataGrid();
	}
	
	public String getPairedNavigationName() {
		return pairedNavigationName;
	}
	
	public ValidateMain getValidateMain() {
		return validateMain;
	}
	
	public DataValidationCheckTreeTableNode getDataValidationCheckTreeTableNode() {
		return dataValidationCheckTreeTableNode;
	}
	
	public ValidationDataGridThread getValidationDataGridThread() {
		return validationDataGridThread;
	}

}
