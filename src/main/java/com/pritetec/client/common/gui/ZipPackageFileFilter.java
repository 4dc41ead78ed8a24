package com.pritetec.client.common.gui;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File-chooser filter of the BR100 package: folders and .zip files.
 */
public class ZipPackageFileFilter extends FileFilter {

    @Override
    public boolean accept(File file) {
        // Folders pass so the chooser can browse into them; the extension test ignores case.
        return file.isDirectory() || file.getName().toLowerCase().endsWith(".zip");
    }

    @Override
    public String getDescription() {
        return "ZIP packages (*.zip)";
    }
}
