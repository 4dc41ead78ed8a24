/*
 * Builds one shared ValidateMain for the validate tests, once per JVM. It writes the inventories
 * and data packages to a temporary folder, points the application at them through system
 * properties, and keeps the instance in a static field. ready() then validates the packages a
 * single time, so callers reach the execution card. The other helpers drive Swing by walking
 * component trees, polling with a timeout and posting work to the event thread. node reads the
 * static field directly, so app() must have run first.
 */
package com.pritetec.validate;

import com.pritetec.client.common.util.FileUtils;
import com.pritetec.validate.gui.DataValidationCheckTreeTableNode;
import com.pritetec.validate.gui.DataValidationPackagesSelectionPanel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

/**
 * Starts ValidateMain once for all validate tests on the stand-in database (H2 seeded by
 * stubs/ebs/ebs.sql) with the packages of {@link ValidatePackages}, and drives its windows.
 */
public class ValidateFixture {

	/**
	 * Set by the first app() call and read by the tests in this package.
	 */
	static File dir;
	static File inventories;
	static File br100;
	private static ValidateMain app;

	static synchronized ValidateMain app() throws Exception {
		// The synchronized method and the null check build the application only once, even when
		// called from several threads.
		if (app == null) {
			dir = Files.createTempDirectory("validate").toFile();
			inventories = new File(dir, "inventories.7z");
			br100 = new File(dir, "br100.zip");
			ValidatePackages.writeInventories(inventories, ValidatePackages.EBS_VERSION);
			ValidatePackages.writeBR100(br100, false);
			File env = new File(dir, "env.properties");
			// Backslashes become forward slashes so that a Windows path is written with forward
			// slashes inside the URL. The password is empty.
			Files.write(env.toPath(), ("DB_URL=jdbc:h2:mem:vgui;MODE=Oracle;DB_CLOSE_DELAY=-1;INIT=RUNSCRIPT FROM '"
					+ new File("stubs/ebs/ebs.sql").getAbsolutePath().replace('\\', '/') + "'\nDB_USER=sa\nDB_PASSWORD=\n").getBytes());
			System.setProperty("swift.config", new File(dir, "none.properties").getPath());
			System.setProperty("temp.folder", new File(dir, "temp").getPath());
			System.setProperty("log.folder", dir.getPath());
			System.setProperty("automated.run", "true");
			System.setProperty("validate.environment.file", env.getPath());
			System.setProperty("validate.inventories.package", inventories.getPath());
			System.setProperty("validate.data.archive", br100.getPath());
			System.setProperty("validate.workers.count", "2");
			FileUtils.init("validate");
			app = new ValidateMain();
		}
		return app;
	}

	/** Checks the packages as the Next button does (in this thread) and returns the error, or null. */
	static String validatePackages(File inventoriesFile, File br100File) throws Exception {
		DataValidationPackagesSelectionPanel panel = app().getDataValidationPackagesSelectionPanel();
		// Loads the inventories file into the panel and sets the data file on its browser. A null
		// br100File leaves no data package selected, which a2 expects to fail with a message.
		panel.loadDefaultInventoriesPackageFile(inventoriesFile.getPath());
		panel.getBr100PackageFileBrowser().setSelectedFile(br100File);
		try {
			// validate() is called on this thread instead of starting the thread, so a failure
			// surfaces here and its message is returned.
			new DataValidationPackagesValidationThread(panel).validate();
			return null;
		} catch (Exception e) {
			return e.getMessage();
		}
	}

	private static boolean ready;

	/** The execution card of valid packages, with every table checked. */
	static synchronized ValidateMain ready() throws Exception {
		// The flag is set only after a validation without error. A failure throws and leaves the
		// flag false, so the next call tries again.
		if (!ready) {
			String error = validatePackages(inventories, br100);
			if (error != null) {
				throw new AssertionError(error);
			}
			ready = true;
		}
		return app;
	}

	static DataValidationCheckTreeTableNode node(String tableName) throws Exception {
		// Only checked nodes are searched, so an unchecked table fails as if it were missing.
		for (DataValidationCheckTreeTableNode node : app.getDataValidationExecutionPanel().getDataValidationInvStatusPanel().getCheckedNodes()) {
			if (node.getName().equals(tableName)) {
				return node;
			}
		}
		throw new AssertionError("No checked table " + tableName);
	}

	static void waitFor(String what, Callable<Boolean> condition) throws Exception {
		// Polls every 100 ms for up to 60 s. The condition runs on the calling thread, not on the
		// event thread.
		long end = System.currentTimeMillis() + 60000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("Timed out waiting for " + what);
			}
			Thread.sleep(100);
		}
	}

	static void edt(Runnable runnable) throws Exception {
		// invokeAndWait blocks until the runnable has finished, so its effects are visible to the
		// next step. It cannot be called from the event thread itself.
		SwingUtilities.invokeAndWait(runnable);
	}

	/** Runs later on the event thread (for actions that open modal dialogs). */
	static void later(Runnable runnable) {
		SwingUtilities.invokeLater(runnable);
	}

	/**
	 * Walks the descendants of root depth-first, without root itself, and returns matches in that
	 * order. A matching container is both added and searched.
	 */
	static <T> List<T> find(Container root, Class<T> type, Predicate<T> predicate) {
		List<T> found = new ArrayList<T>();
		for (Component component : root.getComponents()) {
			if (type.isInstance(component) && predicate.test(type.cast(component))) {
				found.add(type.cast(component));
			}
			if (component instanceof Container) {
				found.addAll(find((Container) component, type, predicate));
			}
		}
		return found;
	}

	static <T extends AbstractButton> T button(Container root, Class<T> type, String text) {
		List<T> buttons = find(root, type, b -> text.equals(b.getText()));
		if (buttons.isEmpty()) {
			throw new AssertionError("No button " + text);
		}
		// When several buttons share the text, the first one in walk order wins.
		return buttons.get(0);
	}

	/** The first component of that type in a showing window. */
	static <T> T showing(Class<T> type) throws Exception {
		List<T> found = new ArrayList<T>();
		waitFor(type.getSimpleName(), () -> {
			for (Window window : Window.getWindows()) {
				if (window.isShowing()) {
					// A showing window of the requested type is added before the components inside
					// it.
					if (type.isInstance(window)) {
						found.add(type.cast(window));
					}
					found.addAll(find(window, type, t -> true));
				}
			}
			return !found.isEmpty();
		});
		return found.get(0);
	}

	/** Answers the next file chooser with that file. */
	static void chooseFile(File file) throws Exception {
		JFileChooser chooser = showing(JFileChooser.class);
		// Selection and approval run on the event thread once the chooser shows, which closes it
		// and lets the code that opened it continue.
		edt(() -> {
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		});
	}
}
