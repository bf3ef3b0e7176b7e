/*
 * Data holder pairing a friend's access and group classification codes, held as enum values, with
 * a profile id and a relationship classification.
 */
package com.evtetec.wdpro.service.dto;

import com.evtetec.wdpro.service.model.fnf.AccessClassificationType;
import com.evtetec.wdpro.service.model.fnf.GroupClassificationType;

public final class FriendDTO {
    public AccessClassificationType accessClassificationCode;
    public GroupClassificationType groupClassificationCode;
    private String profileId;
    private String relationshipClassification;


}
