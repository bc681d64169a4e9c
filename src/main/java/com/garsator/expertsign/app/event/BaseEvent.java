/*
 * Event pairing a success flag with an EventEnum type; PAY is the enum's only constant.
 */
package com.garsator.expertsign.app.event;

public class BaseEvent {

    public EventEnum eventType;
    public boolean success;

    public BaseEvent(boolean success, EventEnum eventType) {
        this.success = success;
        this.eventType = eventType;
    }

    public enum EventEnum {
        PAY
    }
}
