package common;

/**
 * A screen that shows a text handed to it by a module, e.g. the selected student's name.
 */
public interface SetStringListner {

	void setString(String s);
}
