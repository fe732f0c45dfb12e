package com.example.ledpro.message;

/**
 * EventBus event carrying one command string for the connected lamp.
 */
public class MessageWrap {

    public final String message;

    /**
     * Builds a new instance on every call; nothing is cached.
     */
    public static MessageWrap getInstance(String message) {
        return new MessageWrap(message);
    }

    private MessageWrap(String message) {
        this.message = message;
    }
}
