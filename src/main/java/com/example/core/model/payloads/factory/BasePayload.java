/*
 * Abstract payload holder; setPayload is protected, so only subclasses and package classes can
 * write it.
 */
package com.example.core.model.payloads.factory;

public abstract class BasePayload {

    public abstract Object getPayload();
    protected abstract void setPayload(Object data);
}
