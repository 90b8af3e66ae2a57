/*
 * Syncs vocabulary questions from the GetTodaysVocab service into the local ItemDAOVocabMenu store
 * and scores answered lists. allVocabList sends the institute id and the highest stored id as
 * lastSeen, passing this object as both the download listener and the parsing handler.
 * parseStreamingData parses the reply array and inserts each record, and onComplete tells the
 * context, which must implement DownloadUtility, of success. The read and update methods each open
 * a new DAO per call.
 */
package bussinesslogic;

import android.content.Context;

import bean.VocabBean;

import common.Common;

import databases1.ItemDAOVocabMenu;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zentato.AsyncParsingUtilities;
import zentato.DownloadUtility;
import zentato.ParsingUtilities;

public class ModuleVocab  implements DownloadUtility,ParsingUtilities{
	
	Context context;
	public int Rcnt=0;
	public ModuleVocab(Context context) {
		this.context = context;
	}
	public void allVocabList()throws JSONException{
		final JSONObject object = new JSONObject();
		object.put("InstituteId", Common.getInstituteId(context));
		object.put("lastSeen", getMaxVocabId());
		Common.setURL(context);
		new AsyncParsingUtilities(context, true, Common.url + "GetTodaysVocab",
				object.toString(), 1, this,this).execute();

	}
	@Override
	public void onComplete(String json, int requestId, int resultCode) {
		final DownloadUtility utility = (DownloadUtility) context;
		if (resultCode == 200 && requestId == 1) {
			utility.onComplete("Success", requestId, resultCode);
			}

	}
	private boolean parseVovab(String json) {
		try{
			JSONArray array=new JSONArray(json);
			for(int i=0;i<array.length();i++){
				
			JSONObject jObj=array.getJSONObject(i);
			
			// A record with a bad field is skipped inside jsonToBean and the loop goes on; an
			// element that is not a JSON object throws here and ends the parse with false.
			jsonToBean(jObj);
			
			}
		}catch(JSONException e) {
			e.printStackTrace();
			return false;
		}catch(Exception e){
			e.printStackTrace();
			return false;
		}
		return true;
	}
	@Override
	public boolean parseStreamingData(String json) {
		parseVovab(json);
		return false;
	}
	
	
	private boolean jsonToBean(final JSONObject jobj) throws JSONException{
		try{
			VocabBean bean=new VocabBean();
			bean.answer=jobj.getString("Answer");
			bean.Vid=jobj.getInt("Vid");
			bean.Word1=jobj.getString("Word1");
			bean.Word2=jobj.getString("Word2");
			bean.Type=jobj.getString("Type");
			bean.DeleteStatus=Common.getBooleanValue(jobj.getString("DeleteStatus"));
			bean.EnterDate=Common.parseDate(jobj.getString("EnterDate"));
			bean.EnterBy=jobj.getString("EnterBy");
			bean.ChangedDate=Common.parseDate(jobj.getString("ChangedDate"));
			bean.ChangedBy=jobj.getString("ChangedBy");
			bean.Path1=jobj.getString("Path1");
			bean.Path2=jobj.getString("Path2");
			// Refference and LastSeen are optional: when missing or not numeric the bean keeps its
			// default and the record is still inserted, while any other missing field skips the
			// insert.
			try {
				bean.Refference=jobj.getLong("Refference");
			} catch (Exception e) {
			e.printStackTrace();
			}
			bean.InstituteId=jobj.getInt("InstituteId");
			try {
				bean.LastSeen=jobj.getLong("LastSeen");
			} catch (Exception e) {
				e.printStackTrace();
			}
			bean.option1=jobj.getString("Option1");
			bean.option2=jobj.getString("Option2");
			bean.option3=jobj.getString("Option3");
			bean.option4=jobj.getString("Option4");
			bean.question=jobj.getString("Question");
			new ItemDAOVocabMenu(context).insert(bean);
		}catch(Exception e){
			e.printStackTrace();
			return false;
		}
		return true;
	}
	private long getMaxVocabId(){
		return new ItemDAOVocabMenu(context).getMaxId();
	}
	public List<VocabBean> getVocabTypes(){
		return new ItemDAOVocabMenu(context).getVocabTypes();
	}
	public List<VocabBean> getVocabs(){
		return new ItemDAOVocabMenu(context).getVocabs();
	}
	public List<VocabBean> getVocabsByType(String type){
		return new ItemDAOVocabMenu(context).getVocabsByTypes(type);
	}
	public void updateVocab(VocabBean bean){
		new ItemDAOVocabMenu(context).update(bean);
	}
	/**
	 * Counts the entries whose ischecked is true and leaves the count in Rcnt; for 5 entries with
	 * 3 checked it returns "3 Answers are Solved Correctly Out of 5 ", and an empty list gives 0
	 * out of 0.
	 */
	public String getResultForVocab(List<VocabBean> list){
		Rcnt=0;
		int totalCnt=list.size();
		for(int i=0;i<list.size();i++){
			if(list.get(i).ischecked==true){
				Rcnt++;
			}
			}
		return Rcnt+" Answers are Solved Correctly Out of "+totalCnt+" ";
	}
}
