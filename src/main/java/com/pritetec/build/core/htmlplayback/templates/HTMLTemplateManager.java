package com.pritetec.build.core.htmlplayback.templates;

/**
 * Template manager handed to an HTML engine when it is initialized.
 */
public class HTMLTemplateManager {
}
