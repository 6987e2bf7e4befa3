/*
 * Holder for a show's list of short-form videos, which stays null when absent.
 */
package com.go.freeform.models.api;

import java.util.List;

public class FFShortForm {
    public List<FFVideo> videos;
}
