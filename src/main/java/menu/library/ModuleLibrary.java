/*
 * Builds library requests, sends them through AsyncUtilities with itself as the callback, and
 * forwards each response to the context, which must implement DownloadUtility. Request codes tie
 * the pieces together: 1 is a plain search, 2 a book-details lookup, 3 an accession-number search
 * and 4 a student's issue log. Only code 1 is parsed here, into searchBookList, before it is
 * forwarded. parsrList fills the same list from a stored string.
 */
package menu.library;

import android.content.Context;

import bean.BookSearchBean;
import bean.GsonSearchBook;

import common.Common;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

public class ModuleLibrary implements DownloadUtility {
    /**
     * Must also implement DownloadUtility, since onComplete casts it to forward responses;
     * otherwise forwarding throws ClassCastException.
     */
    private Context context;
    /**
     * Shared result list, cleared and refilled both by onComplete for code 1 and by parsrList.
     */
    public ArrayList<GsonSearchBook> searchBookList=new ArrayList<>();

    public ModuleLibrary(Context context) {
        this.context = context;

    }


    public void searchBook(BookSearchBean b){
        JSONObject jsonObject=new JSONObject();
        // A failing put skips the remaining fields, yet the request below is still sent with
        // whatever was added.
        try{
            jsonObject.put("InstituteId",b.InstituteId);
            jsonObject.put("YearId",b.YearId);
            jsonObject.put("SearchKeyword",b.SearchKeyword);
            jsonObject.put("RegisterName",b.RegisterName);
            jsonObject.put("BookName",b.BookName);
            jsonObject.put("DepartMent",b.DepartMent);
            jsonObject.put("Subject",b.Subject);
            jsonObject.put("AuthorName",b.AuthorName);
            jsonObject.put("Publisher",b.Publisher);

        }catch (Exception e){}
        // Example: an AccessionNo of "" or null uses the searchbook endpoint with code 1, while
        // "A12" is added to the body and sent with code 3.
        if (b.AccessionNo != null && b.AccessionNo.length() > 0) {
            try{
                jsonObject.put("AccessionNo",b.AccessionNo);
            }catch (Exception e){}
            new AsyncUtilities(context,true,Common.url+"searchbookWithAceesionNumber",jsonObject.toString(),3,this).execute();
        }else{
            new AsyncUtilities(context, true, Common.url + "searchbook", jsonObject.toString(), 1, this).execute();
        }
    }

    @Override
    public void onComplete(String Url, int Id, int id) {
        // Code 1 is forwarded only if the whole array parses; otherwise the callee gets nothing
        // and an alert shows the error. Status is not checked here, so the receivers filter on it.
        if(Id==1){
            try{
                searchBookList.clear();
                JSONArray jsonArray=new JSONArray(Url);
                for (int i=0;i<jsonArray.length();i++){
                    GsonSearchBook g=new GsonSearchBook().parseString(jsonArray.getString(i));
                    searchBookList.add(g);
                }
                ((DownloadUtility)context).onComplete(Url,Id,id);

            }catch (Exception ee){
                Common.alert(context,ee.toString());
            }
        }
            if(Id==2){
                ((DownloadUtility)context).onComplete(Url,Id,id);
            }

            if(Id==3){
                ((DownloadUtility)context).onComplete(Url,Id,id);
            }

        if(Id==4){
            ((DownloadUtility)context).onComplete(Url,Id,id);
            }

    }

    public void searchDetails(GsonSearchBook b){
        JSONObject jsonObject=new JSONObject();
        try{
            jsonObject.put("InstituteId", Common.getInstituteId(context));
            jsonObject.put("YearId",Common.getYearId(context));

            // Missing values and the literal "null" become empty strings, and this changes the
            // passed object itself.
            if(b.SearchKeyword==null || b.SearchKeyword.equalsIgnoreCase("null"))
                b.SearchKeyword="";
            jsonObject.put("SearchKeyword",b.SearchKeyword);
            if(b.RegisterName==null || b.RegisterName.equalsIgnoreCase("null"))
                b.RegisterName="";
            jsonObject.put("RegisterName",b.RegisterName);
            if(b.BookName==null || b.BookName.equalsIgnoreCase("null"))
                b.BookName="";
            jsonObject.put("BookName",b.BookName);
            if(b.DepartmentName==null || b.DepartmentName.equalsIgnoreCase("null"))
                b.DepartmentName="";
            // Sent under the same keys searchBook uses, so DepartmentName travels as DepartMent,
            // SubjectName as Subject and PublisherName as Publisher.
            jsonObject.put("DepartMent",b.DepartmentName);
            if(b.SubjectName==null || b.SubjectName.equalsIgnoreCase("null"))
                b.SubjectName="";
            jsonObject.put("Subject",b.SubjectName);
            if(b.AuthorName==null || b.AuthorName.equalsIgnoreCase("null"))
                b.AuthorName="";
            jsonObject.put("AuthorName",b.AuthorName);
            if(b.PublisherName==null || b.PublisherName.equalsIgnoreCase("null"))
                b.PublisherName="";
            jsonObject.put("Publisher",b.PublisherName);

        }catch (Exception e){}

        new AsyncUtilities(context,true,Common.url+"searchbookdetails",jsonObject.toString(),2,this).execute();
    }

    /**
     * Clears the list first; if parsing fails partway, the entries parsed so far stay and the rest
     * are dropped, with no error reported.
     */
    public void parsrList(String str){
        try{
            searchBookList.clear();
            JSONArray jsonArray=new JSONArray(str);
            for(int i=0;i<jsonArray.length();i++){
                GsonSearchBook g=new GsonSearchBook().parseString(jsonArray.getString(i));
                searchBookList.add(g);
            }

        }catch (Exception e){}
    }

    public void loadStudentBookIssueLog(){
        // The parameters travel in the query string and the body is empty.
        String url=Common.url+"studentBookDetailsLog?InstituteId="+Common.getInstituteId(context)+"&YearId="+Common.getYearId(context)+"&StudentMainId="+Common.getStudenMainId(context);
        new AsyncUtilities(context,false,url,"",4,this).execute();
    }
}
