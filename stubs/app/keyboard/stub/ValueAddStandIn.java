package app.keyboard.stub;

import app.keyboard.ZvaServiceBinder;

/**
 * Stand-in for the device's value-add service, which is not available here: it takes every request
 * and has nothing to add, answering each with an empty result.
 */
public class ValueAddStandIn extends ZvaServiceBinder {
    @Override
    public String handleRequest(String request) {
        return "";
    }
}
