package com.tornetor.frmobile.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Handles messages received from the API during a request
 */
@Root(name="messages")
public class Messages
{

	/**
	 * Optional; stays null when the response carries no message element.
	 */
	@Element(name="message", required=false)
	private Message message;
	
}
