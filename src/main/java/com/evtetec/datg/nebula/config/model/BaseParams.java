package com.evtetec.datg.nebula.config.model;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Base of every service request's parameters. A request is sent only when {@link #hasValidParams()}
 * holds; {@link #toJson()} is its body (empty for a GET), {@link #getHeaders()} the headers sent with
 * it, and {@link #getUrlMapping()} replaces "%KEY%" placeholders of the service URL.
 */
public abstract class BaseParams {

    private Map<String, String> headers = new LinkedHashMap<>();
    private Map<String, String> urlMapping;

    public boolean hasValidParams() {
        return true;
    }

    public JSONObject toJson() {
        return new JSONObject();
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers == null ? new LinkedHashMap<>() : new LinkedHashMap<>(headers);
    }

    public Map<String, String> getUrlMapping() {
        return urlMapping;
    }

    public void setUrlMapping(Map<String, String> urlMapping) {
        this.urlMapping = urlMapping;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BaseParams that = (BaseParams) o;
        return headers.equals(that.headers)
                && (urlMapping == null ? that.urlMapping == null : urlMapping.equals(that.urlMapping));
    }

    @Override
    public int hashCode() {
        return 31 * headers.hashCode() + (urlMapping == null ? 0 : urlMapping.hashCode());
    }

    @Override
    public String toString() {
        return "headers=" + headers + ", urlMapping=" + urlMapping;
    }
}
