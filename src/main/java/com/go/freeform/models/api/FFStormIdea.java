/*
 * Deprecated storm idea content that holds request settings: a URL, one header name and value, and
 * page and summary counts.
 */
package com.go.freeform.models.api;

@Deprecated
public class FFStormIdea extends FFContent {

    public FFStormIdeaSettings settings;

    public class FFStormIdeaSettings {
        public String url;
        public String header_key;
        public String header_value;
        public int perpage_count;
        public int summary_count;
    }
}
