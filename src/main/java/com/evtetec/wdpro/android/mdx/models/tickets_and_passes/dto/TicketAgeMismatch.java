/*
 * Holds a list of options, each an option type string with a list of value strings. Both lists
 * start empty, so on a fresh instance neither list getter returns null.
 */
package com.evtetec.wdpro.android.mdx.models.tickets_and_passes.dto;

import java.util.ArrayList;
import java.util.List;

public class TicketAgeMismatch {

    private List<Option> options = new ArrayList<Option>();

    public TicketAgeMismatch() {
    }

    public List<Option> getOptions() {
        return options;
    }

    /**
     * This is an inner class, so new Option() needs an enclosing TicketAgeMismatch instance.
     */
    public class Option {

        private String optionType;
        private List<String> optionValue;

        {
            optionValue = new ArrayList<String>();
        }

        public Option() {
        }


        public String getOptionType() {
            return optionType;
        }


        public List<String> getOptionValue() {
            return optionValue;
        }

    }
}
