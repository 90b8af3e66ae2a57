/*
 * Loads standards, streams and semesters into in-memory lists, then resolves an id to its display
 * name by scanning the matching list. fillBuffer must run before any lookup; until it does, the
 * lists are empty and every getter returns an empty string. The three lists are per-instance
 * state, and only standardList is public.
 */
package common;

import android.content.Context;

import bean.SemesterBean;
import bean.StandardBean;
import bean.StreamBean;

import bussinesslogic.ModuleAttendanceStdSelection;

import databases.ItemDAOStandard;
import databases.ItemDAOStream;

import java.util.ArrayList;

public class CommonBufferUtility {

    Context context;
    public ArrayList<StandardBean> standardList = new ArrayList<StandardBean>();
    ArrayList<StreamBean> streamList = new ArrayList<StreamBean>();
    ArrayList<SemesterBean> semesterList = new ArrayList<SemesterBean>();

    public CommonBufferUtility(Context context) {
        this.context = context;
    }

    /**
     * Each list is cleared before it is refilled, so calling this again replaces the cached data
     * instead of appending duplicates. Standards are fetched with argument 0, while streams are
     * filtered by the institute id that Common reads from the context.
     */
    public void fillBuffer() {
        final ItemDAOStandard objItemDAOStandard = new ItemDAOStandard(context);
        standardList.clear();
        standardList.addAll(objItemDAOStandard.getStreamList(0));

        final ItemDAOStream objItemDAOStream = new ItemDAOStream(context);
        streamList.clear();
        streamList.addAll(objItemDAOStream.getStreamList(Common.getInstituteId(context)));

        final ModuleAttendanceStdSelection objModuleAttendanceStdSelection = new ModuleAttendanceStdSelection(context);
        semesterList.clear();
        semesterList.addAll(objModuleAttendanceStdSelection.getSemesterList());

    }

    /**
     * Linear scan that returns the name of the first entry whose id matches, or an empty string
     * when none does; the stream and semester getters below follow the same rule.
     */
    public String getStandardName(int standardId) {
        String standardName = "";
        for (int i = 0; i < standardList.size(); i++) {
            if (standardList.get(i).StandardId == standardId) {
                standardName = standardList.get(i).StandardName;
                break;
            }
        }
        return standardName;
    }

    public String getStreamName(int streamId) {
        String streamName = "";
        for (int i = 0; i < streamList.size(); i++) {
            if (streamList.get(i).StreamId == streamId) {
                streamName = streamList.get(i).StreamName;
                break;
            }
        }
        return streamName;
    }

    public String getSemesterName(int semesterId) {
        String semesterName = "";
        for (int i = 0; i < semesterList.size(); i++) {
            if (semesterList.get(i).SemesterId == semesterId) {
                semesterName = semesterList.get(i).SemesterName;
                break;
            }
        }
        return semesterName;
    }
}
