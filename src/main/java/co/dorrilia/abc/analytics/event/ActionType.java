/*
 * Content kinds coded 0 to 2; Event codes the same names 1 to 3.
 */
package co.dorrilia.abc.analytics.event;

public class ActionType
{
    public static final int ON_DEMAND = 0;
    public static final int AD = 1;
    public static final int LIVE_TV = 2;
}
