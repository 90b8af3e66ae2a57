/*
 * Declares an empty class with no fields or methods.
 */
package databases;

public class ItemDAOUserMaster {
}
