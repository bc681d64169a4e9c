/*
 * Wraps a response's data, which may be null, together with its header, so a caller can still read
 * msg on an empty success. get() throws NoSuchElementException when the data is null, while
 * getIncludeNull() returns null instead.
 */
package com.garsator.expertsign.http;

import java.util.NoSuchElementException;

/**
 * 对于可以为空的数据的封装.
 *
 */
public class Optional<M> {

    private final M optional;

    private HttpResult.HeaderBean header;

    public Optional(M optional, HttpResult.HeaderBean header) {
        this.optional = optional;
        this.header = header;
    }

    public M get() {
        if (optional == null) {
            throw new NoSuchElementException("No value present");
        }
        return this.optional;
    }


    public boolean isEmpty() {
        return this.optional == null;
    }

    public HttpResult.HeaderBean getHeader() {
        return header;
    }

    public M getIncludeNull() {
        return this.optional;
    }
}
