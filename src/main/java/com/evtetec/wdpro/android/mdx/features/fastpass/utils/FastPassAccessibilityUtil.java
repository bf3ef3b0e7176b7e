/*
 * Builds accessibility data for FastPass screens: a spoken list of party member names, and a
 * mapping from facility facets to accessibility details with icons. The static facet-to-icon table
 * is filled once when the class loads. It is read by the Function returned from
 * getFacetToOptionalAccessibilityDetailFunction.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.utils;

import android.content.Context;
import android.text.TextUtils;

import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassPartyMemberModel;
import com.evtetec.wdpro.android.mdx.models.AccessibilityDetail;
import com.evtetec.wdpro.facility.model.FacilityFacet;
import com.evtetec.wdpro.my_plans_ui.R;
import com.google.common.base.Function;
import com.google.common.base.Optional;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Helper class to build accessibility text messages.
 */
public final class FastPassAccessibilityUtil {

    private static final String COMMA_SEPARATOR = ", ";
    public static final String STRING_NEW_LINE = "\n";

    /**
     * Joins each member's full name with a comma and space, skipping null or empty names. The
     * separator is added only once the builder already holds text, so skipped names leave no
     * leading or doubled commas. For names X, empty, Y the result is "X, Y"; an empty list or
     * all-empty names gives an empty string.
     */
    public static String convertToAccessibilityMessage(final Context context, final List<FastPassPartyMemberModel> modelList){
        StringBuilder accessibilityMessageBuilder = new StringBuilder();
        String accessibilityMessage = "";

        int listSize = modelList.size();
        for(int index = 0; index < listSize; index++){
            String guestText = modelList.get(index).getFullName(context);
            if(!TextUtils.isEmpty(guestText)){
                if(accessibilityMessageBuilder.length() > 0){
                    accessibilityMessageBuilder.append(COMMA_SEPARATOR);
                }
                accessibilityMessageBuilder.append(guestText);
            }

        }
        accessibilityMessage = accessibilityMessageBuilder.toString();
        return accessibilityMessage;
    }

    /**
     * Keys are matched exactly against getUrlFriendlyId, so case matters; the map is wrapped
     * unmodifiable and keeps insertion order.
     */
    static final Map<String, Integer> facetIconsMap;

    static {
        Map<String, Integer> facetToIconsMap = new LinkedHashMap<>();

        facetToIconsMap.put("translation-devices", R.drawable.e34a);
        facetToIconsMap.put("wheelchair-access", R.drawable.e340);
        facetToIconsMap.put("transfer-from-wheelchair-ecv", R.drawable.e341);
        facetToIconsMap.put("transfer-to-wheelchair", R.drawable.e342);
        facetToIconsMap.put("may-require-transfer", R.drawable.e342);
        facetToIconsMap.put("transfer-to-wheelchair-then-vehicle", R.drawable.e343);
        facetToIconsMap.put("AMBULATORY", R.drawable.e344);
        facetToIconsMap.put("assistive-listening", R.drawable.e346);
        facetToIconsMap.put("sign-language", R.drawable.e347);
        facetToIconsMap.put("audio-description", R.drawable.e348);
        facetToIconsMap.put("handheld-captioning", R.drawable.e349);
        facetToIconsMap.put("reflective-captioning", R.drawable.e34a);
        facetToIconsMap.put("video-captioning", R.drawable.e34b);

        facetIconsMap = Collections.unmodifiableMap(facetToIconsMap);
    }

    /**
     * The returned Function gives absent for a facet whose id has no icon entry. Otherwise it
     * gives an AccessibilityDetail that pairs the facet's value with its icon resource. A null
     * input throws, since its id is read first.
     */
    public static Function<FacilityFacet, Optional<AccessibilityDetail>> getFacetToOptionalAccessibilityDetailFunction() {
        return new Function<FacilityFacet, Optional<AccessibilityDetail>>() {
            @Override
            public Optional<AccessibilityDetail> apply(final FacilityFacet input) {
                Optional<AccessibilityDetail> detailOptional = Optional.absent();

                if (FastPassAccessibilityUtil.facetIconsMap.containsKey(input.getUrlFriendlyId())) {
                    detailOptional = Optional.of(new AccessibilityDetail(input.getValue(), FastPassAccessibilityUtil.facetIconsMap.get(input.getUrlFriendlyId())));
                }

                return detailOptional;
            }
        };
    }
}
