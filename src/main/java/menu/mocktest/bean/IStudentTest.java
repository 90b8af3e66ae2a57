/*
 * Empty marker type implemented by both student allocation row classes.
 */
package menu.mocktest.bean;

public interface IStudentTest {

}
