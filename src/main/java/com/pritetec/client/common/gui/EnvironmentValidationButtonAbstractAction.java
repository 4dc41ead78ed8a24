package com.pritetec.client.common.gui;

/**
 * The base starting point for the definition of an action the clicking on 
 * an environment validation panel button should trigger
 *
 */
public abstract class EnvironmentValidationButtonAbstractAction {

    /**
     * Lets an action enable or disable the Next button without holding a reference to the button
     * itself.
     */
    public static interface NextButtonWrapper {
        public void setNextButtonIsEnabled(
                final boolean nextButtonIsEnabled);
    }

    /**
     * This method is to be invoked before executing the action. If it returns true,
     * the method will continue its execution. If false, the executeAction will not 
     * be invoked. 
     * @param environmentValidationPanel
     * @return true if executeAction should be invoked
     */
    public abstract boolean beforeExecuteAction(
            EnvironmentValidationPanel environmentValidationPanel);

    /**
     * This is where the main logic of the button action should go
     * @param environmentValidationPanel
     */
    public abstract void executeAction(
            EnvironmentValidationPanel environmentValidationPanel);

    /**
     * Can be implemented by subclasses
     * @param environmentValidationPanel 
     * @param nextButtonPrinter 
     */
    public abstract void afterExecuteAction(
            EnvironmentValidationPanel environmentValidationPanel, 
            NextButtonWrapper nextButtonPrinter);

}
