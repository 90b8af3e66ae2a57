/*
 * Holds a subject id and name; toString returns the name for list display.
 */
package menu.Feedback;

class SubjectHere
{
    public int SubjectId;
    public String SubjectName;

    @Override
    public String toString()
    {
        return SubjectName;
    }
}
