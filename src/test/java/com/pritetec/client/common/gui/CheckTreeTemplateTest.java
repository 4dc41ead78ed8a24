/*
 * Builds a two-branch check tree and checks or unchecks nodes through CheckTreeSelectionModel. It
 * then writes the checked paths to a session XML template file and parses them back. It expects a
 * cleared model, after restoreSelectedPaths, to report the same list. The steps run in a fixed
 * order: gather with getAllCheckedPaths, append with saveCheckedPathsTreeSession, write and parse
 * with TemplateUtils, then reapply.
 */
package com.pritetec.client.common.gui;

import static org.junit.Assert.*;

import java.io.File;
import java.util.List;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.pritetec.client.common.util.TemplateUtils;
import com.pritetec.configurator.utility.DomParser;

/** Checked paths of a check tree saved in a session template and restored. */
public class CheckTreeTemplateTest {

	/**
	 * Gives each test a fresh folder for the template file, which JUnit deletes afterwards.
	 */
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	@Test
	public void checkedPathsSavedInATemplateAreRestored() throws Exception {
		DefaultTextTreeNode root = new DefaultTextTreeNode("Root", null);
		DefaultTextTreeNode gl = new DefaultTextTreeNode("10-GL-Define-Ledgers", root);
		DefaultTextTreeNode ledgers = new DefaultTextTreeNode("Ledgers", gl);
		new DefaultTextTreeNode("Calendars", gl);
		DefaultTextTreeNode ap = new DefaultTextTreeNode("20-AP-Suppliers", root);
		DefaultTextTreeNode suppliers = new DefaultTextTreeNode("Suppliers", ap);
		JTree tree = new JTree(root);
		CheckTreeSelectionModel model = new CheckTreeSelectionModel(tree.getModel());
		TreePath glPath = new TreePath(new Object[] { root, gl });
		// Checking GL checks both its children. Unchecking Calendars (child index 1) then leaves
		// GL partly checked, with only Ledgers checked.
		model.addSelectionPath(glPath);
		model.removeSelectionPath(glPath.pathByAddingChild(gl.getChildAt(1)));
		model.addSelectionPath(new TreePath(new Object[] { root, ap, suppliers }));
		// the only child checked: its parent stands for it; the unchecked sibling leaves its parent partly checked
		assertTrue(model.isPathSelected(new TreePath(new Object[] { root, ap })));
		assertTrue(model.isPartiallySelected(glPath));
		List<TreePath> checked = CheckTreeUtils.getAllCheckedPaths(model, tree);
		// The expected list shows two cases. A partly checked node (GL) is left out while its
		// checked child is listed. A fully checked node (AP) is listed together with its checked
		// child. The asserted order is Ledgers, then AP, then Suppliers.
		assertEquals(List.of(glPath.pathByAddingChild(ledgers), new TreePath(new Object[] { root, ap }),
				new TreePath(new Object[] { root, ap, suppliers })), checked);

		// saveCheckedPathsTreeSession appends into this buffer between the opening tag here and
		// the closing tag added below, so the written file is one complete document.
		StringBuffer content = new StringBuffer("<session>\n");
		CheckTreeUtils.saveCheckedPathsTreeSession(checked, content);
		File file = new File(temp.getRoot(), "t.xml");
		TemplateUtils.writeTemplateToFile(file, content.append("</session>\n"));
		DomParser parser = TemplateUtils.getParserXML(file);
		CheckTreeSelectionModel restored = new CheckTreeSelectionModel(tree.getModel());
		// Checking and then unchecking every path leaves the model with nothing checked, so the
		// final assertion depends only on what restoreSelectedPaths applies.
		CheckTreeUtils.setAllPathsSelection(tree, restored, true);
		CheckTreeUtils.setAllPathsSelection(tree, restored, false);
		CheckTreeUtils.restoreSelectedPaths(tree, restored, TemplateUtils.getSelectedPaths(parser));
		assertEquals(checked, CheckTreeUtils.getAllCheckedPaths(restored, tree));
	}
}
