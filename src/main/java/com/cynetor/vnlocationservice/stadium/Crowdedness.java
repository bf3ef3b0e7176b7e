/*
 * Converts crowdedness between the int constants Unknown (0) through Red (3) and their lowercase
 * names, so JSON strings can be stored as ints and written back as text.
 */
package com.cynetor.vnlocationservice.stadium;

public class Crowdedness {
    public static final int Unknown = 0;
    public static final int Green = 1;
    public static final int Yellow = 2;
    public static final int Red = 3;

    /**
     * Matching ignores case, so "RED" gives Red (3); null, empty or any other text falls through
     * to Unknown.
     */
    public static int fromString(String crowdedness){
        if(crowdedness != null){
            if(crowdedness.compareToIgnoreCase("green") == 0)
                return Crowdedness.Green;

            if(crowdedness.compareToIgnoreCase("yellow") == 0)
                return Crowdedness.Yellow;

            if(crowdedness.compareToIgnoreCase("red") == 0)
                return Crowdedness.Red;
        }

        return Crowdedness.Unknown;
    }

    /**
     * Unknown and any value outside 1..3 give an empty string rather than a name, and fromString
     * of that empty string returns Unknown again.
     */
    public static String toString(int crowdedness){
        String crowdednessName = "";
        switch(crowdedness){
            case Crowdedness.Green:
                crowdednessName = "green";
                break;
            case Crowdedness.Yellow:
                crowdednessName = "yellow";
                break;
            case Crowdedness.Red:
                crowdednessName = "red";
                break;
            case Crowdedness.Unknown:
            default:
                break;
        }
        return crowdednessName;
    }
}
