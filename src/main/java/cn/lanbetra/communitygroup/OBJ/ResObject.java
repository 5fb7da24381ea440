package cn.lanbetra.communitygroup.OBJ;

/**
 * Holds expense, revenue and surplus totals with a text note.
 */
public class ResObject {
    public double dExpenses;
    public double dRevenue;
    public double dSurplus;

    public String strInfo = "";
}
