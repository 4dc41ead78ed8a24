package com.pritetec.client.common.gui;

import com.pritetec.client.common.util.Utils;
import com.teldalix.swiftreverse.patches0000.Patch;

public class ControlPatchManager extends PatchManager {

	public ControlPatchManager(
			final SwiftGUIMain swiftGUIMain, 
			final String programName,
			final String executableFileName) {
		super(swiftGUIMain, programName, executableFileName);
	}
	
	@Override
	public boolean isPatchFiltered(String patchTypeRequested, Patch patch, String programName) throws Exception  {
		final int applicationRevision = getSwiftGUIMain().getApplicationRevision();
		if (patchTypeRequested.equalsIgnoreCase(PatchFrame.PATCH_APPLICATION_TYPE)){
			// Only display the ones more recent than what is installed
			return(patch.getRevision().intValue()<=applicationRevision);
		}else if (patchTypeRequested.equalsIgnoreCase(PatchFrame.PATCH_R11510_TYPE)){
			// Only display the ones more recent than what is installed
			return(patch.getRevision().intValue()<=Utils.getControlRevision(PatchFrame.PATCH_R11510_TYPE, programName));
		}else if (patchTypeRequested.equalsIgnoreCase(PatchFrame.PATCH_R1213_TYPE)){
			// Only display the ones more recent than what is installed
			return(patch.getRevision().intValue()<=Utils.getControlRevision(PatchFrame.PATCH_R1213_TYPE, programName));
		}
		// Any type other than the three tabs in PatchFrame is an error, not silently unfiltered.
		throw new Exception("Invalid patch type: '"+patchTypeRequested+"'");
	}
}
