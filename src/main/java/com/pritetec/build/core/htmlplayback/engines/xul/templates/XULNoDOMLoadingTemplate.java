/*
 * Template whose execute leaves the given engine untouched, so running it triggers no engine
 * action; its name goes to the HTMLTemplate constructor.
 */
package com.pritetec.build.core.htmlplayback.engines.xul.templates;

import com.pritetec.build.core.htmlplayback.engines.HTMLEngine;
import com.pritetec.build.core.htmlplayback.templates.HTMLTemplate;

public class XULNoDOMLoadingTemplate extends HTMLTemplate{

	public XULNoDOMLoadingTemplate(String templateName) {
		super(templateName);
	}

	@Override
	public void execute(HTMLEngine htmlEngine) throws Exception {
		//intentionally does nothing
	}
	
}
