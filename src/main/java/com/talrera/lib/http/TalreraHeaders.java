package com.talrera.lib.http;

import java.util.List;
import java.util.Set;

/**
 * Header names and their values, as sent with a request or received with a response.
 */
public interface TalreraHeaders {

    Set<String> keySet();

    /**
     * HttpTalreraHeaders returns an empty list, never null, for a missing name.
     */
    List<String> getValues(String key);

    String getValue(String key);
}
