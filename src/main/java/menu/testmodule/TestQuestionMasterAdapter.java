/*
 * Lists a test's questions as cards showing the system question number and the question text. The
 * adapter itself is the single click listener for every card: the card's tag holds its model, and
 * a click passes that model's question number to the AdapterCallBack from the caller.
 */
package menu.testmodule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvinix.R;

import java.util.List;

import menu.testmodule.ModelTestModule.ModelTestMaster;
import menu.testmodule.ModelTestModule.ModelTestQuesionMaster;

public class TestQuestionMasterAdapter extends RecyclerView.Adapter<TestQuestionMasterAdapter.ViewHolder> implements View.OnClickListener {
    Context context;
    List<ModelTestQuesionMaster> modelTestQuesionMastersList;
    int questionNumber,QuestionCount;
    AdapterCallBack adapterCallBack;
    ModelTestMaster modelTestMaster;

    /**
     * Keeps the caller's list itself rather than a copy, so the caller's changes appear once the
     * adapter is notified.
     */
    public TestQuestionMasterAdapter(Context context, List<ModelTestQuesionMaster> modelTestQuesionMastersList, AdapterCallBack adapterCallBack) {
        this.context = context;
        this.modelTestQuesionMastersList = modelTestQuesionMastersList;
        this.adapterCallBack = adapterCallBack;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.test_question_master_recyclerview_list, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ModelTestQuesionMaster modelTestQuesionMaster = modelTestQuesionMastersList.get(position);
        // The card shows getSystemQuestionNumber, but a click reports getQuestionNumber, which is
        // a separate value on the model.
        holder.textViewQuestionNumber.setText(String.valueOf(modelTestQuesionMaster.getSystemQuestionNumber()));
        holder.textViewQuestionDeatils.setText(modelTestQuesionMaster.getQuestionDetail());
        // The tag links the shared click handler to this row's model. It is reset on each bind, so
        // recycled cards always carry the current row.
        holder.cardView.setTag(modelTestQuesionMaster);
        holder.cardView.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        modelTestMaster=new ModelTestMaster();
        // The count is the list size, read again on every call. An empty list shows no cards.
        QuestionCount=modelTestQuesionMastersList.size();
        modelTestMaster.setTotalQuestions(QuestionCount);
        return QuestionCount;
    }

    @Override
    public void onClick(View v) {
        // The tag is set in onBindViewHolder, so any view passed here is a bound card holding a
        // ModelTestQuesionMaster.
        ModelTestQuesionMaster modelTestQuesionMaster = (ModelTestQuesionMaster) v.getTag();
        questionNumber = modelTestQuesionMaster.getQuestionNumber();
        adapterCallBack.getQuestionNumber(questionNumber);

    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textViewQuestionNumber, textViewQuestionDeatils;
        CardView cardView;

        public ViewHolder(View itemView) {
            super(itemView);
            textViewQuestionNumber = (TextView) itemView.findViewById(R.id.tvDisplayTestQuestionNumber);
            textViewQuestionDeatils = (TextView) itemView.findViewById(R.id.tvDisplayQuestionDeatil);
            cardView = (CardView) itemView.findViewById(R.id.cardViewTestQuesionMadule);
        }
    }

    /**
     * The screen that owns this adapter implements this to learn which question the user tapped.
     */
    public interface AdapterCallBack {
        void getQuestionNumber(int question);
    }
}
