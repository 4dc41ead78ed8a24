package com.pritetec.client.common.gui;

/**
 * The base starting point for the definition of an action the clicking on 
 * a PL/SQL package validation panel button should trigger
 *
 */
public abstract class PLSQLPackageValidationButtonAbstractAction {

	/**
	 * This method is to be invoked before executing the action. If it returns true,
	 * the method will continue its execution. If false, the executeAction will not 
	 * be invoked. 
	 * @param connectivityValidationPanel
	 * @return true if executeAction should be invoked
	 */
	public abstract boolean beforeExecuteAction(
			PLSQLPackageValidationPanel connectivityValidationPanel);

	/**
	 * This is where the main logic of the button action should go
	 * @param connectivityValidationPanel
	 */
	public abstract void executeAction(
			PLSQLPackageValidationPanel connectivityValidationPanel);

	/**
	 * Can be implemented by subclasses
	 * @param validationPanel 
	 */
	public abstract void afterExecuteAction(
			PLSQLPackageValidationPanel validationPanel);

}
