/*
 * Maps a Simple XML "response" element with a required "command" child and "env" and "ref"
 * attributes, with ref parsed as a long.
 */
package com.tornetor.frmobile.model;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="response")
public class GuestCardResponse
{

	@Element(name="command")
	private Command command;
	
	@Attribute(name="env")
	private String env;
	
	@Attribute(name="ref")
	private long ref;
	
	
	public Command getCommand() {
		return command;
	}
	
	public String getEnv() {
		return env;
	}
	
	public long getRef() {
		return ref;
	}
	
}
