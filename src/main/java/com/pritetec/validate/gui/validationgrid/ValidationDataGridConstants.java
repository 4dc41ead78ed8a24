/*
 * Holds the fixed window sizes, rule keywords, separators and export folder shared by the
 * validation grid classes.
 */
package com.pritetec.validate.gui.validationgrid;

import com.pritetec.client.common.util.Config;

import java.io.File;

public class ValidationDataGridConstants  {

	/**
	 * ValidationDataAction.initComponents passes these two values as the grid window's size.
	 */
	public static final int FRAME_WIDTH = 980;
	public static final int FRAME_HEIGHT = 620;
	
	public static final int FRAME_OTIONS_WIDTH = 400;
	public static final int FRAME_OTIONS_HEIGHT = 200;
	
	public static final String VALIDATION_RSC_PARAMETER_OU_NAME = "RSC_PARAMETER_OU_NAME";
	public static final String VALIDATION_RSC_PARAMETER_VALUE = "RSC_PARAMETER_VALUE";
	public static final String VALIDATION_CONCATENATION_KEYWORD = "###";
	public static final String VALIDATION_CONCATENATION_TEXT_KEYWORD = "RSCVALUE";
	public static final String VALIDATION_CONDITION_OR_KEYWORD = "##OR##";
	/**
	 * Separator put between the values joined into one key (primary keys, parent keys, distinct
	 * lookup rows).
	 */
	public static final String MAGIC_SEPARATOR = "rsc@#$*()P(*908070-9s8fsdf";
	public static final String TABLE_SEGMENTS_SEPARATOR = "Key Flexfields Segments - STRUCT";
	
	/**
	 * Resolved once, when the class loads, under the Config temp folder;
	 * saveErrorGridStatusToExcelFile writes its .xlsx files here.
	 */
	public static final File EXPORT_GRIDS_STATUS_BR100_TEMP_FOLDER=new File(Config.getTempFolder(), "gridsStatus-export");
	
}
