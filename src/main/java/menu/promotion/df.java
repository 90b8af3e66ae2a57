/*
 * Declares an empty public class with no fields or methods.
 */
package menu.promotion;

public class df {
}
