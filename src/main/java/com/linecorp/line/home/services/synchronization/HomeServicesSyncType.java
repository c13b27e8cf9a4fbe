/*
 * Lists the kinds of home services sync; FORCED is the only one, and it is passed by name.
 */
package com.linecorp.line.home.services.synchronization;

public enum HomeServicesSyncType {
    FORCED
}
