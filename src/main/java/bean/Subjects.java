/*
 * Empty package-private type used as the element type of the subject list in TeacherList.
 */
package bean;

class Subjects {
}
