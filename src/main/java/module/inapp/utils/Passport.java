/*
 * Holds one string constant, named SKU, for purchase code to share.
 */
package module.inapp.utils;

public class Passport {

    public static final String SKU = "kid_purchase";
}
