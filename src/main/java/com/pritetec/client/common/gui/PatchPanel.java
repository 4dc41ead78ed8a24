/*
 * Lists one type of patch fetched from a server. Each row shows a release-notes link, a progress
 * bar, and either an Apply button or an "Installed." label. queryServerForPatches runs
 * addNewPatches in a new thread. That method drops patches the PatchManager filters out or that
 * PatchUtils reports as superseded by a higher installed revision. It reports up to date when no
 * rows remain or when the server's last patch is installed. Apply goes through
 * downloadAndApplyPatch, which uses the manager's update-in-progress flag so only one patch runs
 * at a time.
 */
package com.pritetec.client.common.gui;

import com.pritetec.client.common.util.FileUtils;
import com.pritetec.client.common.util.GUIUtils;
import com.pritetec.client.common.util.PatchUtils;
import com.pritetec.client.common.util.UtilsConstants;
import com.teldalix.swiftreverse.patches0000.Patch;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.math.BigInteger;
import java.util.List;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.plaf.basic.BasicProgressBarUI;

public class PatchPanel extends JPanel{
	
	private JPanel northPanel;
	private JPanel centerPanel;
	private JLabel inProgressLabel;
	private PatchManager patchManager;
	private String headerText;
	private File patchFolder;
	
	public PatchPanel(PatchManager patchManager, File patchFolder, String headerText){
		this.patchManager=patchManager;
		this.headerText=headerText;
		this.patchFolder=patchFolder;
		initComponents();
	}

	private void initComponents() {
		setLayout( new BorderLayout());
		northPanel = new JPanel();
		add(northPanel, BorderLayout.NORTH);
		northPanel.setBorder(BorderFactory.createEmptyBorder(20,20,5,5));
		northPanel.setLayout(new BoxLayout(northPanel,BoxLayout.Y_AXIS));
		northPanel.add(new JLabel(headerText));
		northPanel.add(Box.createRigidArea(new Dimension(0,15)));
		inProgressLabel = new JLabel();
		northPanel.add(inProgressLabel);
		
		centerPanel = new JPanel();
		JScrollPane scrollPane = new JScrollPane(centerPanel);
		add(scrollPane, BorderLayout.CENTER);
		centerPanel.setBorder(BorderFactory.createEmptyBorder(20,5,5,5));
		centerPanel.setLayout(new BoxLayout(centerPanel,BoxLayout.Y_AXIS));
	}
	
	/**
	 * Returns without waiting. Results and errors reach the user through the labels and popups in
	 * addNewPatches.
	 */
	public void queryServerForPatches(final String patchTypeRequested, final int currentRevision, final String programName) {
		//Query the server in a background thread
		Runnable r = new Runnable() {
            public void run() {
            	try {
            		addNewPatches(patchTypeRequested,currentRevision, programName);
        		}catch(Exception e) {
        			FileUtils.printStackTrace(e);
        			GUIUtils.popupErrorMessage("Error: "+e.getMessage());
        		}
            }
        };
		Thread t = new Thread(r);
        t.start();
	}

