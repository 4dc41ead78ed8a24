package com.pritetec.build.core.htmlplayback.templates;

import com.pritetec.build.core.htmlplayback.engines.HTMLEngine;

/**
 * A named step template of the HTML playback, executed by an engine.
 */
public abstract class HTMLTemplate {

	private final String templateName;

	public HTMLTemplate(String templateName) {
		this.templateName = templateName;
	}

	public abstract void execute(HTMLEngine htmlEngine) throws Exception;

	/**
	 * The template name is its text form, so a template listed in a Swing component shows under
	 * its name.
	 */
	@Override
	public String toString() {
		return templateName;
	}
}
