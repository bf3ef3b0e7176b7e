/*
 * Holds a list of FastPass members and a list of guest type strings, together with an error value
 * and its message. Only the member list has a setter, and getErrorMessage returns the message
 * field.
 */
package com.evtetec.wdpro.android.mdx.models.fastpass;

import java.io.Serializable;
import java.util.List;

public class FastPassUserGroup implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<FastPassMember> members;
    private List<String> guesttypes;
    private String error;
    private String message;

    public List<FastPassMember> getFastPassMembers() {
        return members;
    }

    public void setMembers(List<FastPassMember> members) {
        this.members = members;
    }

    public List<String> getGuestTypes() {

        return guesttypes;
    }

    public String getError() {
        return error;
    }

    public String getErrorMessage() {
        return message;
    }

}
