/*
 * Builds and launches data validation jobs for the selected tree-table nodes and holds the
 * chart-of-accounts lookups that those jobs read. executeJobs hands work to a background thread,
 * which creates one DataValidationJob per node, then loads the lookups through initGlobalLookups.
 * It then starts the jobs through the inherited startExecution, using the panel's worker count and
 * a DataValidationJobStatusManager. The lookup fields keep their default values until
 * initGlobalLookups has run, so jobs should read them only after that point.
 */
package com.pritetec.validate;

import com.pritetec.client.common.Job;
import com.pritetec.client.common.JobManager;
import com.pritetec.client.common.gui.InventoryTreeNode;
import com.pritetec.client.common.util.FileUtils;
import com.pritetec.client.common.util.GUIUtils;
import com.pritetec.validate.gui.DataValidationCheckTreeTableNode;
import com.pritetec.validate.gui.DataValidationExecutionPanel;
import com.pritetec.validate.utils.DataValidationDatabaseUtils;
import com.pritetec.validate.utils.DataValidationFileUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DataValidationJobManager  extends JobManager{

	private DataValidationExecutionPanel dataValidationExecutionPanel;
	/**
	 * Static, so ids keep rising across all managers and runs. It is incremented before use, so
	 * the first id is 2; on a first run, three nodes get ids 2, 3 and 4.
	 */
	private static int jobIdCounter=1;
	
	/**
	 * The four fields below are set only by initGlobalLookups and read by jobs through the getters
	 * at the end.
	 */
	private int coaSegmentsCountFromBR100;
	private String coaSegmentsSeparator;
	private Map<Integer,Set<String>> validCOASegmentsByPosition;
	private boolean isDynamicInsertsAllowedFlag;
	
	public DataValidationJobManager(ValidateMain validateMain){
		super(validateMain);
		dataValidationExecutionPanel=validateMain.getDataValidationExecutionPanel();
	}
	
	public void executeJobs(final List<DataValidationCheckTreeTableNode> nodes)throws Exception{
		startThread(nodes,this);
	}
	
	/**
	 * The caller returns at once. Any exception in job creation, lookup loading or launch is
	 * printed and shown in an error popup.
	 */
	public void startThread(final List<DataValidationCheckTreeTableNode> nodes,final DataValidationJobManager dataValidationJobManager){
		Thread t=new Thread(){
			public void run(){
				try{
					List<Job>  executionJobs=createDataValidationJobs(nodes);
					int workersCount=dataValidationExecutionPanel.getOptionsPanel().getWorkersCount();
					DataValidationJobStatusManager dataValidationJobStatusManager=new DataValidationJobStatusManager(dataValidationJobManager,executionJobs);
					GUIUtils.showInProgressMessage(dataValidationExecutionPanel.getStatusLabel(),"Please wait, initializing COA segments...");
					
					initGlobalLookups();
					
					GUIUtils.showInProgressMessage(dataValidationExecutionPanel.getStatusLabel(),"Launching workers...");
					startExecution(executionJobs, dataValidationJobStatusManager,workersCount);	
				} catch (Exception e){
					FileUtils.printStackTrace(e);
					GUIUtils.popupErrorMessage(e.getMessage());
				}
			}
		};
		t.start();
	}
	public List<Job>        createDataValidationJobs(List<DataValidationCheckTreeTableNode> list) throws Exception{
		List<Job> toReturn=new ArrayList<Job>();
		for (DataValidationCheckTreeTableNode node: list){
			jobIdCounter++;
			node.setTaskId(jobIdCounter);
			// Each node is marked UNPROCESSED as soon as its job is created, before any worker
			// starts.
			dataValidationExecutionPanel.getDataValidationInvStatusPanel().updateExecutionStatus(node,"UNPROCESSED");
			// Every job receives the same environment properties map taken from the environment
			// validation panel, and a null inventory file name.
			DataValidationJob job=new DataValidationJob(this,node,jobIdCounter,((ValidateMain)swiftGUIMain).getDataValidationEBSPropertiesValidationPanel().getEnvironmentValidationPanel().getEnvironmentPropertiesMap(), null, node.getInventory());
			toReturn.add(job);
			// Links the node back to its job, so the node can find the job that runs it.
			node.setExecutionJob(job);
		}
		return toReturn;
	}
	
	public DataValidationExecutionPanel getDataValidationPanel() {
		return dataValidationExecutionPanel;
	}

	/**
	 * Left empty; jobs in this manager are launched through executeJobs instead.
	 */
	@Override
	public void execute(List<InventoryTreeNode> inventoryTreeNodes) throws Exception {
	
	}

	/**
	 * Throws on any lookup failure; startThread then reports the error and no jobs are launched.
	 */
	public void initGlobalLookups()throws Exception{
		String coaName=((ValidateMain)super.getSwiftGUIMain()).getDataValidationExecutionPanel().getDataValidationOrgChartSelectionPanel().getCoaName();
		coaSegmentsCountFromBR100=DataValidationFileUtils.getCOASegmentsCountFromBR100(((ValidateMain)super.getSwiftGUIMain()).getDataValidationPackagesSelectionPanel().getInventoriesMap(),coaName);
		coaSegmentsSeparator=DataValidationFileUtils.getCOASegmentsSeparatorFromBR100(((ValidateMain)super.getSwiftGUIMain()).getDataValidationPackagesSelectionPanel().getInventoriesMap());
		
		validCOASegmentsByPosition=DataValidationFileUtils.getValidCOASegmentsByPositionFromBR100Map(((ValidateMain)super.getSwiftGUIMain()).getDataValidationPackagesSelectionPanel().getInventoriesMap(),coaName);
		
		// Reset first so a value from an earlier run cannot carry over.
		isDynamicInsertsAllowedFlag=false;
		//if Organization exists, check the flag on the database
		int coaId=((ValidateMain)super.getSwiftGUIMain()).getDataValidationExecutionPanel().getDataValidationOrgChartSelectionPanel().getCoaId();
		// A coaId of -1 sends the check to the packages' inventories instead of the database; both
		// sources are queried with the same coaName.
		if ( coaId!=-1){
			isDynamicInsertsAllowedFlag=DataValidationDatabaseUtils.isDynamicInsertsAllowedFlag(((ValidateMain)super.getSwiftGUIMain()).getDataValidationEBSPropertiesValidationPanel().getEnvironmentValidationPanel().getEnvironmentPropertiesMap(),coaName);
		} else {
			//check the flag on BR100
			isDynamicInsertsAllowedFlag= DataValidationFileUtils.isDynamicInsertsAllowedFlag(((ValidateMain)super.getSwiftGUIMain()).getDataValidationPackagesSelectionPanel().getInventoriesMap(), coaName);
		}
	}
	

	public int getCoaSegmentsCountFromBR100() {
		return coaSegmentsCountFromBR100;
	}

	public String getCoaSegmentsSeparator() {
		return coaSegmentsSeparator;
	}

	public Map<Integer, Set<String>> getValidCOASegmentsByPosition() {
		return validCOASegmentsByPosition;
	}

	public boolean isDynamicInsertsAllowedFlag() {
		return isDynamicInsertsAllowedFlag;
	}

	
}
