package com.evtetec.wdpro.friendsservices.model;

import com.evtetec.wdpro.friendsservices.model.dto.FriendDTO;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * An invitation to connect, sent from one guest to another, with the classifications it offers.
 */
public final class Invite implements Serializable {

    private static final long serialVersionUID = 1L;

    public String invitationId;
    public FriendDTO issuedBy;
    public FriendDTO issuedTo;
    public Date issuedTimestamp;
    public String accessClassificationCode;
    public String groupClassificationCode;
    public List<String> shareClassificationCode;
}
