package com.tornetor.frmobile.model;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Error element, used in conjunction with {@link Errors} when de-serializing the XML
 * output of the API. If there is an error, it is contained in the error message element, which is
 * returned as a {@link #getMessage()} from {@link Errors#getError()}
 * <p/>
 * The
 * {@link #getLevel()} attribute holds the level of the error
 * and the
 * {@link #getCode()} contains the code that identifies the error.
 */
@Root(name = "error")
public class Error {

    /**
     * Optional, so an error element without a message still parses and getMessage returns null.
     */
    @Element(required = false, name = "message")
    private Message message;

    /**
     * Simple XML attributes are required by default, so an error element lacking code, num or
     * level fails to deserialize.
     */
    @Attribute(name = "code")
    private String code;

    @Attribute(name = "num")
    private String num;

    @Attribute(name = "level")
    private String level;

    public Message getMessage() {
        return message;
    }
    public String getCode() {
        return code;
    }
    public String getNum() {
        return num;
    }
    public String getLevel() {
        return level;
    }

}
