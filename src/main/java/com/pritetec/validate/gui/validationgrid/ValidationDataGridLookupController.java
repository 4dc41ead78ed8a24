/*
 * Builds and feeds the lookup pop-up grid for one validated column from its LookupColumn rules,
 * which may define internal lookups, an external one, or both. Internal lookups take rows from
 * other tables' grid data. The external lookup runs a SQL query, with dependent cell values sent
 * as bind parameters. The constructor calls initGrid, which uses initColumns to record column
 * names and the single displayed-value index for each source and sets the grid headers.
 * getDataGridRows then calls getAllLookupRows on each load, which joins internal rows before
 * external rows in the same order that getColumnDescriptions returns the descriptions.
 */
package com.pritetec.validate.gui.validationgrid;

import com.pritetec.client.common.gui.datagrid.DataGridLookupController;
import com.pritetec.client.common.gui.datagrid.DataGridLookupVO;
import com.pritetec.client.common.util.DatabaseUtils;
import com.pritetec.client.common.util.FileUtils;
import com.pritetec.client.common.util.GUIUtils;
import com.pritetec.configurator.dao.DirectConnectDao;
import com.pritetec.validate.gui.DataValidationOrgChartSelectionPanel;
import com.pritetec.validate.utils.DataValidationDatabaseUtils;
import com.teldalix.swiftvalidate.validationrules0000.ConditionColumn;
import com.teldalix.swiftvalidate.validationrules0000.DependentColumn;
import com.teldalix.swiftvalidate.validationrules0000.External;
import com.teldalix.swiftvalidate.validationrules0000.Internal;
import com.teldalix.swiftvalidate.validationrules0000.LookupColumn;
import com.teldalix.swiftvalidate.validationrules0000.ReferenceColumn;

import java.awt.Dimension;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOListResponse;
import org.openswing.swing.message.send.java.FilterWhereClause;

public class ValidationDataGridLookupController extends DataGridLookupController {
	
	private ValidationDataGridController validationDataGridController;
	private LookupColumn lookupColumn;
	private final String attributeName;
	private boolean isParentChildLookup;
	
	/**
	 * Index of the reference column marked isDisplayedValue, kept separately for each source; it
	 * stays -1 until initColumns finds one.
	 */
	private Internal[] internalLookupColumnsArray;
	private List <String> internalColumnNames;
	private List <String> internalColumnDescriptions;
	private List <String[]> internalLookupRows;
	private int internalRowDisplayableIndex;
	
	/**
	 * Only the first External element is used; hasExternalLookup tests this field for null.
	 */
	private External externalLookup;
	private List <String> externalColumnNames;
	private List <String> externalColumnDescriptions;
	/**
	 * Kept between calls so getExternalLookupRows can reuse the last query result when caching is
	 * on.
	 */
	private List <String[]> externalLookupRows;
	private int externalRowDisplayableIndex;
	
	public ValidationDataGridLookupController(ValidationDataGridController validationDataGridController, String attributeName, LookupColumn lookupColumn,boolean isParentChildLookup) throws Exception {
		this.isParentChildLookup=isParentChildLookup;
		this.attributeName=attributeName;
		this.validationDataGridController=validationDataGridController;
		this.lookupColumn=lookupColumn;
    	internalLookupRows=new ArrayList<String[]>();
    	externalLookupRows=new ArrayList<String[]>();
    	internalColumnNames=new ArrayList<String>();
    	internalColumnDescriptions=new ArrayList<String>();
    	externalColumnNames=new ArrayList<String>();
    	externalColumnDescriptions=new ArrayList<String>();
    	// initColumns treats -1 as "none found yet", so these must start at -1 before initGrid
    	// runs.
    	internalRowDisplayableIndex=-1;
    	externalRowDisplayableIndex=-1;
    	// Runs during construction, so invalid lookup XML makes the constructor throw.
    	initGrid();
	}
	
