package com.tornetor.frmobile.model;

import org.simpleframework.xml.Root;

/**
 * Placeholder for the message element that {@link Error} elements carry.
 * The {@link Errors} <-- {@link Error} <-- Message combination results
 * in a node in the xml-output similar to
 * {@code <errors><error><message>All the things you did wrong.</message></error></errors>}
 */
@Root(name = "message")
public class Message {
}
