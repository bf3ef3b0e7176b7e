/*
 * Maps each level name to its list of section names, kept in JSON order, and answers which level a
 * section belongs to and whether it is a suite. load fills the map from an array of level/sections
 * objects, and the lookup and suite checks then read it.
 */
package com.cynetor.vnlocationservice.stadium;

import com.cynetor.vncoredata.utils.Utils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Sections extends LinkedHashMap<String, ArrayList<String> > {
    private static final long serialVersionUID = 1L;

    protected Sections(){
    }

    protected Sections(JSONArray sections){
        load(sections);
    }

    public static Sections fromJSON(JSONArray sections){
        return sections != null ? new Sections(sections) : null;
    }

    /**
     * The array must be non-null, as fromJSON ensures; entries lacking a level or a sections array
     * are skipped, and a repeated level replaces the earlier list while keeping its first
     * position.
     */
    protected void load(JSONArray sections){
        clear();

        for(int i = 0; i < sections.length(); i++){
            JSONObject levelData = sections.optJSONObject(i);
            String level = levelData != null ? Utils.JSON.optString(levelData, "level", null) : null;
            JSONArray levelSections = levelData != null ? levelData.optJSONArray("sections") : null;
            if(level != null && levelSections != null){
                ArrayList<String> sectionList = new ArrayList<>();
                for(int s = 0; s < levelSections.length(); s++){
                    String section = levelSections.optString(s);
                    if(section != null)
                        sectionList.add(section);
                }

                put(level, sectionList);
            }
        }
    }

    /**
     * Scans levels in insertion order and returns the first whose list holds the section, ignoring
     * case; a null section or no match gives null.
     */
    public String getSectionLevel(String section){
        if(section != null) {
            for (Map.Entry<String, ArrayList<String>> levelEntry : entrySet()) {
                ArrayList<String> levelSections = levelEntry.getValue();
                for (String levelSection : levelSections) {
                    if (levelSection.compareToIgnoreCase(section) == 0)
                        return levelEntry.getKey();
                }
            }
        }

        return null;
    }

    /**
     * Flattens all sections level by level in insertion order; a section listed under two levels
     * appears twice.
     */
    public String[] toArray(){
        List<String> sections = new ArrayList<>();
        for(Map.Entry<String, ArrayList<String>> levelEntry : entrySet())
            for(String levelSection : levelEntry.getValue())
                sections.add(levelSection);

        return sections.toArray(new String[0]);
    }

    public static boolean isSuiteLevel(String level){
        return level != null && (level.compareToIgnoreCase("suite") == 0);
    }

    /**
     * True when the level found through getSectionLevel is "suite" in any case; unknown sections
     * give false.
     */
    public boolean isSuiteSection(String section){
        return section != null && isSuiteLevel(getSectionLevel(section));
    }

    public boolean isSuiteSeat(Seat seat){
        return seat != null && isSuiteSection(seat.getSection());
    }
}