	public void initGrid() throws Exception {
		setLookupValueObjectClassName(DataGridLookupVO.class.getName());
		setGridFilterButton(true);
		setOnInvalidCode(2);
		setVisibleStatusPanel(true);
		setAutoFitColumns(false);
		
		External[] externalLookupColumnsArray=lookupColumn.getExternalArray();
		internalLookupColumnsArray=lookupColumn.getInternalArray();
		
		String frameTitle=null;
		ReferenceColumn[] referenceColumns=null;
		if (internalLookupColumnsArray.length>0) {
			Internal firstInternalLookup=internalLookupColumnsArray[0];
			
			// The title lists every internal table, but only the first Internal's reference
			// columns fill the internal names and descriptions.
			frameTitle="Internal lookup from the table(s): ";
			for (Internal internalLookup : internalLookupColumnsArray) {
				frameTitle+="'"+internalLookup.getReferenceInventory()+"' ";
			}				
			referenceColumns=firstInternalLookup.getReferenceColumnArray();
			initColumns(internalColumnNames, internalColumnDescriptions, referenceColumns, true);
		}
		
		if (externalLookupColumnsArray.length>0) {
			externalLookup=externalLookupColumnsArray[0];			
			frameTitle="External lookup for the column: '"+lookupColumn.getColumnName()+"'";
			referenceColumns=externalLookup.getReferenceColumnArray();						
			initColumns(externalColumnNames, externalColumnDescriptions, referenceColumns, false);			
		}
		
		if (internalLookupColumnsArray.length>0 && externalLookupColumnsArray.length>0) {
			frameTitle="Internal and External lookups for the column: '"+lookupColumn.getColumnName()+"'";
		}

		setFrameTitle(frameTitle);
		
		int visibleColumnsCounter=0;
		final int visibleColumnWidth=150; 
		boolean isAtLeastOneDisplayedValue=false;
		
		// Headers come from whichever referenceColumns was assigned last, which is the external
		// one when both kinds exist.
		for (int i = 0; i < referenceColumns.length; i++) {
			ReferenceColumn referenceColumn=referenceColumns[i];
			String referenceColumnName=referenceColumn.getName();
			if (referenceColumnName.indexOf(ValidationDataGridConstants.VALIDATION_CONCATENATION_KEYWORD)!=-1) {
				// The concatenation keyword is removed only from the header text; initColumns
				// keeps the raw name.
				referenceColumnName=referenceColumnName.replaceAll(ValidationDataGridConstants.VALIDATION_CONCATENATION_KEYWORD, "");
			}
			boolean isVisible=referenceColumn.getIsVisible();
			boolean isDisplayedValue=referenceColumn.getIsDisplayedValue();
			// Attribute names column1, column2 and so on match the columnN setters on
			// DataGridLookupVO that getDataGridRows fills by row position.
			String columnAttributeName="column"+(i+1);
			String columnName=referenceColumnName;			
			String columnDescription=columnName+"                   "+"          ";
			setHeaderColumnName(columnAttributeName, columnDescription);
			setVisibleColumn(columnAttributeName, isVisible);
			setFilterableColumn(columnAttributeName, isVisible);
			if (isDisplayedValue) {
				// Each displayed-value column is linked to the parent grid attribute, so picking a
				// row copies that cell into the edited column.
				addLookup2ParentLink(columnAttributeName, attributeName);				
				isAtLeastOneDisplayedValue=true;
			}
			if (isVisible) {
				visibleColumnsCounter++;
				setPreferredWidthColumn(columnAttributeName, visibleColumnWidth);
			}
		}

		if (!isAtLeastOneDisplayedValue) {
			throw new Exception("Invalid Lookup XML file, missing attribute 'isDisplayedValue' for the DataGridColumn  XML tag name: '"+lookupColumn.getColumnName()+"'");
		}
				
		// Width is 150 per visible column plus 40. For example, 3 visible columns give 490 by 450.
		setFramePreferedSize(new Dimension(visibleColumnWidth*visibleColumnsCounter+40,450));
	}
	
	/**
	 * Appends each reference column's name and padded description in order. It records the one
	 * isDisplayedValue position for the given source and throws if a second one appears.
	 */
	public void initColumns(List <String> columnNames, List <String> columnDescriptions, ReferenceColumn[] referenceColumns, boolean isInternalLookup) throws Exception
	{
		String errorMessage="Internal error: invalid reference columns defined in the XML validation rules file, There are two or more columns where the 'isDisplayedValue' is set to true for the column '"+lookupColumn.getColumnName()+"'.";
		for (int i = 0; i < referenceColumns.length; i++) {
			ReferenceColumn referenceColumn=referenceColumns[i];
			String referenceColumnName=referenceColumn.getName();
			String columnName=referenceColumnName;			
			String columnDescription=columnName+"                   "+"          ";
			columnDescriptions.add(columnDescription);
			columnNames.add(columnName);	
			boolean isDisplayedValue=referenceColumn.getIsDisplayedValue();
			if (isDisplayedValue) {
				if (isInternalLookup) {
					// A second displayed column for the same source is rejected, because
					// getRowDisplayableIndex can return only one position.
					if (internalRowDisplayableIndex!=-1) {
						throw new Exception(errorMessage);
					} else {
						internalRowDisplayableIndex=i;
					}
				} else {
					if (externalRowDisplayableIndex!=-1) {
						throw new Exception(errorMessage);
					} else {
						externalRowDisplayableIndex=i;
					}
				}
			}
		}		
	}
	
