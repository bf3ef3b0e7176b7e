/*
 * Holds one parsed meal period with its type, experience, price and schedules.
 */
package com.evtetec.wdpro.facility.dto;

import java.util.List;

public final class MealPeriodDTO {
    public String id;
    public String mealType;
    public String experience;
    public String price;
    public List<RestaurantScheduleDTO> schedules;

    private String type;
}