	private void addNewPatches(final String patchTypeRequested, final int currentRevision, final String programName) {
		try {
			GUIUtils.showInProgressMessage(inProgressLabel, "Please wait, refreshing patch list...");
			
			List<Patch> allPatches=PatchUtils.getPatchesListFromServer(
					patchManager.getDownloadURL(), 
					patchTypeRequested);

			// Read once from patchFolder and used twice: to skip superseded patches and to mark
			// installed rows.
			Set<Integer> installedPatchRevisions=PatchUtils.getInstalledPatchRevisions(patchFolder);

			// Counts only the rows actually added, not the patches the server returned.
			int validPatchesCounter=0;
			boolean isLastPatchInstalled=false;
			
			int width=500;
			int height=28;
			
			for(final Patch patch:allPatches){
				
				BigInteger patchRevision = patch.getRevision();
				
				// Only display the ones more recent than what is installed and filtered.
				if (patchManager.isPatchFiltered(patchTypeRequested, patch, programName)){
					continue;
				}
				// Skip the patch if a more recent one is already installed
				if (PatchUtils.hasGreaterPatchAlreadyInstalled(patchRevision.intValue(),
						installedPatchRevisions)){
					continue;
				}
				validPatchesCounter++;
				
				JPanel tempPanel = new JPanel();
				GUIUtils.setComponentDimension(tempPanel,width, height);
				tempPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

				String patchName = patch.getName();
				JLabel link = GUIUtils.getHyperlinkComponent(patchName);
				link.addMouseListener(new MouseAdapter() {
					public void mousePressed(MouseEvent me) {
						try {
							// Each click downloads the release notes again into the temporary
							// folder, using the manager's credentials, and opens them with the
							// desktop's default application. Failures only show a popup.
							File file = PatchUtils.downloadFile(
									patch.getReleaseNotesDownloadURL(), 
									false, 
									FileUtils.getTemporaryFolder(), 
									null,
									patchManager.getUserName(),
									patchManager.getPassword());
							Desktop.getDesktop().open(file);
						}catch(Exception e) {
							GUIUtils.popupErrorMessage("Error: "+e.getMessage());
						}
					}
				});
				tempPanel.add(link);

				final JProgressBar progressBar=new JProgressBar();
				progressBar.setUI(new BasicProgressBarUI() {
				     protected Color getSelectionBackground() { return Color.black; }
				     protected Color getSelectionForeground() { return Color.white; }
				});
				tempPanel.add(progressBar);
				GUIUtils.setComponentDimension(progressBar, 180, 25);
				
				// An installed revision gets a green "Installed." bar and no Apply button. Every
				// other row gets Apply.
				if (installedPatchRevisions.contains(patchRevision.intValue())){
					progressBar.setBackground(UtilsConstants.SUCCESS_COLOR);
					progressBar.setStringPainted(true);
					progressBar.setString("Installed.");			
				}else{
					JButton applyButton = new JButton("Apply");
					tempPanel.add(applyButton);
					applyButton.addActionListener(new ActionListener (){
						public void actionPerformed(ActionEvent e){
							downloadAndApplyPatch(
									patch,
									progressBar);
						}
					});
				}
				
				centerPanel.add(tempPanel);
				progressBar.setVisible(true);
			}

			if (!allPatches.isEmpty()){
				// Checks the last element of the full server list, not the last row shown. If the
				// list ends with revision 12 and 12 is installed, the panel reports up to date
				// even when earlier rows were added.
				Patch patch=allPatches.get(allPatches.size()-1);
				if (installedPatchRevisions.contains(patch.getRevision().intValue())){
					isLastPatchInstalled=true;		
				}
			}			

			// Example: the server returns three patches and all are filtered, so the count is 0
			// and the message shows currentRevision.
			if ((validPatchesCounter==0) || isLastPatchInstalled){
				GUIUtils.showStandardMessage(inProgressLabel, 
						"<b>Your version is up-to-date (revision: "+currentRevision+")</b>.");
			}else{
				GUIUtils.resetLabel(inProgressLabel);
			}
			
			// Rows are added after the panel is already visible, so the layout must be redone and
			// repainted to show them.
			centerPanel.revalidate();
			centerPanel.repaint();
			
			
		}catch(Exception e){
			FileUtils.printStackTrace(e);
			GUIUtils.popupErrorMessage("Unable to check for updates. Error: "+e.getMessage());
		}
	}

	private void downloadAndApplyPatch(
			final Patch patch,
			final JProgressBar progressBar) {
		// The flag is set before the worker thread starts, so a second click while a patch runs
		// gets a message instead of a second download.
		if (patchManager.isUpdateInProgress()){
			GUIUtils.popupInformationMessage("Patching in progress...");
			return;
		}
		patchManager.setUpdateInProgress(true);
		progressBar.setString("Connecting...");
		progressBar.setStringPainted(true);
		Runnable r = new Runnable() {
            public void run() {
                try{
                	GUIUtils.showInProgressMessage(inProgressLabel, "Please wait, patching in progress...");
                	PatchUtils.downloadAndApplyPatch(
                	    		  patch, 
                	    		  progressBar, 
                	    		  patchManager.getProgramName(), 
                	    		  patchManager.getExecutableFileName(), 
                	    		  patchManager.getUserName(), 
                	    		  patchManager.getPassword());                	
                }catch (Exception ex){
        			FileUtils.printStackTrace(ex);
        			GUIUtils.popupErrorMessage("Unable to apply patches, error: "+ex.getMessage());
                }finally{
                	// Clearing the flag in finally, even after a failure, lets another patch be
                	// applied and lets PatchDialog close again.
                	patchManager.setUpdateInProgress(false);
                	//Return the message to the default value
            		GUIUtils.resetLabel(inProgressLabel);
                }
            }
        };
		Thread t = new Thread(r);
        t.start();                    	
	}

}