	/**
	 * Internal descriptions come first, matching the order in which getAllLookupRows joins the
	 * rows.
	 */
	public List<String> getColumnDescriptions() {
		List <String> toReturn=new ArrayList<String>();
		toReturn.addAll(internalColumnDescriptions);
		toReturn.addAll(externalColumnDescriptions);
		return toReturn;
	}
		
	/**
	 * Looks only at the first Internal. It is true when any of its condition columns names a
	 * source column.
	 */
	public boolean hasConditionSourceColumn() {
		if (!hasInternalLookup()) {
			return false;
		}
		Internal firstInternalLookup=internalLookupColumnsArray[0];
		if (firstInternalLookup==null || firstInternalLookup.getConditionColumns()==null) {
			return false;
		}
		ConditionColumn[] conditionColumnArray= firstInternalLookup.getConditionColumns().getConditionColumnArray();
		for (ConditionColumn conditionColumn : conditionColumnArray) {
			if (conditionColumn.getSourceColumn()!=null) {
				return true;				
			}
		}
		return false;
	}
	
	/**
	 * Throws when neither lookup kind is configured. Otherwise internal rows, rebuilt on every
	 * call, come before external rows, which may be cached.
	 */
	public List <String[]> getAllLookupRows(Connection connection, String progressPrefixMessage, boolean isCacheExternalLookups,Map<String,Integer> dataGridColumnAttributeDescriptionToDataPositionMap, String sourceTableName, String[] sourceDataGridRow) throws Exception {
		if (!hasInternalLookup() && !hasExternalLookup()) {
			throw new Exception("External or Internal lookup needs to be defined in the XML for the column: '"+lookupColumn.getColumnName()+"' of the table: '"+ this.validationDataGridController.getValidationDataAction().getInventory().getName()+"'");			
		}
		List <String[]> toReturn=new ArrayList<String[]>();
		toReturn.addAll(getInternalLookupRows(sourceTableName, sourceDataGridRow));
		toReturn.addAll(getExternalLookupRows(connection, progressPrefixMessage, isCacheExternalLookups,dataGridColumnAttributeDescriptionToDataPositionMap,sourceDataGridRow));
		return toReturn;
	}
	
	public List <String[]> getInternalLookupRows(String sourceTableName, String[] sourceDataGridRow) throws Exception {
		// The list is rebuilt on every call, so internal rows are never cached.
		internalLookupRows=new ArrayList<String[]>();
		if (!hasInternalLookup()) {
			return internalLookupRows;
		}
		// Gives one list of grid rows per Internal tag, in the same order as internalArray, which
		// the loop below depends on.
		List<List<String[]>> dataGridRowsForEachInternalTag=ValidationDataGridUtils.getDataGridRowsFromBR100ForEachInternalTag(lookupColumn, sourceTableName, sourceDataGridRow, this.validationDataGridController.getValidationDataAction().getValidateMain().getDataValidationPackagesSelectionPanel().getTableNameToColumnNamesMap(), null);
		Internal[] internalArray = lookupColumn.getInternalArray();
		Map<String,List<String>> tableNameToColumnNamesMap = this.validationDataGridController.getValidationDataAction().getValidateMain()
				.getDataValidationPackagesSelectionPanel().getTableNameToColumnNamesMap();
		for (int i = 0; i < dataGridRowsForEachInternalTag.size(); i++) {
			List<String[]> dataGridRows=dataGridRowsForEachInternalTag.get(i);
			Internal internal=internalArray[i];
			String referenceInventory = internal.getReferenceInventory();
			List<String> columnNames = tableNameToColumnNamesMap.get(referenceInventory);
			// A referenced table missing from the loaded table map is logged and skipped instead
			// of failing the whole lookup.
			if (columnNames==null) {
				FileUtils.println("WARNING: Cannot find the data file: '"+referenceInventory+"' in the BR100. This table is used by the validation rules XML file");
				continue;
			}
			ReferenceColumn[] referenceColumnArray=internal.getReferenceColumnArray();
			List <String> columnNamesToReturn=new ArrayList<String>();
			for (ReferenceColumn referenceColumn : referenceColumnArray) {
				columnNamesToReturn.add(referenceColumn.getName());
			}
			Map <String,Integer> dataGridColumnNameToPositionMap=ValidationDataGridUtils.getDataGridColumnNameToPositionMap(columnNames);
			// Keeps only the values of this Internal's reference columns from each row, found by
			// name through the table's column positions.
			List<String[]> dataRows=ValidationDataGridUtils.getDataOnlyForColumns(columnNamesToReturn, dataGridColumnNameToPositionMap, referenceInventory, dataGridRows);
			internalLookupRows.addAll(dataRows);
		}
		return internalLookupRows;
	}
	
