package com.tornetor.frmobile.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Container class for handling Xml errors returned by the API during a request
 */
@Root(name = "errors")
public class Errors {

    /**
     * Optional; getError returns null when the errors element has no error child.
     */
    @Element(required = false, name = "error")
    Error error;

    public Error getError() {
        return error;
    }

}
