/*
 * Declares an empty public class with no fields or methods.
 */
package menu.games.puzzle.puzzle_utils;

public class image_piece {

}