	public List <String[]> getExternalLookupRows(Connection connection, String progressPrefixMessage, boolean isCacheExternalLookups, Map<String,Integer> dataGridColumnAttributeDescriptionToDataPositionMap, String[] sourceDataGridRow) throws Exception {
		// The cached result is reused only when caching is on, a previous result exists and no
		// dependent columns exist. Dependent columns make the query change with the selected row.
		if (!hasExternalLookup() || (isCacheExternalLookups && !externalLookupRows.isEmpty() && !hasDependentColumns())) 
		{
			return externalLookupRows;
		}
		
		externalLookupRows=new ArrayList<String[]>();
		
		String queryToExecute=null;
		// The COA segments case applies only when there is no internal lookup, and it ignores the
		// QUERY tag.
		if (hasCOASegmentsValidation()) {
			queryToExecute="select concatenated_segments from GL_CODE_COMBINATIONS_KFV";			
		} else {
			queryToExecute=externalLookup.getQuery();
			if (queryToExecute==null){
				throw new Exception("Missing QUERY xml tag for external lookup in the validation file.");
			}
		}

		DataValidationOrgChartSelectionPanel dataValidationOrgChartSelectionPanel =validationDataGridController.getValidationDataAction().getValidateMain().getDataValidationExecutionPanel().getDataValidationOrgChartSelectionPanel();
		List<String> dependentValues=new ArrayList<String>();
		// Dependent keywords are turned into bind markers before org-chart tokens are replaced,
		// and their values are passed to getData in marker order.
		String query=applyDependentColumnsToQuery(queryToExecute, sourceDataGridRow, dataGridColumnAttributeDescriptionToDataPositionMap, dependentValues);			
		query=ValidationDataGridUtils.replaceOrgChartTokens(dataValidationOrgChartSelectionPanel,query);
		externalLookupRows=DataValidationDatabaseUtils.getData(connection, dataValidationOrgChartSelectionPanel.getOperatingUnitId(), query,validationDataGridController.getInventoryDataGridFrame().getStatusLabel(),progressPrefixMessage, dependentValues.toArray());
		
		// A null result is stored as an empty list, so callers and the cache check never see null.
		if (externalLookupRows==null) {
			externalLookupRows=new ArrayList<String[]>();
		}
		return externalLookupRows;
	}
	
	private boolean hasInternalLookup() {
		return internalLookupColumnsArray.length>0;
	}
	
	public boolean hasExternalLookup() {
		return externalLookup!=null;
	}
	
	/**
	 * False whenever an internal lookup exists, whatever the external settings say.
	 */
	public boolean hasCOASegmentsValidation() {
		if (hasInternalLookup()){
			return false;
		} else {
			return externalLookup.getCOASegmentsValidation()!=null;
		}		
	}
	
	public boolean isAllowFreeTextInDefineMode() {
		return lookupColumn.getAllowFreeTextInDefineMode();
	}

