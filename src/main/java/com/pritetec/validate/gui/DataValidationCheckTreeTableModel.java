/*
 * Tree-table model that adds per-column editability, taken from a boolean array, to the shared
 * TreeTableModel.
 */
package com.pritetec.validate.gui;

import com.pritetec.client.common.gui.TreeTableModel;

import java.util.List;

import org.jdesktop.swingx.treetable.AbstractMutableTreeTableNode;

public class DataValidationCheckTreeTableModel extends TreeTableModel {

    private boolean[] editableColumnIndexes;

    public DataValidationCheckTreeTableModel(AbstractMutableTreeTableNode treeTableRootNode,
                                             List<String> columnNames, int hierarchicalColumn, boolean[] editableColumnIndexes) {
        super(treeTableRootNode, columnNames, hierarchicalColumn);
        this.editableColumnIndexes = editableColumnIndexes;
    }

    @Override
    public boolean isCellEditable(Object node, int column) {
        // Editability depends only on the column, so every row shares it; a column index past the
        // end of the array throws ArrayIndexOutOfBoundsException.
        return (editableColumnIndexes[column]);
    }


}
