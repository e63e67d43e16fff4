package com.tornetor.frmobile.model;

import org.simpleframework.xml.Root;

/**
 * The command element of a guest card response. Its content is not read.
 */
@Root(name = "command", strict = false)
public class Command {
}