	@Override
	public Response getDataGridRows(Map<String, FilterWhereClause[]> filteredColumns) throws Exception {
		Connection connection=null;
		try{
			// A new connection is opened for each load and closed in the finally block, even when
			// loading throws.
			connection=DatabaseUtils.getDatabaseConnection(validationDataGridController.getValidationDataAction().getEnvironmentProperties());		
			String[] selectedDataGridRow=validationDataGridController.getSelectedDataGridRow();
			Map<String,Integer> dataGridColumnAttributeDescriptionToDataPositionMap=validationDataGridController.getDataGridColumnAttributeDescriptionToDataPositionMap();
			String sourceTableName=validationDataGridController.getValidationDataAction().getInventory().getName();
			List <String[]> lookupRows=getAllLookupRows(connection,"Loading Lookup data... ",validationDataGridController.getValidationDataAction().isCacheExternalLookups(),dataGridColumnAttributeDescriptionToDataPositionMap,sourceTableName,selectedDataGridRow);
			// Rows repeated across internal tables or the query result are removed before display.
			lookupRows=ValidationDataGridUtils.getDistinctValuesList(lookupRows);
			
			ArrayList<DataGridLookupVO> list=new ArrayList<DataGridLookupVO>();
			for (String[] lookupRow : lookupRows) {
				DataGridLookupVO vo=new DataGridLookupVO();
				// Row position i goes to setColumn(i+1). Values past the eighth have no setter and
				// are dropped.
				for (int i = 0; i < lookupRow.length; i++) {
					String value=lookupRow[i];
					switch (i) {
					case 0:
						vo.setColumn1(value);
						break;
	
					case 1:
						vo.setColumn2(value);
						break;
					
					case 2:				
						vo.setColumn3(value);
						break;
					
					case 3:				
						vo.setColumn4(value);
						break;
					
					case 4:				
						vo.setColumn5(value);
						break;
					
					case 5:				
						vo.setColumn6(value);
						break;
					
					case 6:				
						vo.setColumn7(value);
						break;
					
					case 7:				
						vo.setColumn8(value);
						break;

					default:
						break;
					}
				}
				
				// Applies the grid's column filters to each built value object before it is added.
				boolean isToInclude=include(filteredColumns, vo);
				if (isToInclude){
					list.add(vo);				
				}
			}		
			// Clears the progress text shown on the status label while the lookup data loaded.
			GUIUtils.resetLabel(validationDataGridController.getInventoryDataGridFrame().getStatusLabel());
			return new VOListResponse(list,false,list.size());
		} finally {
			DirectConnectDao.closeQuietly(connection);
		}
	}

	/**
	 * Returns -1 when initColumns found no displayed column for that source.
	 */
	public int getRowDisplayableIndex(boolean isInternalLookup) {
		if (isInternalLookup) {
			return internalRowDisplayableIndex;
		} else {
			return externalRowDisplayableIndex;			
		}
	}	
	
	public boolean hasDependentColumns() {
		return externalLookup!=null && externalLookup.getDependentColumnArray()!=null && externalLookup.getDependentColumnArray().length!=0;
	}
	
	/**
	 * Each replacement keyword in the query, quoted or not, becomes a bind parameter; the cell
	 * values are added to dependentValues in the order of the parameters.
	 */
	public String applyDependentColumnsToQuery(String query, String[] sourceDataGridRow, Map<String,Integer> dataGridInventoryColumnAttributeDescriptionToDataPositionMap, List<String> dependentValues) throws Exception {
		if (!hasDependentColumns()) {
			return query;
		}
		// Holds the cell values indexed by the marker number written into the query.
		List<String> values=new ArrayList<String>();
		for (DependentColumn dependentColumn : externalLookup.getDependentColumnArray()) {
			// The dependent column name is looked up among the source grid's column descriptions
			// to find its cell position.
			Integer position = dataGridInventoryColumnAttributeDescriptionToDataPositionMap.get(dependentColumn.getName());
			if (position==null) {
				throw new Exception("Unable to find the dependent column: '"+dependentColumn.getName()+"'");	
			}
			String dependentValue = sourceDataGridRow[position];
			if (dependentValue==null){
				dependentValue="";
			}
			if (dependentColumn.getReplacementKeyword()==null) {
				throw new Exception("Incorrect lookup mapping file, the replacement keyword is missing for the dependent column: '"+dependentColumn.getName()+"'");	
			}
			String keyword=dependentColumn.getReplacementKeyword();
			// The keyword is placed in the pattern as a regular expression, and a quoted form is
			// replaced together with its quotes. Each match becomes a NUL-delimited marker holding
			// the current values index. For example, with keywords :A and :B and values 10 and 20,
			// "a=':A' and b=:B" becomes "a=\0 0\0 and b=\0 1\0", without the spaces.
			query=query.replaceAll("'(?:"+keyword+")'|(?:"+keyword+")", "\0"+values.size()+"\0");
			values.add(dependentValue);
		}
		// Markers are swapped for "?" in the order they appear in the text, and the matching value
		// is added each time. The example gives "a=? and b=?" with [10, 20]. A keyword that
		// appears twice adds its value twice.
		Matcher matcher=Pattern.compile("\0(\\d+)\0").matcher(query);
		StringBuffer toReturn=new StringBuffer();
		while (matcher.find()) {
			dependentValues.add(values.get(Integer.parseInt(matcher.group(1))));
			matcher.appendReplacement(toReturn, "?");
		}
		matcher.appendTail(toReturn);
		return toReturn.toString();
	}
	
	public boolean isParentChildLookup() {
		return isParentChildLookup;
	}

}
