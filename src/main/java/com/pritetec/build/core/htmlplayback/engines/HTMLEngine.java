/*
 * Contract for playback engines: each is set up with a template manager, fed lists of IL command
 * strings, then finalized.
 */
package com.pritetec.build.core.htmlplayback.engines;

import com.pritetec.build.core.htmlplayback.templates.HTMLTemplateManager;

import java.util.List;

public interface HTMLEngine{

	
	public void initialize(HTMLTemplateManager htmlTemplateManager) throws Exception;
    public void processILCommands(List<String> executedCommands)throws Exception;
    public void finalize()throws Exception ;
}
