package com.dorrobex.render.style;

/**
 * A style value that could not be read.
 */
public class ParseException extends Exception {

    public ParseException(String message) {
        super(message);
    }
}
