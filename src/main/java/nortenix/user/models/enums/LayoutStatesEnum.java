/*
 * Four layout states with no attached data; ordinals run 0 to 3.
 */
package nortenix.user.models.enums;

public enum LayoutStatesEnum {
    Noconnectionlayout,
    Nodatalayout,
    Waitinglayout,
    SuccessLayout
}
