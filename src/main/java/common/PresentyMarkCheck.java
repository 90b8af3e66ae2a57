package common;

/**
 * The attendance entry screen: told when one student's presence is marked, so it can move on to
 * the next student.
 */
public interface PresentyMarkCheck {

	void moveToNext(String Roll, int rollno);
}
