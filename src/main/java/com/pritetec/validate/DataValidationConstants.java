/*
 * Shared constants for the validation tool: the frame title and size in pixels (1000 by 690), the
 * folder that holds validation rules, the PL/SQL package name with its script file name, and XML
 * label keys. It also holds the property-name keys of the organization structure.
 */
package com.pritetec.validate;

public class DataValidationConstants
{
	
	public final static String VALIDATE_FRAME_TITLE="Rapid Validate";
	public final static int JFRAME_WIDTH=1000;
	public final static int JFRAME_HEIGHT=690;
	
	public final static String VALIDATION_RULES_FOLDER_NAME="validation_rules";
	
	/**
	 * The package name and its script file name differ only by the .sql suffix; change them
	 * together.
	 */
	public final static String PROPERTY_PLSQL_VALIDATION_PACKAGE_NAME="xx_rsc_validation_pkg";
	public final static String PROPERTY_PLSQL_VALIDATION_PACKAGE_FILE_NAME="xx_rsc_validation_pkg.sql";
	
	/**
	 * Keys that label add-on and override entries in validation XML.
	 */
	public final static String XML_ADDONS_LABEL="addonsLabel";
	public final static String XML_OVERRIDES_LABEL="overridesLabel";
	
	/**
	 * Property-name keys of the organization structure: business group, ledger, legal entity and
	 * chart of accounts, each by name and by id.
	 */
	public final static String BUSINESS_GROUP_NAME_PROPERTY="BUSINESS_GROUP_NAME";
	public final static String BUSINESS_GROUP_ID_PROPERTY="BUSINESS_GROUP_ID";
	public final static String LEDGER_NAME_PROPERTY="LEDGER_NAME";
	public final static String LEDGER_ID_PROPERTY="LEDGER_ID";
	public final static String LEGAL_ENTITY_NAME_PROPERTY="LEGAL_ENTITY_NAME";
	public final static String LEGAL_ENTITY_ID_PROPERTY="LEGAL_ENTITY_ID";
	public final static String COA_NAME_PROPERTY="COA_NAME";
	public final static String COA_ID_PROPERTY="COA_ID";
}
