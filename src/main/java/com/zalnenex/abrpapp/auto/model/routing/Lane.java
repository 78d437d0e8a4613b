package com.zalnenex.abrpapp.auto.model.routing;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * One lane of an instruction: the directions it allows and whether it is one to take.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Lane {
    private List<String> indications;
    private boolean valid;

    public List<String> getIndications() {
        return indications;
    }

    public void setIndications(List<String> indications) {
        this.indications = indications;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }
}
